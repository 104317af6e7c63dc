/*
 * Declares the callback by which a host receives the indices of the saved formats.
 */
package com.calrotro.businesscard;

import android.support.v4.app.DialogFragment;

import java.util.ArrayList;

public class FormatSelectorDialogFragment extends DialogFragment {
	public interface FormatSelectorDialogListener {
		void onFormatsSaved(ArrayList<Integer> selectedIndices);
	}
}
