package com.dorvidor.keepcalm;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

/**
 * The poster: a colour, an optional background photo, an optional icon and the words. It draws
 * itself at whatever size it is asked for, so the view and every export share the same layout.
 */
public class KCACO {

	private static final String[] WORDS = { "KEEP", "CALM", "AND", "CARRY", "ON" };

	private int color = Color.RED; //Default red
	private Bitmap background;
	private Bitmap icon;

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public void setBackground(Bitmap background) {
		this.background = background;
	}

	public void setIcon(Bitmap icon) {
		this.icon = icon;
	}

	public void draw(Canvas canvas, int width, int height) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		canvas.drawColor(color);

		// The photo covers the whole area, keeping its ratio; what overflows is cut off evenly
		if (background != null) {
			float scale = Math.max((float) width / background.getWidth(), (float) height / background.getHeight());
			float left = (width - background.getWidth() * scale) / 2;
			float top = (height - background.getHeight() * scale) / 2;
			canvas.drawBitmap(background, null, new RectF(left, top, width - left, height - top), paint);
		}

		// Word sizes follow the smaller side, so a square poster keeps the words inside it
		float size = Math.min(width, height * 2 / 3f) / 6;

		// The icon fits a box above the words, centred
		if (icon != null) {
			float scale = Math.min(2.5f * size / icon.getWidth(), 2 * size / icon.getHeight());
			float left = (width - icon.getWidth() * scale) / 2;
			float top = height * 0.35f - size * 0.5f - icon.getHeight() * scale;
			canvas.drawBitmap(icon, null, new RectF(left, top, width - left, top + icon.getHeight() * scale), paint);
		}

		paint.setColor(Color.WHITE);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		paint.setTextAlign(Paint.Align.CENTER);
		float y = height * 0.35f;
		for (String word : WORDS) {
			// "AND" is the small line
			paint.setTextSize(word.equals("AND") ? size / 2 : size);
			y += paint.getTextSize() * 1.15f;
			canvas.drawText(word, width / 2f, y, paint);
		}
	}
}
