/*
 * Draws and drives a fast-scroll index bar over a ListView: a translucent rounded strip at the
 * right edge lists the section letters, and a large centred box previews the letter under the
 * finger. A four-state machine (0 hidden, 1 fading in, 2 shown, 3 fading out) is stepped by a
 * Handler that repaints the list every 10 ms while progress moves between 0 and 1. The host must
 * call onSizeChanged before draw or onTouchEvent, because bounds is created there. Touches inside
 * the strip map y to a section through indexAt, and the list is then scrolled with the adapter's
 * SectionIndexer.
 */
package com.melrivex.yjt.indexedListView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

public class IndexScroller {
	private float barWidth;
	private float density;
	private float edgePadding;
	private float textPadding;
	/**
	 * The fade factor runs from 0 to 1 and scales the alpha of the strip and its letters.
	 */
	private float progress;
	private float scaledDensity;

	private int state = 0;
	private RectF bounds;
	/**
	 * -1 means no section is pressed, and no preview box is drawn.
	 */
	private int selectedIndex = -1;
	private int viewHeight;
	private int viewWidth;

	private boolean touching = false;
	private ListView listView = null;
	private SectionIndexer sectionIndexer = null;
	private String[] sections = null;

	/**
	 * Each message advances one animation step. State 1 closes 20% of the gap to 1 (0, 0.2, 0.36
	 * and so on) and snaps to 1 once it passes 0.9. State 3 loses 20% each step and snaps to
	 * hidden below 0.1.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (state) {
			case 1:

				progress += (1 - progress) * 0.2;
				if (progress > 0.9) {
					progress = 1;
					setState(2);
				}
				break;

			// After fade-in ends, the next 10 ms message lands here. setState(3) then holds full
			// opacity for 3000 ms before the fade-out steps begin.
			case 2:
				setState(3);
				return;

			case 3:
				progress -= progress * 0.2;
				if (progress < 0.1) {
					progress = 0;
					setState(0);
				}
				break;

			default:
				return;
			}
			// Only animating states reach this point: repaint, then queue the next step 10 ms
			// later.
			listView.invalidate();
			scheduleAnimation(10);
		}
	};

	public IndexScroller(Context context, ListView lv) {
		density = context.getResources().getDisplayMetrics().density;
		scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
		listView = lv;
		setAdapter(listView.getAdapter());
		barWidth = 20 * density;
		edgePadding = 10 * density;
		textPadding = 5 * density;
	}

	/**
	 * Divides the strip's inner height evenly among the sections and clamps y to the first or last
	 * section. For example, with top 10, padding 10, height 400 and 27 sections, each slice is
	 * 380/27 ≈ 14.07, so y = 70 gives (70−20)/14.07 ≈ 3.55, which is index 3.
	 */
	private int indexAt(float y) {
		if (sections == null)
			return 0;
		if (sections.length == 0) {
			return 0;
		}
		if (y < bounds.top + edgePadding) {
			return 0;
		}
		if (y >= bounds.top + bounds.height() - edgePadding) {
			return sections.length - 1;
		}
		return (int) ((y - bounds.top - edgePadding) / ((bounds.height() - 2 * edgePadding) / sections.length));
	}

	/**
	 * Values outside 0–3 are ignored. Entering 0 or 2 cancels any pending step, 1 restarts fade-in
	 * from 0 at once, and 3 resets to full opacity with a 3000 ms delay.
	 */
	private void setState(int state) {
		if (state < 0 || state > 3) {
			return;
		}
		this.state = state;

		switch (this.state) {
		case 0:
		case 2:
			handler.removeMessages(0);
			break;
		case 1:
			progress = 0;
			scheduleAnimation(0);
			break;
		case 3:
			progress = 1;
			scheduleAnimation(3000);
			break;
		}
	}

	private void scheduleAnimation(long delay) {

		// Clearing first keeps at most one step queued, so repeated scheduling does not speed up
		// the animation.
		handler.removeMessages(0);
		handler.sendEmptyMessageAtTime(0, SystemClock.uptimeMillis() + delay);
	}

	/**
	 * No right-edge test is made, so anything right of the strip's left edge counts, including the
	 * outer padding.
	 */
	private boolean isInside(float x, float y) {
		return x >= bounds.left && y >= bounds.top
				&& y <= bounds.top + bounds.height();
	}

	/**
	 * A hidden bar starts fading in, and a bar that is fading out restarts its 3000 ms hold at
	 * full opacity.
	 */
	public void show() {
		if (state == 0) {
			setState(1);
		} else if (state == 3) {
			setState(3);
		}
	}

	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		viewWidth = w;
		viewHeight = h;

