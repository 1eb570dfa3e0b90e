/*
 * Loads an image the user picked, given as a URI, and turns it into the poster's background or its
 * icon. Each import runs on an AsyncTask. Decoding, scaling and filtering happen in
 * doInBackground, and the result goes straight to the poster object taken from the view at
 * construction. onPostExecute then invalidates the view so it redraws on the main thread.
 */
package com.dorvidor.keepcalm;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

public class KCACOImporter {

	private Context context;
	private KCACO poster;
	private KCACOView posterView;

	public KCACOImporter(KCACOView posterView, Context context) {
		this.posterView = posterView;
		this.poster = posterView.poster;
		this.context = context;
	}

	/** IMPORT METHODS **/

	public void setBackgroundImage(Uri backgroundImagePath) {
		new background().execute(backgroundImagePath);
	}

	public void setIconFromImage(Uri iconImagePath) {
		new icon().execute(iconImagePath);
	}

	/** ASYNC METHODS **/

	private class background extends AsyncTask<Uri, Void, Void> {

		protected Void doInBackground(Uri... params) {
			Bitmap full = bitmapFromUri(params[0]);
			// An image that cannot be read or decoded leaves the background unchanged; the view is
			// still invalidated.
			if (full == null)
				return null;

			WallpaperManager manager = WallpaperManager.getInstance(context);

			// Scale to at least the wallpaper height, keeping the aspect ratio

			int newHeight = Math.max(manager.getDesiredMinimumHeight(), 900);
			// Float division keeps the ratio. For example, a 1000x1500 image with a desired height
			// of 1920 becomes 1280x1920, while a 600x900 image on a device reporting 800 is raised
			// to 900 tall and stays 600x900.
			int newWidth = (int) (((float) newHeight / full.getHeight()) * full.getWidth());
			Bitmap background = Bitmap.createScaledBitmap(full, newWidth, newHeight, false);
			poster.setBackground(background);
			return null;
		}

		protected void onPostExecute(Void result) {
			posterView.invalidate();
		}
	}

	private class icon extends AsyncTask<Uri, Void, Void> {

		protected Void doInBackground(Uri... params) {
			Bitmap original = bitmapFromUri(params[0]);
			if (original == null)
				return null;

			WallpaperManager manager = WallpaperManager.getInstance(context);

			// Scale to an eighth of the wallpaper height (at least 150), keeping the aspect ratio

			int newHeight = Math.max(manager.getDesiredMinimumHeight() / 8, 150);
			// For example, a desired height of 1920 gives 240, so a 400x800 image becomes 120x240;
			// a desired height of 800 gives 100, which is raised to 150.
			int newWidth = (int) (((double) newHeight / original.getHeight()) * original.getWidth());
			Bitmap scaled = Bitmap.createScaledBitmap(original, newWidth, newHeight, false);

			// Do greyscale

			Bitmap bmpGrayscale = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(bmpGrayscale);
			Paint paint = new Paint();
			// Red, green and blue each become 0.3R + 0.59G + 0.11B plus 1, and alpha becomes the
			// same weighted sum with no offset. White therefore stays opaque white, while black
			// becomes fully transparent with channels of 1.
			ColorMatrix cm = new ColorMatrix(new float[] { .3f, .59f, .11f, 0, 1, .3f, .59f, .11f, 0, 1, .3f, .59f,
					.11f, 0, 1, .3f, .59f, .11f, 0, 0 });
			paint.setColorFilter(new ColorMatrixColorFilter(cm));
			c.drawBitmap(scaled, 0, 0, paint);

			// Both source bitmaps are freed once drawn, and only the filtered copy is kept.
			scaled.recycle();
			original.recycle();

			poster.setIcon(bmpGrayscale);

			return null;
		}

		protected void onPostExecute(Void result) {
			posterView.invalidate();
		}
	}

	/** HELP METHODS **/

	private Bitmap bitmapFromUri(Uri path) {
		Bitmap toReturn = null;
		InputStream stream = null;
		try {
			stream = context.getContentResolver().openInputStream(path);
			// decodeStream returns null for data it cannot decode, which callers treat the same as
			// a failed open.
			toReturn = BitmapFactory.decodeStream(stream);
		} catch (Exception ex) {
			Log.d("KCACOImporter", "Failed to load image: " + path.toString());
		} finally {
			try {
				if (stream != null)
					stream.close();
			} catch (IOException ex) {
			}
		}
		return toReturn;
	}
}
