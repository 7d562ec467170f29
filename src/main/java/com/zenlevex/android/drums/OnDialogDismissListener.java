/*
 * Callback pair that a dialog uses to report a positive or a negative dismissal.
 */
package com.zenlevex.android.drums;

public interface OnDialogDismissListener {
	public void onPositiveDismiss();
	public void onNegativeDismiss();	
}
