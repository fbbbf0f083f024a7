/*
 * Shows its children as sideways pages. Every child is measured and laid out at the container's
 * full width, one after another. The visible page is chosen by scrolling the container to page
 * index times width. A drag moves the scroll with the finger, and on release the view snaps to the
 * next page, the previous page, or back to the current one. mCurrentScreen is the state shared by
 * layout, touch handling and setCurrentScreen, and the listener is called only when it actually
 * changes.
 */
package com.cybelio.others;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A ViewGroup whose children are each one screen wide, laid side by side and swiped sideways a
 * screen at a time. The listener hears of each change of the screen shown.
 */
public class HorizontalPager extends ViewGroup {

	public interface OnScreenSwitchListener {
		void onScreenSwitched(int screen);
	}

	/**
	 * Index of the page shown. setCurrentScreen keeps it within 0 to childCount - 1.
	 */
	private int mCurrentScreen;
	private float mDownX;
	private final int mTouchSlop;
	private OnScreenSwitchListener mOnScreenSwitchListener;

	public HorizontalPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Minimum sideways travel before a move counts as a swipe rather than a tap on a child.
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnScreenSwitchListener(OnScreenSwitchListener onScreenSwitchListener) {
		mOnScreenSwitchListener = onScreenSwitchListener;
	}

	public void setCurrentScreen(int screen, boolean animate) {
		// Clamps the request to an existing page. For example, with 2 children a request for 5
		// becomes 1 and a request for -1 becomes 0. With no children the target is 0.
		int target = Math.max(0, Math.min(screen, getChildCount() - 1));
		boolean changed = target != mCurrentScreen;
		mCurrentScreen = target;
		scrollTo(mCurrentScreen * getWidth(), 0);
		if (changed && mOnScreenSwitchListener != null) {
			mOnScreenSwitchListener.onScreenSwitched(mCurrentScreen);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Every child is forced to exactly the container's width, so page i starts at scroll
		// offset i * width.
		int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		int height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.measure(childWidthSpec, heightMeasureSpec);
			height = Math.max(height, child.getMeasuredHeight());
		}
		// The height is the tallest child's height, fitted to the parent's height constraint.
		setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Child i spans x from i * width to (i + 1) * width. For example, with width 480,
			// child 2 spans 960 to 1440.
			child.layout(i * width, 0, (i + 1) * width, child.getMeasuredHeight());
		}
		// Scrolls again after layout because the width may have changed, which keeps the current
		// page in view.
		scrollTo(mCurrentScreen * width, 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			mDownX = event.getX();
		}
		// Takes the gesture away from the children only once a move has gone farther than the
		// touch slop from the down point. Taps still reach the children.
		return event.getAction() == MotionEvent.ACTION_MOVE && Math.abs(event.getX() - mDownX) > mTouchSlop;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = event.getX();
			return true;
		case MotionEvent.ACTION_MOVE:
			// Follows the finger: dragging left lowers x, which raises the scroll offset toward
			// the next page.
			scrollTo((int) (mCurrentScreen * getWidth() + mDownX - event.getX()), 0);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			float dx = event.getX() - mDownX;
			// A release more than a quarter of the width away switches page. For example, width
			// 480 needs more than 120 px. A left swipe (dx < 0) goes forward, and setCurrentScreen
			// stops the move at either end.
			if (Math.abs(dx) > getWidth() / 4f) {
				setCurrentScreen(mCurrentScreen + (dx < 0 ? 1 : -1), true);
			} else {
				// A shorter drag snaps back to the current page.
				scrollTo(mCurrentScreen * getWidth(), 0);
			}
			return true;
		default:
			return true;
		}
	}
}
