/*
 * Renders the poster into a bitmap and sends it to the wallpaper, the gallery or a share chooser.
 * Each public export method starts a new AsyncTask whose doInBackground draws the poster through
 * getBitmap, at the wallpaper size or at a fixed 600x900 or 900x900. The save and share tasks then
 * write a PNG with saveBitmap, which also registers the file with MediaStore. onPostExecute runs
 * back on the main thread to show a toast or open the chooser, using the context held by the
 * exporter.
 */
package com.dorvidor.keepcalm;

import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/*
 * 
 * This class is for exporting the poster to a bitmap
 * Exports can be: to wallpaper, to gallery and to share
 * 
 */

public class KCACOExporter {

	/**
	 * Used for the content resolver, the media scanner, toasts and starting the share chooser.
	 */
	private Context context;
	private KCACO poster;

	public KCACOExporter(KCACO poster, Context context) {
		this.poster = poster;
		this.context = context;
	}

	/** EXPORT METHODS **/

	public void exportWallpaper() {
		new wallpaper().execute(context);
	}

	public void exportSaveRegular() {
		new saveRegular().execute(context);
	}

	public void exportSaveSquare() {
		new saveSquare().execute(context);
	}

	public void exportShareRegular() {
		new shareRegular().execute(context);
	}

	public void exportShareSquare() {
		new shareSquare().execute(context);
	}

	/** ASYNC **/

	private class wallpaper extends AsyncTask<Context, Void, Boolean> {

		@Override
		protected Boolean doInBackground(Context... params) {
			try {
				Context context = params[0];
				WallpaperManager manager = WallpaperManager.getInstance(context);
				// If no desired size is known, these can be 0 or less; createBitmap then throws,
				// and the task reports failure.
				int width = manager.getDesiredMinimumWidth(); // Use actual phone dimension
				int height = manager.getDesiredMinimumHeight();
				Bitmap wallpaper = getBitmap(width, height);
				manager.setBitmap(wallpaper);
				// Released after setBitmap has written the image out as the wallpaper.
				wallpaper.recycle();
				return true;
			} catch (Exception ex) {
				Log.d("KCACOExporter", "Wallpaper error: " + ex.getLocalizedMessage());
				return false;
			}
		}

		@Override
		protected void onPostExecute(Boolean result) {
			displayUserAlert(result ? "Set as wallpaper" : "Failed to set as wallpaper");
		}
	}

	private class saveRegular extends AsyncTask<Context, Void, Boolean> {

		@Override
		protected Boolean doInBackground(Context... params) {
			try {
				// A fixed 2:3 portrait size, independent of the screen.
				Bitmap image = getBitmap(600, 900);
				String location = saveBitmap(image);
				// A null location means saveBitmap failed before writing the file, and the failure
				// toast follows.
				if (location == null)
					return false;
				mediaScan(location);
				Log.d("KCACOExporter", "Saved to " + location);
				image.recycle();
				return true;
			} catch (Exception ex) {
				Log.d("KCACOExporter", "Save regular: " + ex.getLocalizedMessage());
				return false;
			}
		}

		@Override
		protected void onPostExecute(Boolean result) {
			displayUserAlert(result ? "Saved to gallery" : "Failed to save");
		}
	}

	private class saveSquare extends AsyncTask<Context, Void, Boolean> {

		@Override
		protected Boolean doInBackground(Context... params) {
			try {
				Bitmap image = getBitmap(900, 900);
				String location = saveBitmap(image);
				if (location == null)
					return false;
				mediaScan(location);
				image.recycle();
				return true;
			} catch (Exception ex) {
				Log.d("KCACOExporter", "Save square error: " + ex.getLocalizedMessage());
				return false;
			}
		}

		@Override
		protected void onPostExecute(Boolean result) {
			displayUserAlert(result ? "Saved to gallery" : "Failed to save");
		}
	}

	private class shareRegular extends AsyncTask<Context, Void, String> {
		@Override
		protected String doInBackground(Context... params) {
			try {
				Bitmap image = getBitmap(600, 900);
				String location = saveBitmap(image);
				// The bitmap is freed before the chooser opens; sharing relies only on the saved
				// location.
				image.recycle();
				return location;
			} catch (Exception ex) {
				Log.d("KCACOExporter", "Error sharing: " + ex.getLocalizedMessage());
				return null;
			}
		}

