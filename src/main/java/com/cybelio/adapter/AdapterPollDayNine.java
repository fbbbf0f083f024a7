/*
 * Fills the shared dashboard row layout from setGetPoolDayOne records, one row per record. The
 * four-argument constructor works on a copy of the list and removes records that don't match a
 * state filter, so getCount and getView only ever see the filtered records. The other constructors
 * use the caller's list as given. getView compares tag, so one of the constructors that set it
 * must be used. The three call buttons capture the row position and dial numbers taken from that
 * same record.
 */
package com.cybelio.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrivia.R;
import com.cybelio.parse.setGetPoolDayOne;

import java.util.ArrayList;

/**
 * Binds one row per entry in two modes, chosen by tag. "VTRReportDetails" shows the name,
 * total poll and percentage. Any other tag shows the AC, problem and resume status, colours the
 * status cell, and offers call buttons for the RO, SO and PO numbers.
 */
public class AdapterPollDayNine extends BaseAdapter {
	/**
	 * Either the caller's own list or, from the four-argument constructor, a filtered shallow copy
	 * of it.
	 */
	private ArrayList<setGetPoolDayOne> registeredList;
	Context mContext;
	private LayoutInflater nInflater;
	/**
	 * tag picks the row mode in getView. state defaults to "normal" and is read only by the
	 * filtering constructor.
	 */
	String tag, state = "normal";

