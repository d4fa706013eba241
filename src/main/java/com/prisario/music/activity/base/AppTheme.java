/*
 * Reads colorPrimary from the given context's theme when constructed; if the theme defines none,
 * primaryColor is 0.
 */
package com.prisario.music.activity.base;

import android.content.Context;
import android.content.res.TypedArray;

public final class AppTheme {
	public final int primaryColor;

	AppTheme(Context context) {
		TypedArray attributes = context.obtainStyledAttributes(new int[]{android.R.attr.colorPrimary});
		primaryColor = attributes.getColor(0, 0);
		// The TypedArray is recycled once the color has been read.
		attributes.recycle();
	}
}
