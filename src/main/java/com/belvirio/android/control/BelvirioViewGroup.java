/*
 * Wraps an Android ViewGroup so BelvirioView screens can be attached: addView appends, setView
 * first removes all children so only the new one remains, and both call onStartView only after the
 * view is attached.
 */
package com.belvirio.android.control;

import android.view.View;
import android.view.ViewGroup;

public class BelvirioViewGroup {

	private ViewGroup viewGroup;

	public BelvirioViewGroup(ViewGroup viewGroup) {
		this.viewGroup = viewGroup;
	}

	public void addView(BelvirioView view) {
		viewGroup.addView(view.getView());
		view.onStartView();
	}
	
	public void setView(BelvirioView view) {
		viewGroup.removeAllViews();
		viewGroup.addView(view.getView());
		view.onStartView();
	}
	public  void removeViewAt(int location){
		viewGroup.removeViewAt(location);
	}
	public  int getChildCount(){
		return viewGroup.getChildCount();
	}
	public  View getChildAt(int location){
		return viewGroup.getChildAt(location);
	}

}
