/*
 * Shows an alert with a title, a message and a single OK button, and reports the OK press to a
 * listener supplied by the caller. newInstance puts the title, message and listener straight into
 * fields. onCreate asks the framework to retain the instance across configuration changes, so
 * those fields survive recreation of the activity. onCreateDialog builds the AlertDialog from the
 * fields. The inner click listener forwards the press to the stored listener only when that
 * listener is non-null.
 */
package com.calrotro.businesscard;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

public class MessageDialogFragment extends DialogFragment {

	private String mTitle;
	private String mMessage;
	private MessageDialogListener mListener;

	public interface MessageDialogListener {

		public void onDialogPositiveClick(DialogFragment dialog);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setRetainInstance(true);
	}

	public static MessageDialogFragment newInstance(String title, String message, MessageDialogListener listener) {

		MessageDialogFragment frag = new MessageDialogFragment();
		frag.mTitle = title;
		frag.mMessage = message;
		frag.mListener = listener;

		return frag;

	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		AlertDialog.Builder builderSingle = new AlertDialog.Builder(getActivity());
		builderSingle.setMessage(mMessage).setTitle(mTitle);
		builderSingle.setPositiveButton("OK", new PositiveClickListener());
		return builderSingle.create();

	}

	class PositiveClickListener implements DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface dialog, int which) {

			// Makes sure there's a MessageDialogListener, if so, notifies it
			if (mListener != null)
				mListener.onDialogPositiveClick(MessageDialogFragment.this);

		}

	}

}
