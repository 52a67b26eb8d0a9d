/*
 * Callback that CommonAdapter uses to build the row view for one position of its list.
 */
package com.belvirio.android.control.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public interface ICommonAdapterEvent {
	public View getListViewRowView(LayoutInflater inflater,List<Object> list, int position, View convertView, ViewGroup parent);
}
