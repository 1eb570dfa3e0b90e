package com.dorvidor.keepcalm;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

/**
 * Shows the poster at the view's own size.
 */
public class KCACOView extends View {

	KCACO poster = new KCACO();

	public KCACOView(Context context) {
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		poster.draw(canvas, getWidth(), getHeight());
	}
}
