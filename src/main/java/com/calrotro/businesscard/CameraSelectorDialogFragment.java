/*
 * Declares the callback through which a host receives the chosen camera's id.
 */
package com.calrotro.businesscard;

import android.support.v4.app.DialogFragment;

public class CameraSelectorDialogFragment extends DialogFragment {
	public interface CameraSelectorDialogListener {
		void onCameraSelected(int cameraId);
	}
}