		@Override
		protected void onPostExecute(String result) {
			// When saving failed, no dialog and no message appear; the error is only logged.
			if (result != null)
				showShareDialog(result);
		}
	}

	private class shareSquare extends AsyncTask<Context, Void, String> {
		@Override
		protected String doInBackground(Context... params) {
			try {
				Bitmap image = getBitmap(900, 900);
				String location = saveBitmap(image);
				image.recycle();
				return location;
			} catch (Exception ex) {
				Log.d("KCACOExporter", "Error sharing: " + ex.getLocalizedMessage());
				return null;
			}
		}

		@Override
		protected void onPostExecute(String result) {
			if (result != null)
				showShareDialog(result);
		}
	}

	/** ASYNC HELP METHODS **/

	public Bitmap getBitmap(int width, int height) {
		// ARGB_8888 keeps full colour and alpha. The caller owns the returned bitmap and recycles
		// it.
		Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas();
		canvas.setBitmap(image);
		// The target size is passed along so the poster can fit its drawing to this bitmap rather
		// than to the screen.
		poster.draw(canvas, width, height);
		return image;
	}

	public String saveBitmap(Bitmap toSave) {
		String returnLocation = null;
		try {
			String path = Environment.getExternalStorageDirectory().toString();
			// A nested folder under external storage. mkdirs creates each missing level; if that
			// fails, the FileOutputStream below throws and the catch returns null.
			String folderPath = "/Keep Calm/media/Keep Calm/";

			File dir = new File(path, folderPath);
			if (!dir.isDirectory())
				dir.mkdirs();

			// Filename is "Keep Calm yyyyMMddHHmmss.png"
			Calendar cal = Calendar.getInstance();
			// Resolution is one second, so two saves within the same second get the same name, and
			// the later one overwrites the earlier file.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
			String filename = "Keep Calm " + sdf.format(cal.getTime()) + ".png";

			File file = new File(path + folderPath, filename);
			FileOutputStream outputStream = new FileOutputStream(file);
			try {
				// The quality value is ignored for PNG, which is lossless. A false return is
				// turned into an exception so that it reaches the catch.
				if (!toSave.compress(Bitmap.CompressFormat.PNG, 100, outputStream))
					throw new IOException("PNG not written");
				outputStream.flush();
			} finally {
				outputStream.close();
			}
			// Kept as the fallback result: if the MediaStore insert below throws, the plain file
			// path is returned instead of a content URI.
			returnLocation = file.getAbsolutePath();

			// Tell the gallery that we've made a new image
			ContentValues values = new ContentValues(2);
			values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
			values.put(MediaStore.Images.Media.DATA, returnLocation);
			// On success, the result becomes a content URI string, which showShareDialog parses
			// back into a Uri.
			returnLocation = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values).toString();

		} catch (Exception ex) {
			Log.d("KCACOExporter", "Failed to save: " + ex.getLocalizedMessage());
		}
		return returnLocation;
	}

	private void mediaScan(final String filename) {
		// Held in a one-element array so the anonymous callbacks reach this call's own
		// connection, even when another save starts a scan before this one connects.
		final MediaScannerConnection[] msc = new MediaScannerConnection[1];
		MediaScannerConnection.MediaScannerConnectionClient mscc = new MediaScannerConnection.MediaScannerConnectionClient() {
			@Override
			public void onMediaScannerConnected() {
				// Scanning can start only once the connection is bound.
				msc[0].scanFile(filename, null);
			}

			@Override
			public void onScanCompleted(String path, Uri uri) {
				// Disconnects after the single scan so the service binding is not held open.
				msc[0].disconnect();
			}
		};

		// Assigned before connect() so that the callbacks never find the slot empty.
		msc[0] = new MediaScannerConnection(context, mscc);
		msc[0].connect();
	}

	private void displayUserAlert(String message) {
		// Called only from onPostExecute, so it runs on the main thread, as Toast requires.
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
	}

	private void showShareDialog(String filename) {
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("image/*");
		// EXTRA_STREAM carries the image location, and the wildcard type lets any app that accepts
		// images appear in the chooser.
		sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(filename));
		context.startActivity(Intent.createChooser(sharingIntent, "Share poster..."));
	}

}