	public AdapterPollDayNine(Context context) {

		this.mContext = context;

		nInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public AdapterPollDayNine(Context context, ArrayList<setGetPoolDayOne> registeredArray) {

		this.mContext = context;
		this.registeredList = registeredArray;

		nInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public AdapterPollDayNine(Context context, ArrayList<setGetPoolDayOne> registeredArray,
			String tag) {

		this.mContext = context;
		this.registeredList = registeredArray;
		this.tag = tag;

		nInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public AdapterPollDayNine(Context context, ArrayList<setGetPoolDayOne> registeredArray,
			String tag, String state) {

		this.mContext = context;
		// clone copies only the list container, so removeAll below leaves the caller's list intact
		// while the records themselves stay shared.
		this.registeredList = (ArrayList<setGetPoolDayOne>) registeredArray.clone();
		this.tag = tag;

		nInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.state = state;

		// Keep only the entries matching the requested resume state or problem type
		ArrayList<setGetPoolDayOne> notMatching = new ArrayList<setGetPoolDayOne>();
		// Records to drop are collected first and removed after the loop, so indices don't shift
		// while i walks the list.
		for (int i = 0; i < registeredList.size(); i++) {

			// With state "Resumed" only records whose getPollResumed equals "Resumed" survive.
			// With "EVM" only records whose getProblem equals "EVM" survive. Any other state, such
			// as the default "normal", adds nothing to notMatching, so every record is kept.
			if (state.equals("Resumed") || state.equals("Not Resumed")) {

				if (!registeredList.get(i).getPollResumed().equals(state)) {
					notMatching.add(registeredList.get(i));
				}
			} else if (state.equals("EVM") || state.equals("LW") || state.equals("OTH")) {

				if (!registeredList.get(i).getProblem().equals(state)) {
					notMatching.add(registeredList.get(i));

				}

			}
		}
		registeredList.removeAll(notMatching);

	}

	@Override
	public int getCount() {
		return registeredList.size();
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
			convertView = nInflater.inflate(R.layout.inflate_dashboardone, parent, false);

			holder = new ViewHolder();
			holder.PSName = (TextView) convertView
					.findViewById(R.id.inflate_txt_dashboardone_subtwo);
			holder.PS = (TextView) convertView.findViewById(R.id.inflate_txt_dashboardone_subone);
			holder.ACName = (TextView) convertView.findViewById(R.id.inflate_txt_dashboardone_sub2);
			holder.TotalPoll = (TextView) convertView
					.findViewById(R.id.inflate_txt_dashboardone_subthree);
			holder.Percentage = (TextView) convertView
					.findViewById(R.id.inflate_txt_dashboardone_subfour);
			holder.rltv_resume = (RelativeLayout) convertView
					.findViewById(R.id.inflate_rltv_dashboardone_subfour);
			holder.main_layout = (LinearLayout) convertView
					.findViewById(R.id.inflate_lnrlayout_dashboardone);
			holder.btn_layout = (LinearLayout) convertView.findViewById(R.id.inflate_lnrlayout_call);
			holder.call_ro = (Button) convertView.findViewById(R.id.button1);
			holder.call_so = (Button) convertView.findViewById(R.id.button2);
			holder.call_po = (Button) convertView.findViewById(R.id.button3);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();

		}

		// This resets the AC cell to visible because a recycled row may have hidden it in the
		// no-comma branch.
		holder.ACName.setVisibility(View.VISIBLE);
		if (tag.equals("VTRReportDetails")) {

			// getPS "12,North" puts "12" in PS and "North" in ACName. A value without a comma goes
			// whole into PS and the AC cell is hidden.
			if (registeredList.get(position).getPS().contains(",")) {
				holder.PS.setText(registeredList.get(position).getPS().split(",")[0]);
				holder.ACName.setText(registeredList.get(position).getPS().split(",")[1]);
			} else {
				holder.PS.setText(registeredList.get(position).getPS());
				holder.ACName.setVisibility(View.GONE);
			}
			holder.PSName.setText(registeredList.get(position).getPSName());
			// Report mode puts totals into these two cells. The other mode reuses the same cells
			// for the problem and the resume status.
			holder.TotalPoll.setText(registeredList.get(position).getTotalPoll());
			holder.Percentage.setText(registeredList.get(position).getPercentage());
		} else

		{
			if (registeredList.get(position).getPS().contains(",")) {
				holder.PS.setText(registeredList.get(position).getPS().split(",")[0]);
				holder.ACName.setText(registeredList.get(position).getPS().split(",")[1]);
			} else {
				holder.PS.setText(registeredList.get(position).getPS());
				holder.ACName.setVisibility(View.GONE);
			}
			holder.PSName.setText(registeredList.get(position).getAC());

			holder.TotalPoll.setText(registeredList.get(position).getProblem());
			holder.Percentage.setText(registeredList.get(position).getPollResumed());

			// Colours and button visibility are set only for these four status values. For any
			// other status, the row keeps the colours and button state of the view it was recycled
			// from. The "EVM" and "LW" checks here read getPollResumed, not getProblem.
			if (registeredList.get(position).getPollResumed().equals("Resumed")) {
				holder.rltv_resume.setBackgroundColor(mContext.getResources().getColor(R.color.green));
				holder.Percentage.setTextColor(mContext.getResources().getColor(R.color.white));
				holder.btn_layout.setVisibility(View.GONE);
			} else if (registeredList.get(position).getPollResumed().equals("Not Resumed")) {
				holder.rltv_resume
						.setBackgroundColor(mContext.getResources().getColor(R.color.red_light));
				holder.Percentage.setTextColor(mContext.getResources().getColor(R.color.white));
				holder.btn_layout.setVisibility(View.VISIBLE);
			} else if (registeredList.get(position).getPollResumed().equals("EVM")) {
				holder.rltv_resume
						.setBackgroundColor(mContext.getResources().getColor(R.color.red_light));
				holder.Percentage.setTextColor(mContext.getResources().getColor(R.color.white));
				holder.btn_layout.setVisibility(View.VISIBLE);
			} else if (registeredList.get(position).getPollResumed().equals("LW")) {
				holder.rltv_resume
						.setBackgroundColor(mContext.getResources().getColor(R.color.red_light));
				holder.Percentage.setTextColor(mContext.getResources().getColor(R.color.white));
				holder.btn_layout.setVisibility(View.VISIBLE);
			}

		}

		// Listeners are replaced on every bind so each one captures the current position instead
		// of the one a recycled view last showed. SecurityException and similar failures from
		// startActivity are caught and printed.
		holder.call_ro.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					Intent mIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
							+ registeredList.get(position).getRo_number()));
					mContext.startActivity(mIntent);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		// This dials the SO number of the same record, and failures are handled the same way.
		holder.call_so.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				try {
					Intent mIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
							+ registeredList.get(position).getSo_number()));
					mContext.startActivity(mIntent);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		// This dials the PO number of the same record.
		holder.call_po.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					Intent mIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
							+ registeredList.get(position).getPo_number()));
					mContext.startActivity(mIntent);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		return convertView;
	}

	/**
	 * Holds the views looked up once when a row is inflated, so rebinding a recycled row skips
	 * findViewById.
	 */
	private static class ViewHolder {

		private TextView ACName;
		private TextView PSName;
		private TextView PS;
		private TextView TotalPoll;
		private TextView Percentage;
		private LinearLayout main_layout, btn_layout;
		private RelativeLayout rltv_resume;
		private Button call_so, call_ro, call_po;

	}

}
