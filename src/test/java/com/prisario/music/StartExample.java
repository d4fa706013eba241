package com.prisario.music;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** The start example, run by name: three tagged songs, MainActivity, and its screen in target/start.png. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample extends AppTest {

	@Test
	public void screen() throws Exception {
		View screen = activity.getWindow().getDecorView();
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		picture.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/start.png"));
	}
}
