/*
 * Shows a confirmation dialog with the exit message; only OK runs the caller's listener, while
 * Cancel has no listener and simply closes the dialog.
 */
package com.prisario.exit;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import samsung.music.player.newpro.appshouse.R;

public final class ExitHelper {

	public static void showExitDialog(Activity activity, DialogInterface.OnClickListener listener) {
		new AlertDialog.Builder(activity).setMessage(R.string.exit_message)
				.setPositiveButton(android.R.string.ok, listener)
				.setNegativeButton(android.R.string.cancel, null).show();
	}
}
