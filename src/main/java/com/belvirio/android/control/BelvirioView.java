/*
 * Abstract screen wrapper: the constructor inflates a layout into a detached View tied to its
 * parent activity, and subclasses implement onStartView, which BelvirioViewGroup calls after
 * attaching that View.
 */
package com.belvirio.android.control;

import android.view.View;

public  abstract class BelvirioView{
	
	private View view;
	
	private BelvirioActivity parentActivity;
	
	private boolean isLoading;
	
	private boolean isRefreshing;
	

	public BelvirioView(BelvirioActivity parent,int layoutId) {
		parentActivity = parent;
		view = View.inflate(parentActivity, layoutId,null);
	}

	public View findViewById(int id){
		return view.findViewById(id);
	}

	public abstract void onStartView();
	
	public BelvirioActivity getParentActivity() {
		return parentActivity;
	}

	public View getView() {
		return view;
	}
}
