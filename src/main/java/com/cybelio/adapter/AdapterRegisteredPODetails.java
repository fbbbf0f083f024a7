/*
 * Lists setGetPoolDayOne records as rows that show a PS type, an AC part and a mobile number, with
 * a call link. getView splits getPS into two cells, writes the number and stores it as the call
 * view's tag, and the click listener dials that tag. isUnReg only changes the number label, adding
 * an "RO: " prefix. When the number is empty, a notice replaces the label and the call link is
 * hidden.
 */
package com.cybelio.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenrivia.R;
import com.cybelio.parse.setGetPoolDayOne;

import java.util.ArrayList;

public class AdapterRegisteredPODetails extends BaseAdapter {
	private ArrayList<setGetPoolDayOne> registeredList;
	Context mContext;
	private LayoutInflater nInflater;
	/**
	 * This is false by default and from the two-argument constructor. The one-argument constructor
	 * leaves registeredList null.
	 */
	boolean isUnReg;

	public AdapterRegisteredPODetails(Context context) {

		this.mContext = context;

		nInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public AdapterRegisteredPODetails(Context context, ArrayList<setGetPoolDayOne> registeredArray,
			boolean isUnReg) {

		this.mContext = context;
		this.registeredList = registeredArray;
		this.isUnReg = isUnReg;

		nInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public AdapterRegisteredPODetails(Context context, ArrayList<setGetPoolDayOne> registeredArray) {

		this.mContext = context;
		this.registeredList = registeredArray;
		isUnReg = false;

		nInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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

			convertView = nInflater.inflate(R.layout.adapter_pollday_dashboard_details, parent,
					false);

			holder = new ViewHolder();

			holder.TYPE = (TextView) convertView
					.findViewById(R.id.adapter_pollday_dashboard_txt_ps_number);
			holder.ACNO = (TextView) convertView
					.findViewById(R.id.adapter_pollday_dashboard_txt_ac_name);

			holder.phonenumber = (TextView) convertView
					.findViewById(R.id.adapter_pollday_dashboard_txt_phonenumber);
			holder.call = (TextView) convertView.findViewById(R.id.adapter_pollday_dashboard_call);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The AC cell is reset to visible because a recycled row may have hidden it.
		holder.ACNO.setVisibility(View.VISIBLE);
		// "12,North" gives TYPE "12" and ACNO "North". Without a comma the whole value goes into
		// TYPE and ACNO is hidden.
		if (registeredList.get(position).getPS().contains(",")) {
			holder.TYPE.setText(registeredList.get(position).getPS().split(",")[0]);
			holder.ACNO.setText(registeredList.get(position).getPS().split(",")[1]);
		} else {
			holder.TYPE.setText(registeredList.get(position).getPS());
			holder.ACNO.setVisibility(View.GONE);
		}
		// With isUnReg, "9876543210" shows as "RO: 9876543210".
		if (isUnReg)
			holder.phonenumber.setText("RO: " + registeredList.get(position).getMobile_No());
		else
			holder.phonenumber.setText(registeredList.get(position).getMobile_No());
		// The link is made visible first so a recycled row hidden earlier can reappear. An empty
		// number then overwrites the label set just above and hides the link again, leaving the
		// old tag in place but out of reach.
		holder.call.setVisibility(View.VISIBLE);
		if (registeredList.get(position).getMobile_No().length() > 0) {
			holder.call.setTag(registeredList.get(position).getMobile_No());
		} else {
			holder.phonenumber.setText("RO number not available");
			holder.call.setVisibility(View.GONE);
		}

		// The number is read from the tag when the link is tapped, so it matches the latest bind
		// of this view.
		holder.call.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				try {

					Intent mIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
							+ v.getTag().toString()));
					mContext.startActivity(mIntent);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});

		return convertView;
	}

	private static class ViewHolder {

		public TextView TYPE;
		public TextView ACNO;
		private TextView phonenumber;
		private TextView call;

	}
}
