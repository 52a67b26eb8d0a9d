/*
 * Loads list data off the UI thread and wraps it in a CommonAdapter. doNotifyAdapter starts a
 * CommonAsyncTask with this object as its callback. The task's background step calls doGetData,
 * which asks the client event for the list, and its finishing step calls doFinishTask, which
 * builds a new adapter and passes it to the event's loadedData. setEvent must be called before
 * doNotifyAdapter.
 */
package com.belvirio.android.control.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

import java.util.List;

public class AsyncAdapterMaker  implements  CommonAsyncTask.ICommonAsynTaskEvent<List<Object>>,ICommonAdapterEvent{
	
	private CommonAdapter adapter;
	private CommonAsyncTask<List<Object>> asyncTask;
	private IAsyncAdapterMakerEvent event;
	private Context context;
	
	
	public void setEvent(IAsyncAdapterMakerEvent event) {
		this.event = event;
	}

	public AsyncAdapterMaker(Context context) {
		super();
		this.context = context; 
	}
	
	public Adapter getAdapter(){
		return this.adapter;
	}
	
	 public List<Object> doGetData()
     {
     	
         return event.getData();
     }

     @SuppressWarnings("unchecked")
	public void doFinishTask(List<Object> data)
     {
    	adapter = new CommonAdapter(data,context);
		adapter.setEvent(this);
		event.loadedData(adapter);
     }
     
	public void doNotifyAdapter(){
		// A fresh task is created on each call because an AsyncTask instance can run only once.
		asyncTask = new CommonAsyncTask<List<Object>>();
		asyncTask.setAsynTaskEvent(AsyncAdapterMaker.this);
		asyncTask.execute((String[]) null);
	}
	
	public View getListViewRowView(LayoutInflater inflater,List<Object> list, int position, View convertView, ViewGroup parent) {
		return event.getListViewRowView(inflater, list, position, convertView, parent);
	}
	
}
