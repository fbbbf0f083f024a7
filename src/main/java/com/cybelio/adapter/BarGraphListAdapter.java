/*
 * Draws one table row per PollProgressReportGridSetGet, showing a name, a poll percentage and four
 * count columns. Rows alternate between two colour bands by position parity, and a row named
 * "total" gets its own highlight. getCount treats a null list as empty. Every colour is rewritten
 * on each bind because ListView recycles row views between positions.
 */
package com.cybelio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrivia.R;
import com.cybelio.parse.PollProgressReportGridSetGet;

import java.util.ArrayList;

public class BarGraphListAdapter extends BaseAdapter {

	private LayoutInflater nInflater;
	/**
	 * This may be null, in which case getCount returns 0 and getView is never reached.
	 */
	ArrayList<PollProgressReportGridSetGet> mArrayList;
	Context mContext;

	public BarGraphListAdapter(Context context,
			ArrayList<PollProgressReportGridSetGet> grid) {
		this.mContext = context;
		this.mArrayList = grid;
		nInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return mArrayList != null ? mArrayList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		if (convertView == null) {

			convertView = nInflater.inflate(R.layout.inflate_bargraph_item,
					parent, false);

			holder = new ViewHolder();
			holder.txt1 = (TextView) convertView.findViewById(R.id.textView1);
			holder.txt2 = (TextView) convertView.findViewById(R.id.textView2);
			holder.txt3 = (TextView) convertView.findViewById(R.id.textView31);
			holder.txt4 = (TextView) convertView.findViewById(R.id.textView32);
			holder.txt5 = (TextView) convertView.findViewById(R.id.textView34);
			holder.txt6 = (TextView) convertView.findViewById(R.id.textView35);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();

		}

		holder.txt1.setText(mArrayList.get(position).getName());
		// Alternate row colours
		if (position % 2 == 0) {
			// Even positions (0, 2, …) get a black percent cell, blue cells and white text. Odd
			// positions get a grey percent cell, cyan cells and black text. Both branches write
			// every cell so a recycled row doesn't keep the other band's colours.
			holder.txt2.setBackgroundColor(Color.parseColor("#000000"));
			holder.txt1.setBackgroundColor(Color.parseColor("#2E9AFE"));
			holder.txt3.setBackgroundColor(Color.parseColor("#2E9AFE"));
			holder.txt4.setBackgroundColor(Color.parseColor("#2E9AFE"));
			holder.txt5.setBackgroundColor(Color.parseColor("#2E9AFE"));
			holder.txt6.setBackgroundColor(Color.parseColor("#2E9AFE"));
			holder.txt1.setTextColor(mContext.getResources().getColor(
					android.R.color.white));
			holder.txt3.setTextColor(mContext.getResources().getColor(
					android.R.color.white));
			holder.txt4.setTextColor(mContext.getResources().getColor(
					android.R.color.white));
			holder.txt5.setTextColor(mContext.getResources().getColor(
					android.R.color.white));
			holder.txt6.setTextColor(mContext.getResources().getColor(
					android.R.color.white));
			holder.txt1.setTextColor(mContext.getResources().getColor(
					android.R.color.white));
		} else {
			holder.txt2.setBackgroundColor(Color.parseColor("#424242"));
			holder.txt1.setTextColor(Color.parseColor("#000000"));
			holder.txt1.setBackgroundColor(Color.parseColor("#00FFFF"));
			holder.txt3.setBackgroundColor(Color.parseColor("#00FFFF"));
			holder.txt4.setBackgroundColor(Color.parseColor("#00FFFF"));
			holder.txt5.setBackgroundColor(Color.parseColor("#00FFFF"));
			holder.txt6.setBackgroundColor(Color.parseColor("#00FFFF"));
			holder.txt1.setTextColor(Color.parseColor("#000000"));
			holder.txt3.setTextColor(Color.parseColor("#000000"));
			holder.txt4.setTextColor(Color.parseColor("#000000"));
			holder.txt5.setTextColor(Color.parseColor("#000000"));
			holder.txt6.setTextColor(Color.parseColor("#000000"));
		}

		// This runs after the band block so its highlight wins. "Total" or "TOTAL" also match. The
		// percent text is cleared, and both the name cell and the percent cell turn pale yellow.
		if (mArrayList.get(position).getName().equalsIgnoreCase("total")) {

			holder.txt2.setText("");
			holder.txt1.setTextColor(Color.parseColor("#000000"));
			holder.txt1.setBackgroundColor(Color.parseColor("#fcf9a7"));
			holder.txt2.setBackgroundColor(Color.parseColor("#fcf9a7"));
		} else {
			// Outside the total row, the name text colour is set back to the band colour, undoing
			// the black a recycled total row would leave.
			if (position % 2 == 0)
				holder.txt1.setTextColor(mContext.getResources().getColor(
						android.R.color.white));
			else
				holder.txt1.setTextColor(Color.parseColor("#000000"));

			// Only non-total rows show a percentage, and the total row blanks it above, so neither
			// case keeps stale text.
			holder.txt2.setText(mArrayList.get(position).getPollPercent());
		}

		// The four count columns take the getter strings as they are, for every row including the
		// total row.
		holder.txt3.setText(mArrayList.get(position)
				.getTotalElecFromTotalPs());
		holder.txt4.setText(mArrayList.get(position)
				.getTotalPsCount());
		holder.txt5.setText(mArrayList.get(position)
				.getVotingPsCount());
		holder.txt6.setText(mArrayList.get(position).getTotalPoll());

		return convertView;
	}

	/**
	 * txt1 to txt6 hold the name, percent, elector total, PS count, voting PS count and total poll
	 * cells, in the order getView binds them.
	 */
	private static class ViewHolder {
		private TextView txt1;
		private TextView txt2;
		private TextView txt3;
		private TextView txt4;
		private TextView txt5;
		private TextView txt6;
		private RelativeLayout rltv_percent;

	}
}
