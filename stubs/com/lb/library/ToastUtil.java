// Stand-in for the outside library com.lb.library, served nowhere: the members that the app calls.
package com.lb.library;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtil {

	public static void show(Context context, int textRes) {
		Toast.makeText(context, textRes, Toast.LENGTH_SHORT).show();
	}
}
