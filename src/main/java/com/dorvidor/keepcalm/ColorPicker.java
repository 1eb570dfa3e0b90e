/*
 * Lets the user pick an opaque colour with three RGB seek bars, shows it in a preview view and
 * hands it back to the calling activity as a result. The starting colour comes from the launching
 * intent's "current" extra. Every slider move rebuilds the colour from all three bars, and
 * finish() rebuilds it once more and returns it under "newColor" with RESULT_OK.
 */
package com.dorvidor.keepcalm;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;

import com.actionbarsherlock.app.SherlockActivity;

public class ColorPicker extends SherlockActivity implements SeekBar.OnSeekBarChangeListener {

	SeekBar redSeek;
	SeekBar greenSeek;
	SeekBar blueSeek;
	View colorPreview;
	
	int current = Color.RED; //Default red
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.colorpicker);
		
		redSeek = (SeekBar)findViewById(R.id.redSeek);
		greenSeek = (SeekBar)findViewById(R.id.greenSeek);
		blueSeek = (SeekBar)findViewById(R.id.blueSeek);
		colorPreview = findViewById(R.id.colorPreview);
		
		// Splits the incoming colour into channels: for example, 0xFFFF8000 gives red 255, green
		// 128 and blue 0. The bars are set before the listeners are attached, so the preview is
		// painted here directly.
		current = getIntent().getExtras().getInt("current", Color.RED);
		colorPreview.setBackgroundColor(current);
		redSeek.setProgress(Color.red(current));
		greenSeek.setProgress(Color.green(current));
		blueSeek.setProgress(Color.blue(current));
		
		redSeek.setOnSeekBarChangeListener(this);
		greenSeek.setOnSeekBarChangeListener(this);
		blueSeek.setOnSeekBarChangeListener(this);
		
		getWindow().setFormat(PixelFormat.RGBA_8888);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Reads all three bars rather than only the one that moved, and forces alpha to 255.
		current = Color.argb(255, redSeek.getProgress(), 
				greenSeek.getProgress(), 
				blueSeek.getProgress());
		colorPreview.setBackgroundColor(current);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}
	
	public void useColorButtonClicked(View view) {
		finish();
	}

	@Override
	public void finish() {
		// Rebuilt here so that every path through finish(), not only the button, returns the bars'
		// current colour.
		current = Color.argb(255, redSeek.getProgress(), 
				greenSeek.getProgress(), 
				blueSeek.getProgress());
		
		Intent data = new Intent();
		data.putExtra("newColor", current);
		setResult(SherlockActivity.RESULT_OK, data);
		super.finish();
	}
}
