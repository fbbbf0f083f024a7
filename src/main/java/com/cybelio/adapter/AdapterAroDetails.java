/*
 * Turns each string entry into a list row that shows a formatted label and a call link, and the
 * call link dials the phone part of that entry. getView reuses inflated rows through a ViewHolder
 * kept in the row's tag, then parses the entry for display. It also stores the number to dial as
 * the call view's own tag, which the click listener reads back when the link is tapped. The list
 * is only assigned by the two-argument constructor.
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

import java.util.ArrayList;

public class AdapterAroDetails extends BaseAdapter {
	private ArrayList<String> myaro_list;
	Context mContext;
	private LayoutInflater nInflater;

	public AdapterAroDetails(Context context) {

		this.mContext = context;

		nInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public AdapterAroDetails(Context context, ArrayList<String> aro_list) {

		this.mContext = context;
		this.myaro_list = aro_list;
		
		nInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return myaro_list.size();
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
	public View getView(final int position, View convertView,
			ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			
			convertView = nInflater.inflate(
					R.layout.adapter_aro_details,
					parent, false);

			holder = new ViewHolder();
			
			holder.phonenumber = (TextView) convertView
					.findViewById(R.id.adapter_aro_details_txt_phonenumber);
			holder.call = (TextView) convertView
					.findViewById(R.id.adapter_aro_details_call);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();

		}
		
		// Entries look like "<number> <name>,<phone>"; fall back to the raw entry if not
		try{
			// For the entry "12 North,9876543210" the label becomes "S-12(North)   9876543210" and
			// the dial tag becomes "9876543210". An entry with no comma, or with no space before
			// the comma, throws an index error and lands in the catch.
			holder.phonenumber
			.setText("S-"+myaro_list.get(position).split(",")[0].split(" ")[0] +"("+
					myaro_list.get(position).split(",")[0].split(" ")[1]+")   "+myaro_list.get(position).split(",")[1] );
	holder.call.setTag(myaro_list.get(position).split(",")[1]);
		}catch(Exception e){
			holder.phonenumber.setText(myaro_list.get(position));
			holder.call.setTag(myaro_list.get(position));
			e.printStackTrace();
		}
		
		// Visibility is written on every bind because a recycled row keeps whatever state the
		// previous entry left on it. The link is hidden only for an empty entry.
		if (myaro_list.get(position).length() > 0) {
			holder.call.setVisibility(View.VISIBLE);
			
		} else {
			holder.call.setVisibility(View.GONE);
			
		}
		
		// The number is read from the tag at click time, so the tap dials whatever the latest bind
		// stored on this view. ACTION_CALL needs the CALL_PHONE permission, and a refused start is
		// caught and printed.
		holder.call.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {

					Intent mIntent = new Intent(Intent.ACTION_CALL, Uri
							.parse("tel:" + v.getTag().toString()));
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

		private TextView phonenumber;
		private TextView call;

	}

}
