/*
 * Client callbacks for AsyncAdapterMaker: supply the list on a background thread, receive the
 * finished adapter, and build each row view.
 */
package com.belvirio.android.control.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public interface IAsyncAdapterMakerEvent<E> {
	
	public  void loadedData(CommonAdapter adapter);

	public View getListViewRowView(LayoutInflater inflater,List<E> list, int position, View convertView, ViewGroup parent);
	
	public List<E> getData();
}
