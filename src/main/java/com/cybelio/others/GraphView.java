/*
 * Custom view that draws a list of values as either a bar chart or a line chart on a fixed 0 to
 * 100 scale. The constructor keeps the values and colour strings and pads the values with zeros up
 * to seven entries. onDraw then splits the view width into one column per value. In bar mode, each
 * bar takes the colour at its index and gets a label with its value and a percent sign when the
 * value is above zero.
 */
package com.cybelio.others;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;

import java.util.ArrayList;

public class GraphView extends View {
	private String[] horlabels;
	/**
	 * Holds the caller's own list, so the padding zeros added by the constructor appear in the
	 * caller's list too.
	 */
	public ArrayList<Float> values;
	public ArrayList<String> mColorValues;
	private Paint paint;
	private boolean type;
	private Context mContext;

	public GraphView(Context context, ArrayList<Float> mValues,
			boolean isShowValues, ArrayList<String> colorValues) {
		super(context);
		mContext = context;
		if (mValues != null)
			values = mValues;
		mColorValues = colorValues;
		// On a new object horlabels is always null here, so the seven labels are always set; they
		// serve only to fix the padded length.
		if (horlabels == null) {

			horlabels = new String[] { "1", "2", "3", "4", "5", "6", "7" };
		}

		// true draws bars, false draws a line.
		type = isShowValues;

		// pad the values with zeros up to the number of labels
		if (values != null && horlabels != null
				&& values.size() < horlabels.length) {
			// Three values, for example, get four zeros appended, giving seven columns.
			int i = horlabels.length - values.size();
			for (int j = 0; j < i; j++) {
				values.add(0.f);
			}
		}

		paint = new Paint();
		paint.setStrokeWidth(0);
	}

	@Override
	protected void onDraw(Canvas canvas) {

		float border = 0;
		float horstart = 0;
		float height = getHeight();
		float width = getWidth();
		float max = getMax();
		float min = getMin();

		float diff = max - min;
		float graphheight = height - 2 * border;

		Paint mPaint = new Paint();
		mPaint.setColor(Color.BLACK);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(4);
		paint.setTextAlign(Paint.Align.LEFT);

		// getMax and getMin are fixed at 100 and 0, so diff is always 100 and this branch always
		// runs.
		if (max != min) {

			paint.setColor(Color.CYAN);
			/*--- For bar graphs ---*/

			if (type) {
				float datalength = values.size();

				// With border at zero, the width is split evenly: 700 px over 7 values gives 100
				// px columns.
				float colwidth = (width - 2 * border) / datalength;

				for (int i = 0; i < values.size(); i++) {
					try {
						// A missing or unparsable colour string falls back to cyan.
						paint.setColor(Color.parseColor(mColorValues.get(i)));
					} catch (Exception e) {
						paint.setColor(Color.CYAN);
						e.printStackTrace();
					}

					float value = values.get(i);
					float ratio = value / diff;

					// Bars scale against 0..100: a value of 50 in a view 400 px tall gives a 200
					// px bar whose top sits at y = 200.
					float barHeight = graphheight * ratio;

					canvas.drawRect(horstart + i * colwidth, (border - barHeight)
							+ graphheight, (horstart + i * colwidth)
							+ (colwidth - 1),
							(height - (border - 1)), paint);

					canvas.drawLine(horstart, height, width, height, mPaint);

					// The bar paint is replaced here by a text paint, which is why the bar colour
					// is set again at the top of the next pass.
					paint = new Paint();

					Typeface typeface = Typeface.create("Helvetica",
							Typeface.BOLD);
					int leftMargin;
					// Label font size and left offset grow with screen width: 9 and 15 up to 320
					// px, 14 and 22 up to 480 px, and 20 and 30 above that.
					if (AppData.getDeviceWidthPixel(mContext) <= 320) {
						paint.setTextSize(9);
						leftMargin = 15;
					} else if (AppData.getDeviceWidthPixel(mContext) <= 480) {
						paint.setTextSize(14);
						leftMargin = 22;
					} else {
						paint.setTextSize(20);
						leftMargin = 30;
					}
					paint.setTypeface(typeface);
					paint.setColor(Color.BLACK);

					/*--- Set values for each column ---*/
					if (values.get(i) > 0) {
						// The label sits 8 px above the bar top and is shifted left by the margin
						// to sit roughly over the column centre.
						canvas.drawText(
								values.get(i) + "%",
								(i * colwidth + (colwidth / 2) - leftMargin),
								((border - barHeight) - 8 + graphheight), paint);
					}
					/*--- End ---*/
				}

			}

			// for line graphs
			else {
				float datalength = values.size();
				float colwidth = (width - 2 * border) / datalength;
				float halfcol = colwidth / 2;
				float lasth = 0;
				for (int i = 0; i < values.size(); i++) {
					// Each point is measured from min and joined to the previous column's point,
					// centre to centre; the first value only records its height.
					float value = values.get(i) - min;
					float ratio = value / diff;

					float h = (graphheight * ratio);

					if (i > 0) {
						canvas.drawLine((horstart + (i - 1) * colwidth)
								+ halfcol + 1, (border - lasth) + graphheight,
								(horstart + i * colwidth) + halfcol + 1,
								(border - h) + graphheight, paint);
					}
					lasth = h;
				}
			}
		}
	}

	/**
	 * Fixed top of the scale, so values read as percentages.
	 */
	private float getMax() {
		return 100;
	}

	private float getMin() {
		return 0;
	}

}
