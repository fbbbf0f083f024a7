/*
 * Spinner adapter that shows a list of names, with one constructor each for district, PC and AC
 * lists. Only the matching list field is stored per instance and the other two stay null. The
 * shown text always comes from the name list handed to ArrayAdapter.
 */
package com.cybelio.uiscreen;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.cybelio.parse.ACListSetGet;
import com.cybelio.parse.DistrictListSetGet;
import com.cybelio.parse.PCListSetGet;

import java.util.ArrayList;

public class ArrayaAdapter extends ArrayAdapter<String> {

	Context mContext;
	private LayoutInflater nInflater;
	private ArrayList<DistrictListSetGet> mDistList;
	private ArrayList<PCListSetGet> mPcDistList;
	private ArrayList<ACListSetGet> mACDistList;

	public ArrayaAdapter(Context context, int textViewResourceId,ArrayList<DistrictListSetGet> distList,ArrayList<String> mdistListName) {
		super(context, textViewResourceId,mdistListName);
		mContext=context;
		this.mDistList=distList;
		nInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	/**
	 * Generic lists erase to the same type, so the unused int here and the String below are what
	 * make the three constructor signatures distinct.
	 */
	public ArrayaAdapter(Context context, int textViewResourceId,ArrayList<PCListSetGet> distList,ArrayList<String> mdistListName,int pcData) {
		super(context, textViewResourceId,mdistListName);
		mContext=context;
		this.mPcDistList=distList;
		nInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	public ArrayaAdapter(Context context, int textViewResourceId,ArrayList<ACListSetGet> distList,ArrayList<String> mdistListName,String aCData) {
		super(context, textViewResourceId,mdistListName);
		mContext=context;
		this.mACDistList=distList;
		nInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	/**
	 * Only the closed spinner's view is built here; drop-down rows are drawn by ArrayAdapter from
	 * textViewResourceId.
	 */
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		// A new simple_spinner_item row is inflated on every call and the passed view is not
		// reused. The tag holds the position, not the holder.
		view = nInflater.inflate(android.R.layout.simple_spinner_item, parent, false);
		holder = new ViewHolder();
		holder.name = (TextView) view.findViewById(android.R.id.text1);
		holder.name.setText(getItem(position));
		view.setTag(position);
		return view;
	}
	private static class ViewHolder {
		private TextView name; 
	}
}
