/*
 * Untitled dialog fragment that asks the user to rate the app. It reports the chosen button to the
 * listener passed to setOnDismissListener and then closes itself.
 */
package com.zenlevex.android.drums.helpers;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.zenlevex.android.drums.OnDialogDismissListener;
import com.zenlevex.android.drums.R;

public class RateDialog extends DialogFragment {

	private OnDialogDismissListener mListener;

	static RateDialog newInstance() {
		RateDialog f = new RateDialog();
		Bundle args = new Bundle();
		f.setArguments(args);

		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Because back press and outside touches cannot cancel it, the dialog normally closes
		// through one of its two buttons, and each button calls the listener before dismissing.
		setCancelable(false);
		setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dhl_Dialog);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.dialog_rate_layout, container, false);

		Button buttonSave = (Button) v.findViewById(R.id.button_save);
		buttonSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is called without a null check, so setOnDismissListener must run
				// before the dialog is shown.
				mListener.onPositiveDismiss();
				RateDialog.this.dismiss();
			}
		});

		Button buttonCancel = (Button) v.findViewById(R.id.button_cancel);
		buttonCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mListener.onNegativeDismiss();
				RateDialog.this.dismiss();
			}
		});

		return v;
	}

	public void setOnDismissListener(OnDialogDismissListener listener){
		this.mListener = listener;
	}
}
