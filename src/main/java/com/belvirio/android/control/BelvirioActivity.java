/*
 * Base activity that keeps a name-to-view registry for its BelvirioView screens and tracks
 * foreground state in a static flag set by the lifecycle callbacks.
 */
package com.belvirio.android.control;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import java.util.HashMap;

public class BelvirioActivity extends Activity{
	
	 /**
	  * Shared by every instance: onCreate and onResume set it and onPause clears it, so the latest
	  * callback from any activity decides the value.
	  */
	 public static boolean isAppRunning = false;
	
	 private HashMap<String,BelvirioView> hsViewMap;
	 private SharedPreferences mPrefs;
	 protected void setView(String viewName,BelvirioView view){
		 if(hsViewMap == null){
			 hsViewMap =  new  HashMap<String,BelvirioView>();
		 }
		 hsViewMap.put(viewName, view);
	 }
	 
	 protected BelvirioView getView(String viewName){
		 // Expects setView to have run first, because the map is only created there.
		 return hsViewMap.get(viewName);
	 }
	 
	public void setStringToTextView(int layoutId,String strText){
		TextView text = (TextView)this.findViewById(layoutId);
		text.setText(strText);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isAppRunning = true;
	}
	@Override
	public void onPause()
	{
	    isAppRunning = false;
	    super.onPause();
	}
	
	@Override
	protected void onResume() {
		isAppRunning = true;
		super.onResume();
	}
}
