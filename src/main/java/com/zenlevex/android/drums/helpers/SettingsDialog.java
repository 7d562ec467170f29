/*
 * Dialog fragment with a single animation checkbox backed by Preferences. It opens showing the
 * stored value. Save writes the new value and then notifies the listener, while cancel only
 * notifies and leaves the stored value unchanged. AMain relies on this order to read the fresh
 * value in its positive callback.
 */
package com.zenlevex.android.drums.helpers;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import com.zenlevex.android.drums.OnDialogDismissListener;
import com.zenlevex.android.drums.Preferences;
import com.zenlevex.android.drums.R;

public class SettingsDialog extends DialogFragment {

	private OnDialogDismissListener mListener;

	static SettingsDialog newInstance() {
		SettingsDialog f = new SettingsDialog();
		Bundle args = new Bundle();
		f.setArguments(args);

		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setCancelable(false);
		setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dhl_Dialog);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.dialog_settings_layout, container, false);

		// A new Preferences is read each time the view is created, so the checkbox reflects the
		// currently stored flag.
		final Preferences preferences = new Preferences(getActivity());

		final CheckBox checkBox = (CheckBox) v.findViewById(R.id.checkbox_animation);
		checkBox.setChecked(preferences.getEnabledAnimations());

		Button buttonSave = (Button) v.findViewById(R.id.button_save);
		buttonSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The value is stored before the callback because the positive callback reads the
				// flag back from Preferences instead of receiving it.
				preferences.setEnabledAnimations(checkBox.isChecked());
				mListener.onPositiveDismiss();
				SettingsDialog.this.dismiss();
			}
		});

		Button buttonCancel = (Button) v.findViewById(R.id.button_cancel);
		buttonCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both buttons call the listener unchecked, so it must be set before the dialog is
				// shown.
				mListener.onNegativeDismiss();
				SettingsDialog.this.dismiss();
			}
		});

		return v;
	}

	public void setOnDismissListener(OnDialogDismissListener listener){
		this.mListener = listener;
	}
}
