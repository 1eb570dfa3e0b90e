/*
 * Drives MainActivity under Robolectric through its menu items, answers the activities it starts
 * with result intents, and then checks the poster by redrawing it at 600 by 900 with
 * KCACOTest.draw, so the pixel points worked out there apply here. Export tests read back what
 * lands outside the poster: toasts, the wallpaper shadow's bitmap, the file in the gallery folder
 * and the share chooser. Background tasks run inline and the main looper is idled after each
 * action, so results are in place before an assertion reads them.
 */
package com.dorvidor.keepcalm;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.GridView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private MainActivity activity;

	@Before
	public void start() {
		// Background tasks run at once; their onPostExecute waits for the main looper
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// setup() takes the activity through create, start, resume and being visible, so the
		// poster view is laid out with a real size.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private void menu(int item) {
		shadowOf(activity).clickMenuItem(item);
		// Idling runs whatever the click posted, such as onPostExecute work and toasts.
		shadowOf(getMainLooper()).idle();
	}

	private Bitmap poster() {
		return KCACOTest.draw(activity.poster, 600, 900);
	}

	/** Picks a menu item that asks for an image, and answers with a file of the given bytes */
	private void pick(int item, int resultCode, File file) {
		menu(item);
		// Answering the started request with the same intent makes the result arrive under that
		// item's request code.
		Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
		assertEquals("image/*", request.getType());
		shadowOf(activity).receiveResult(request, resultCode, new Intent().setData(Uri.fromFile(file)));
		shadowOf(getMainLooper()).idle();
	}

	/**
	 * Every call writes the same cache file, overwriting the last one.
	 */
	private File photo(int color) throws Exception {
		File file = new File(activity.getCacheDir(), "photo.png");
		FileOutputStream out = new FileOutputStream(file);
		KCACOTest.solid(40, 30, color).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file;
	}

	private File saved() {
		File[] files = new File(Environment.getExternalStorageDirectory(), "Keep Calm/media/Keep Calm").listFiles();
		// Exactly one file is expected, so tests that export twice delete the first file in
		// between.
		assertEquals(1, files.length);
		return files[0];
	}

	@Test
	public void startShowsThePoster() {
		KCACOView view = activity.posterView;
		assertTrue(view.getWidth() > 0 && view.getHeight() > 0);
		Bitmap screen = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(screen));
		assertEquals(Color.RED, screen.getPixel(2, 2));
		assertTrue(KCACOTest.whitePixels(screen, view.getHeight() / 2) > 100);
	}

	@Test
	public void colourComesBackFromThePicker() {
		menu(MainActivity.COLOUR);
		Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
		// The default poster colour reaches the picker through the current extra.
		assertEquals(Color.RED, request.getIntExtra("current", 0));

		ColorPicker picker = Robolectric.buildActivity(ColorPicker.class, request).setup().get();
		assertEquals(255, picker.redSeek.getProgress());
		assertEquals(0, picker.blueSeek.getProgress());
		// Red 255, green 0 and blue 200 give 0xFFFF00C8, the colour checked below.
		picker.blueSeek.setProgress(200);
		ViewGroup layout = (ViewGroup) picker.colorPreview.getParent();
		// Clicks the last child of the preview's parent; the next line checks that this finished
		// the picker with RESULT_OK.
		layout.getChildAt(layout.getChildCount() - 1).performClick();

		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		// Clearing the flag first means the check below shows that the result itself invalidated
		// the view.
		shadowOf(activity.posterView).clearWasInvalidated();
		shadowOf(activity).receiveResult(request, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
		assertEquals(0xFFFF00C8, poster().getPixel(5, 5));
		assertTrue(shadowOf(activity.posterView).wasInvalidated());
	}

	@Test
	public void iconFromTheGrid() {
		menu(MainActivity.ICON);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		GridView grid = (GridView) shadowOf(dialog).getView();
		assertEquals(49, grid.getCount());

		shadowOf(activity.posterView).clearWasInvalidated();
		// The item ID passed on is the adapter's, which the listener decodes as a drawable
		// resource; position 0 is expected to be R.drawable.android.
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, grid.getItemIdAtPosition(0));
		assertFalse(dialog.isShowing());
		int color = BitmapFactory.decodeResource(activity.getResources(), R.drawable.android).getPixel(32, 32);
		assertEquals(color, poster().getPixel(300, 165));
		assertTrue(shadowOf(activity.posterView).wasInvalidated());
	}

	@Test
	public void backgroundFromAPhoto() throws Exception {
		pick(MainActivity.BACKGROUND_PHOTO, Activity.RESULT_OK, photo(Color.GREEN));
		assertEquals(Color.GREEN, poster().getPixel(5, 5));
	}

	@Test
	public void iconFromAPhotoIsGrey() throws Exception {
		// A black ground keeps the grey pixel checked below apart from the background.
		activity.poster.setColor(Color.BLACK);
		pick(MainActivity.ICON_PHOTO, Activity.RESULT_OK, photo(Color.YELLOW));
		int pixel = poster().getPixel(300, 165);
		assertTrue(Color.red(pixel) > 100);
		assertEquals(Color.red(pixel), Color.green(pixel));
		assertEquals(Color.red(pixel), Color.blue(pixel));
	}

	@Test
	public void cancelledPickChangesNothing() throws Exception {
		pick(MainActivity.BACKGROUND_PHOTO, Activity.RESULT_CANCELED, photo(Color.GREEN));
		// RESULT_CANCELED returns before the request code is read, so the default red stays.
		assertEquals(Color.RED, poster().getPixel(5, 5));
	}

	@Test
	public void fileThatIsNoImageChangesNothing() throws Exception {
		File file = new File(activity.getCacheDir(), "notes.txt");
		FileOutputStream out = new FileOutputStream(file);
		out.write("not an image".getBytes());
		out.close();
		pick(MainActivity.ICON_PHOTO, Activity.RESULT_OK, file);
		// A text file given as an icon leaves the icon area at the background red.
		assertEquals(Color.RED, poster().getPixel(300, 165));
	}

	@Test
	public void setAsWallpaper() {
		menu(MainActivity.WALLPAPER);
		assertEquals("Set as wallpaper", ShadowToast.getTextOfLatestToast());
		Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
		// The saved wallpaper is as wide as the display.
		assertEquals(activity.getResources().getDisplayMetrics().widthPixels, wallpaper.getWidth());
		assertEquals(Color.RED, wallpaper.getPixel(2, 2));
	}

	@Test
	public void saveToTheGallery() {
		menu(MainActivity.SAVE);
		assertEquals("Saved to gallery", ShadowToast.getTextOfLatestToast());
		Bitmap image = BitmapFactory.decodeFile(saved().getPath());
		assertEquals(600, image.getWidth());
		assertEquals(900, image.getHeight());
		assertEquals(Color.RED, image.getPixel(5, 5));
		saved().delete();

		menu(MainActivity.SAVE_SQUARE);
		image = BitmapFactory.decodeFile(saved().getPath());
		// The square export is 900 by 900, the regular height on both sides.
		assertEquals(900, image.getWidth());
		assertEquals(900, image.getHeight());
	}

	@Test
	public void saveThatCannotWriteSaysSo() throws Exception {
		// A file where the folder should be, so the poster can't be written
		new File(Environment.getExternalStorageDirectory(), "Keep Calm").createNewFile();
		menu(MainActivity.SAVE);
		// With a plain file blocking the folder, the save reports failure in a toast.
		assertEquals("Failed to save", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void share() {
		menu(MainActivity.SHARE);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share poster...", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/*", send.getType());
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// Sharing writes the poster into the same gallery folder and passes that file's path as
		// the stream.
		assertEquals(saved().getPath(), stream.getPath());
		assertEquals(600, BitmapFactory.decodeFile(saved().getPath()).getWidth());
		saved().delete();

		menu(MainActivity.SHARE_SQUARE);
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
		assertEquals(900, BitmapFactory.decodeFile(saved().getPath()).getHeight());
	}
}
