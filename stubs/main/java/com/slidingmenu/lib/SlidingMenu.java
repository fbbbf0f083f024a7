/*
 * Small working replacement for the SlidingMenu library's view, which no registry serves. It
 * holds the content above and the menu behind it, both in the view tree so that findViewById
 * reaches them; showBehind slides the content aside, leaving the behind offset of it in view,
 * and showAbove slides it back over the menu. Only the members that the app calls are here.
 */
package com.slidingmenu.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
	private final FrameLayout mBehind;
	private final FrameLayout mAbove;
	private int mBehindOffset;
	private boolean mBehindShowing;

	public SlidingMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		mBehind = new FrameLayout(context);
		mBehind.setVisibility(View.INVISIBLE);
		mAbove = new FrameLayout(context);
		addView(mBehind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(mAbove, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setContent(int layoutRes) {
		mAbove.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutRes, mAbove, true);
	}

	public void setViewBehind(int layoutRes, int mode) {
		mBehind.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutRes, mBehind, true);
	}

	public void setBehindOffsetRes(int dimenRes, int mode) {
		mBehindOffset = getResources().getDimensionPixelSize(dimenRes);
	}

	/**
	 * Empty body: the scale is ignored, while the library scrolls the menu by that fraction of the
	 * content's travel.
	 */
	public void setBehindScrollScale(float scale, int mode) {
	}

	/**
	 * Jumps straight to the open position, where the library animates the slide.
	 */
	public void showBehind(int mode) {
		mBehindShowing = true;
		mBehind.setVisibility(View.VISIBLE);
		mAbove.setTranslationX(Math.max(0, getWidth() - mBehindOffset));
	}

	public void showAbove() {
		mBehindShowing = false;
		mAbove.setTranslationX(0);
		mBehind.setVisibility(View.INVISIBLE);
	}

	public boolean isBehindShowing() {
		return mBehindShowing;
	}
}
