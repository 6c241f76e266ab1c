/*
 * Stand-in for the AmbilWarna colour picker library, which no package registry serves: a dialog
 * with the colour as an editable ARGB hex value, OK and Cancel. OK hands the entered colour to
 * the listener (the starting colour if the text is no colour), Cancel reports the cancel.
 */
package yuku.ambilwarna;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.EditText;

public class AmbilWarnaDialog {

	public interface OnAmbilWarnaListener {
		void onOk(AmbilWarnaDialog dialog, int color);

		void onCancel(AmbilWarnaDialog dialog);
	}

	private final AlertDialog dialog;

	public AmbilWarnaDialog(Context context, final int color, final OnAmbilWarnaListener listener) {
		final EditText hex = new EditText(context);
		hex.setText(String.format("%08X", color));
		dialog = new AlertDialog.Builder(context)
				.setView(hex)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface d, int which) {
						int picked = color;
						try {
							picked = Color.parseColor("#" + hex.getText().toString().trim());
						} catch (IllegalArgumentException e) {
						}
						listener.onOk(AmbilWarnaDialog.this, picked);
					}
				})
				.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface d, int which) {
						listener.onCancel(AmbilWarnaDialog.this);
					}
				})
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					public void onCancel(DialogInterface d) {
						listener.onCancel(AmbilWarnaDialog.this);
					}
				})
				.create();
	}

	public void show() {
		dialog.show();
	}
}
