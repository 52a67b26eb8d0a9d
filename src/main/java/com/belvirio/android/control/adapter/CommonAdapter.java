/*
 * List adapter over a caller-supplied list: the count and the items come straight from the list,
 * and each item's id is its position. Every row view is built by the ICommonAdapterEvent passed to
 * setEvent, so that must be set before the list is displayed.
 */
package com.belvirio.android.control.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

@SuppressWarnings("unchecked")
public class CommonAdapter extends BaseAdapter {
	private ICommonAdapterEvent event;
	public void setEvent(ICommonAdapterEvent event) {
		this.event = event;
	}
	
	
	private LayoutInflater mInflater;
	private List list;
	private Context context;
	
	public CommonAdapter(List list,Context context) {
		super();
		this.context = context;
		this.list = list;
		mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return list.size();
	}
	
	public void setList(List list){
		// Replaces the backing list only; no change notification is sent here.
		this.list = list;
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		return event.getListViewRowView(mInflater, list, position, convertView, parent);
	}
}
