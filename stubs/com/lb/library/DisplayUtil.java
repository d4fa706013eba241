// Stand-in for the outside library com.lb.library, served nowhere: the members that the app calls.
package com.lb.library;

import android.content.Context;

public final class DisplayUtil {

	public static int dp2px(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
	}
}
