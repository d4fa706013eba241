/*
 * Keeps skin choices in the private "skin" preferences: the current skin's file path under "url"
 * and an integer under "mode". getSkins returns a plain entry followed by one picture entry for
 * each file in the app's external "skin" folder. deleteSkin removes a file and falls back to the
 * plain skin if that file was the current one.
 */
package com.prisario.music.model.skin;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.util.ArrayList;

public final class SkinManager {

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences("skin", Context.MODE_PRIVATE);
	}

	public static ArrayList<SkinItem> getSkins(Context context) {
		ArrayList<SkinItem> skins = new ArrayList<SkinItem>();
		skins.add(new SkinItem());
		// listFiles gives null for a missing folder, and the loop's null check then leaves only
		// the plain entry.
		File[] files = context.getExternalFilesDir("skin").listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			SkinItem skin = new SkinItem();
			skin.type = 1;
			skin.url = files[i].getPath();
			skins.add(skin);
		}
		return skins;
	}

	/**
	 * Only url is restored; type stays 0 even for a picture skin, so skins are compared by url.
	 */
	public static SkinItem getCurrentSkin(Context context) {
		SkinItem skin = new SkinItem();
		skin.url = preferences(context).getString("url", null);
		return skin;
	}

	public static void setCurrentSkin(Context context, SkinItem skin) {
		preferences(context).edit().putString("url", skin.url).apply();
	}

	/**
	 * Defaults to 0 when no mode was ever saved.
	 */
	public static int getSkinMode(Context context) {
		return preferences(context).getInt("mode", 0);
	}

	public static void setSkinMode(Context context, int mode) {
		preferences(context).edit().putInt("mode", mode).apply();
	}

	public static void deleteSkin(Context context, SkinItem skin) {
		new File(skin.url).delete();
		// skin.url must be non-null here, so the plain skin is never passed in.
		if (skin.url.equals(getCurrentSkin(context).url)) {
			setCurrentSkin(context, new SkinItem());
		}
	}
}