		// The strip is barWidth wide and inset by edgePadding from the right, top and bottom
		// edges.
		bounds = new RectF(w - edgePadding - barWidth, edgePadding, w
				- edgePadding, h - edgePadding);
	}

	public void draw(Canvas canvas) {
		if (state == 0) {
			return;
		}
		Paint p = new Paint();
		p.setColor(Color.BLACK);
		p.setAlpha((int) (64 * progress));
		p.setAntiAlias(true);
		canvas.drawRoundRect(bounds, 5 * density, 5 * density, p);

		if (sections != null && sections.length > 0) {
			if (selectedIndex >= 0) {
				p = new Paint();
				p.setColor(Color.BLACK);
				p.setAlpha(96);
				p.setAntiAlias(true);
				p.setShadowLayer(3, 0, 0, Color.argb(64, 0, 0, 0));

				Paint previewTextPaint = new Paint();
				previewTextPaint.setColor(Color.WHITE);
				previewTextPaint.setAntiAlias(true);
				previewTextPaint.setTextSize(50 * scaledDensity);
				float textWidth = previewTextPaint.measureText(sections[selectedIndex]);
				// The preview box is a square whose side is the text height plus textPadding on
				// both sides, centred in the view.
				float previewSize = 2 * textPadding + previewTextPaint.descent() - previewTextPaint.ascent();
				RectF previewRect = new RectF((viewWidth - previewSize) / 2,
						(viewHeight - previewSize) / 2,
						(viewWidth - previewSize) / 2 + previewSize,
						(viewHeight - previewSize) / 2 + previewSize);

				canvas.drawRoundRect(previewRect, 5 * density, 5 * density, p);
				// The letter is centred horizontally by its measured width, and its baseline sits
				// at top + padding − ascent, since ascent is negative.
				canvas.drawText(sections[selectedIndex], previewRect.left
						+ (previewSize - textWidth) / 2 - 1, previewRect.top + textPadding
						- previewTextPaint.ascent() + 1, previewTextPaint);
			}

			Paint indexPaint = new Paint();

			indexPaint.setColor(Color.WHITE);
			indexPaint.setAlpha((int) (255 * progress));
			indexPaint.setAntiAlias(true);
			indexPaint.setTextSize(12 * scaledDensity);

			// Each letter gets an equal slice of the strip inside the padding, and paddingTop
			// centres the text height within its slice.
			float sectionHeight = (bounds.height() - 2 * edgePadding) / sections.length;
			float paddingTop = (sectionHeight - (indexPaint.descent() - indexPaint
					.ascent())) / 2;

			for (int i = 0; i < sections.length; i++) {
				float x = (barWidth - indexPaint.measureText(sections[i])) / 2;
				canvas.drawText(sections[i], bounds.left + x, bounds.top
						+ edgePadding + i * sectionHeight + paddingTop - indexPaint.ascent(),
						indexPaint);
			}
		}
	}

	/**
	 * Only a SectionIndexer adapter provides sections; its getSections result must really be a
	 * String[] for this cast. Any other adapter leaves sections unchanged.
	 */
	public void setAdapter(Adapter adapter) {
		if (adapter instanceof SectionIndexer) {
			sectionIndexer = (SectionIndexer) adapter;
			sections = (String[]) sectionIndexer.getSections();
		}
	}

	/**
	 * Returns true to consume a down or move that is inside the visible strip. Touches while the
	 * strip is hidden fall through to the list.
	 */
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (state != 0 && isInside(ev.getX(), ev.getY())) {
				progress = 1;
				setState(2);
				touching = true;
				selectedIndex = indexAt(ev.getY());
				// Jumps the list to the first position the adapter reports for the pressed
				// section.
				listView.setSelection(sectionIndexer.getPositionForSection(selectedIndex));
				return true;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (touching) {
				if (isInside(ev.getX(), ev.getY())) {
					selectedIndex = indexAt(ev.getY());
					listView.setSelection(sectionIndexer.getPositionForSection(selectedIndex));
				}
				// While touching, moves outside the strip are still consumed but keep the last
				// selection.
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
			if (touching) {
				touching = false;
				selectedIndex = -1;
			}
			// Releasing a held strip starts the 3000 ms hold and then the fade-out. The method
			// returns false so the up event still reaches the list.
			if (state == 2) {
				setState(3);
				return false;
			}
			break;
		}
		return false;
	}

	/**
	 * Acts only in the steady shown state; a fade-in already under way runs to completion.
	 */
	public void hide() {
		if (state == 2) {
			setState(3);
		}
	}
}
