/*
 * Builds the poster view, takes the view's own poster as the one model that everything else
 * changes, and routes each menu item to a colour picker activity, a grid dialog of drawables, the
 * system content picker or an exporter call. Picks come back through onActivityResult, keyed by
 * the item ID that was sent as the request code. A colour is applied here and followed by
 * invalidate so the view redraws, while a chosen image URI goes to the importer. onCreate sets
 * every field the menu handlers use, so it must run first.
 */
package com.dorvidor.keepcalm;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

/**
 * Shows the poster and joins the menu actions to the colour picker, the icon grid, the importer
 * and the exporter.
 */
public class MainActivity extends SherlockActivity {

	/** Menu item IDs, in menu order. The three that wait for a result use them as request codes. */
	static final int COLOUR = 0, ICON = 1, ICON_PHOTO = 2, BACKGROUND_PHOTO = 3, WALLPAPER = 4, SAVE = 5,
			SAVE_SQUARE = 6, SHARE = 7, SHARE_SQUARE = 8;
	/**
	 * Index i is both item ID and menu order in onCreateOptionsMenu, so each title must sit at the
	 * index of its constant: "Wallpaper" is at 4, matching WALLPAPER.
	 */
	private static final String[] TITLES = { "Colour", "Icon", "Icon from photo", "Background photo", "Wallpaper",
			"Save", "Save square", "Share", "Share square" };

	KCACO poster;
	KCACOView posterView;
	KCACOImporter importer;
	KCACOExporter exporter;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		posterView = new KCACOView(this);
		// This is the same object the view draws, so changes made here or by the exporter show on
		// screen.
		poster = posterView.poster;
		setContentView(posterView);

		importer = new KCACOImporter(posterView, this);
		exporter = new KCACOExporter(poster, this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		for (int i = 0; i < TITLES.length; i++)
			menu.add(Menu.NONE, i, i, TITLES[i]);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case COLOUR:
			Intent picker = new Intent(this, ColorPicker.class);
			picker.putExtra("current", poster.getColor());
			startActivityForResult(picker, COLOUR);
			return true;
		case ICON:
			showIconGrid();
			return true;
		case ICON_PHOTO:
		case BACKGROUND_PHOTO:
			// Both image items send the same intent; only the request code, which is the item ID,
			// tells onActivityResult whether the image is for the icon or the background.
			startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), item.getItemId());
			return true;
		case WALLPAPER:
			exporter.exportWallpaper();
			return true;
		case SAVE:
			exporter.exportSaveRegular();
			return true;
		case SAVE_SQUARE:
			exporter.exportSaveSquare();
			return true;
		case SHARE:
			exporter.exportShareRegular();
			return true;
		case SHARE_SQUARE:
			exporter.exportShareSquare();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick changes nothing
		if (resultCode != RESULT_OK)
			return;

		if (requestCode == COLOUR) {
			// Without a newColor extra the current colour is kept.
			poster.setColor(data.getIntExtra("newColor", poster.getColor()));
			// setColor only stores the value; without invalidate the screen keeps the old colour
			// until something else redraws it.
			posterView.invalidate();
		} else if (requestCode == ICON_PHOTO) {
			importer.setIconFromImage(data.getData());
		} else if (requestCode == BACKGROUND_PHOTO) {
			importer.setBackgroundImage(data.getData());
		}
	}

	private void showIconGrid() {
		GridView grid = new GridView(this);
		grid.setNumColumns(GridView.AUTO_FIT);
		grid.setColumnWidth(100);
		grid.setAdapter(new ImageAdapter(this));
		final AlertDialog dialog = new AlertDialog.Builder(this).setTitle("Icon").setView(grid).show();

		// The item ID is the drawable resource ID
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				poster.setIcon(BitmapFactory.decodeResource(getResources(), (int) id));
				posterView.invalidate();
				dialog.dismiss();
			}
		});
	}
}
