/*
 * Stand-in for the device's wallpaper service, on the test class path only and registered in
 * robolectric.properties. The desired size is the screen's; setBitmap keeps a copy, as the
 * service does, since callers may recycle theirs.
 */
package com.dorvidor.keepcalm;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.DisplayMetrics;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWallpaperManager;

@Implements(WallpaperManager.class)
public class ShadowWallpaperService extends ShadowWallpaperManager {

	@Implementation
	protected int getDesiredMinimumWidth() {
		return screen().widthPixels;
	}

	@Implementation
	protected int getDesiredMinimumHeight() {
		return screen().heightPixels;
	}

	@Implementation(minSdk = 24)
	@Override
	protected int setBitmap(Bitmap fullImage, Rect visibleCropHint, boolean allowBackup, int which) {
		return super.setBitmap(fullImage.copy(fullImage.getConfig(), false), visibleCropHint, allowBackup, which);
	}

	private static DisplayMetrics screen() {
		return RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
	}
}
