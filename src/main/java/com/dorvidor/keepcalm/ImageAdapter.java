/*
 * Supplies a grid of icon thumbnails from fixed lists of drawable resources, choosing the full
 * list or the shorter free list by VersionManager.isPro(). getCount, getItemId and getView make
 * the same choice, so positions stay within the array in use. The item id is the drawable resource
 * id itself, so whoever handles a click gets the chosen image directly. Thumbnail views are reused
 * whenever the grid offers one.
 */
package com.dorvidor.keepcalm;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class ImageAdapter extends BaseAdapter {

	/**
	 * Array order is the order of positions in the grid.
	 */
	private Integer[] mThumbIds = { R.drawable.abelincoln,
			R.drawable.alien,
			R.drawable.android,
			R.drawable.atom,
			R.drawable.baboon,
			R.drawable.baby,
			R.drawable.balloon,
			R.drawable.bat,
			R.drawable.beachchair,
			R.drawable.bicycle,
			R.drawable.bigben,
			R.drawable.bird,
			R.drawable.birdinflight,
			R.drawable.bobmarley,
			R.drawable.book,
			R.drawable.books,
			R.drawable.buddha,
			R.drawable.businessman,
			R.drawable.butterfly,
			R.drawable.cake,
			R.drawable.camel,
			R.drawable.camera,
			R.drawable.camera2,
			R.drawable.canadamapleleaf,
			R.drawable.car,
			R.drawable.car2,
			R.drawable.cat,
			R.drawable.cat2,
			R.drawable.cat3,
			R.drawable.cello,
			R.drawable.challengeaccepted,
			R.drawable.charlesdarwin,
			R.drawable.cheguevara,
			R.drawable.clock,
			R.drawable.cloud,
			R.drawable.coffeecouple,
			R.drawable.cow,
			R.drawable.cow2,
			R.drawable.crown1,
			R.drawable.crown2,
			R.drawable.crown3,
			R.drawable.cycling,
			R.drawable.dinosaur,
			R.drawable.dog,
			R.drawable.dog2,
			R.drawable.dog3,
			R.drawable.dollar,
			R.drawable.donkey,
			R.drawable.dress,
			R.drawable.duck,
			R.drawable.einstein,
			R.drawable.elephant,
			R.drawable.elephant2,
			R.drawable.fairy,
			R.drawable.fckyea,
			R.drawable.film,
			R.drawable.fish,
			R.drawable.flower,
			R.drawable.fox,
			R.drawable.frog,
			R.drawable.gamecontroller1,
			R.drawable.gamecontroller2,
			R.drawable.giraffe,
			R.drawable.greyhound,
			R.drawable.guitar,
			R.drawable.halloween,
			R.drawable.halloween2,
			R.drawable.halloween3,
			R.drawable.harp,
			R.drawable.hat,
			R.drawable.hatman,
			R.drawable.heart,
			R.drawable.hedgehog,
			R.drawable.horse,
			R.drawable.horse2,
			R.drawable.house,
			R.drawable.icecream,
			R.drawable.impossibletriangle,
			R.drawable.jelly,
			R.drawable.jimihendrix,
			R.drawable.kangaroo,
			R.drawable.key,
			R.drawable.kingchess,
			R.drawable.knight,
			R.drawable.laptop,
			R.drawable.lego,
			R.drawable.liberty,
			R.drawable.lightning,
			R.drawable.likeasir,
			R.drawable.lotus,
			R.drawable.maskanonymous,
			R.drawable.megusta,
			R.drawable.microphone,
			R.drawable.moon,
			R.drawable.mountain,
			R.drawable.mouse,
			R.drawable.mug,
			R.drawable.music,
			R.drawable.music2,
			R.drawable.nuke,
			R.drawable.olympics,
			R.drawable.orangutan,
			R.drawable.paw,
			R.drawable.phone,
			R.drawable.piano,
			R.drawable.pig,
			R.drawable.pig2,
			R.drawable.plane,
			R.drawable.planesu27,
			R.drawable.platypus,
			R.drawable.rabbit,
			R.drawable.raven,
			R.drawable.robinhood,
			R.drawable.rocket,
			R.drawable.santa,
			R.drawable.seahorse,
			R.drawable.serpent,
			R.drawable.sheep,
			R.drawable.shirt,
			R.drawable.shoe,
			R.drawable.skull,
			R.drawable.smokingskull,
			R.drawable.soccerplayer,
			R.drawable.speedcamera,
			R.drawable.stairs,
			R.drawable.star,
			R.drawable.stevejobs,
			R.drawable.sun,
			R.drawable.teacher,
			R.drawable.teapot,
			R.drawable.teddy,
			R.drawable.tennis,
			R.drawable.tools,
			R.drawable.tree,
			R.drawable.tree2, 
			R.drawable.tree3, 
			R.drawable.tv, 
			R.drawable.tv2, 
			R.drawable.uk,
			R.drawable.unicorn,
			R.drawable.unicycle,
			R.drawable.unitedstatesflag,
			R.drawable.violin,
			R.drawable.warning,
			R.drawable.wavingflag,
			R.drawable.witchbike,
			R.drawable.wolf,
			R.drawable.world,
			R.drawable.yoboy,
			R.drawable.zombie };
	
	/**
	 * The list used when isPro() is false; every entry here also appears in mThumbIds.
	 */
	private Integer[] mThumbIdsFree = { R.drawable.android,
			R.drawable.birdinflight,
			R.drawable.book,
			R.drawable.camera,
			R.drawable.car,
			R.drawable.cat,
			R.drawable.cheguevara,
			R.drawable.clock,
			R.drawable.cloud,
			R.drawable.crown1,
			R.drawable.crown2,
			R.drawable.crown3,
			R.drawable.cycling,
			R.drawable.dog,
			R.drawable.dollar,
			R.drawable.donkey,
			R.drawable.duck,
			R.drawable.elephant,
			R.drawable.film,
			R.drawable.fish,
			R.drawable.flower,
			R.drawable.hat,
			R.drawable.heart,
			R.drawable.house,
			R.drawable.impossibletriangle,
			R.drawable.jelly,
			R.drawable.kingchess,
			R.drawable.laptop,
			R.drawable.lotus,
			R.drawable.mountain,
			R.drawable.music,
			R.drawable.nuke,
			R.drawable.olympics,
			R.drawable.phone,
			R.drawable.plane,
			R.drawable.shirt,
			R.drawable.skull,
			R.drawable.smokingskull,
			R.drawable.star,
			R.drawable.stevejobs,
			R.drawable.teapot,
			R.drawable.tools,
			R.drawable.tree,
			R.drawable.tree2, 
			R.drawable.tv, 
			R.drawable.uk,
			R.drawable.warning,
			R.drawable.world,
			R.drawable.zombie};
	
	/**
	 * Used only to construct new ImageViews in getView.
	 */
	private Context mContext;

	public ImageAdapter(Context c) {
		mContext = c;
	}

	public int getCount() {
		// Must pick the same array as getItemId and getView. A position counted from the full list
		// but looked up in the free one would index past its end.
		return VersionManager.isPro() ? mThumbIds.length : mThumbIdsFree.length;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		// Returns the drawable resource id widened to long: for example, position 0 in the free
		// list gives R.drawable.android.
		return VersionManager.isPro() ? mThumbIds[position] : mThumbIdsFree[position];
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		
		// A new view is built only when the grid has none to recycle. A recycled view keeps its
		// size, scale type and padding, so only the image is reset below.
		if (convertView == null) {
			imageView = new ImageView(mContext);
			// The size is in raw pixels, not density-independent units, so thumbnails appear
			// smaller on denser screens.
			imageView.setLayoutParams(new AbsListView.LayoutParams(100, 100));
			// FIT_CENTER scales each icon to fit inside the padded square while keeping its aspect
			// ratio.
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			imageView.setPadding(5, 5, 5, 5);
		} else {
			imageView = (ImageView) convertView;
		}

		// Set on every call, because a recycled view still shows the image of whatever position it
		// held before.
		imageView.setImageResource(VersionManager.isPro() ? mThumbIds[position] : mThumbIdsFree[position]);
		
		return imageView;
	}

}
