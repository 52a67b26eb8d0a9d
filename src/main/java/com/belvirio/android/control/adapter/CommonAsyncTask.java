/*
 * Generic AsyncTask that hands its work to a callback: doGetData runs on the background thread,
 * and its result goes to doFinishTask on the UI thread. The String parameters are ignored.
 */
package com.belvirio.android.control.adapter;

import android.os.AsyncTask;

public class CommonAsyncTask<DataType> extends AsyncTask<String, Void, DataType> {

	private ICommonAsynTaskEvent<DataType> asynTaskEvent;

	public void setAsynTaskEvent(ICommonAsynTaskEvent asynTaskEvent) {
		this.asynTaskEvent = asynTaskEvent;
	}

	@Override
	protected DataType doInBackground(String... params) {
		return asynTaskEvent.doGetData();
	}

	@Override
	protected void onPostExecute(DataType result) {
		asynTaskEvent.doFinishTask(result);
	}

	public interface ICommonAsynTaskEvent<DataType> {

		public DataType doGetData();

		public void doFinishTask(DataType results);

	}

}
