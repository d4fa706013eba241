/*
 * Makes a library song's file the system default ringtone and returns whether that worked.
 */
package com.prisario.music.util;

import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;

import com.prisario.music.entity.Music;
import com.prisario.music.model.db.MusicDatabase;

import java.io.File;

public final class RingtoneUtil {

	public static boolean setRingtone(Context context, int musicId) {
		Music music = MusicDatabase.getInstance().getMusic(musicId);
		// Returns false when the id has no row or the file is gone, for example after the file was
		// deleted while its row remains.
		if (music == null || !new File(music.getPath()).exists()) {
			return false;
		}
		try {
			RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, Uri.fromFile(new File(music.getPath())));
			return true;
		} catch (RuntimeException e) {
			Log.e("RingtoneUtil", "ringtone refused", e);
			return false;
		}
	}
}
