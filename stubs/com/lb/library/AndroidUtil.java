// Stand-in for the outside library com.lb.library, served nowhere: the members that the app calls.
package com.lb.library;

import android.app.Activity;
import android.content.res.Configuration;

public final class AndroidUtil {

	public static boolean isPortrait(Activity activity) {
		return activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
	}
}
