/*
 * Renders KCACO into bitmaps and checks single pixels at points worked out from its layout; draw,
 * solid and whitePixels are reused by MainActivityTest.
 */
package com.dorvidor.keepcalm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KCACOTest {

	static Bitmap draw(KCACO poster, int width, int height) {
		Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		poster.draw(new Canvas(image), width, height);
		return image;
	}

	static Bitmap solid(int width, int height, int color) {
		Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		image.eraseColor(color);
		return image;
	}

	static int whitePixels(Bitmap image, int fromY) {
		int count = 0;
		for (int y = fromY; y < image.getHeight(); y++)
			for (int x = 0; x < image.getWidth(); x++)
				if (image.getPixel(x, y) == Color.WHITE)
					count++;
		return count;
	}

	@Test
	public void drawsColourIconWordsAndBackground() {
		KCACO poster = new KCACO();
		Bitmap image = draw(poster, 600, 900);
		assertEquals(Color.RED, image.getPixel(5, 5));
		// At 600 by 900 the word size is min(600, 600) / 6 = 100, so CALM's baseline falls at 545;
		// rows from 450 on hold CALM and the lines below it.
		assertTrue(whitePixels(image, 450) > 1000);

		// The icon is centred above the words
		poster.setIcon(solid(10, 10, Color.BLUE));
		image = draw(poster, 600, 900);
		// A 10 by 10 icon scales by min(25, 20) = 20 to 200 pixels, at left 200 and top 315 - 50 -
		// 200 = 65, so (300,165) is its centre and (300,20) lies above it.
		assertEquals(Color.BLUE, image.getPixel(300, 165));
		assertEquals(Color.RED, image.getPixel(300, 20));

		// A photo of another ratio still covers the whole poster
		poster.setBackground(solid(40, 20, Color.GREEN));
		image = draw(poster, 600, 900);
		// The 40 by 20 photo scales by max(15, 45) = 45 to 1800 by 900, overflowing 600 on each
		// side.
		assertEquals(Color.GREEN, image.getPixel(5, 5));
		assertEquals(Color.GREEN, image.getPixel(595, 895));
	}
}
