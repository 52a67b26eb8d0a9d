package com.belvirio.swing_module.activity.main;

import android.os.Bundle;
import android.webkit.CookieSyncManager;

import com.belvirio.swing_module.activity.common.CommonActivity;

public abstract class SwingMainActivity extends CommonActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		CookieSyncManager.createInstance(this);  
        CookieSyncManager.getInstance().startSync();		
	}
	
	@Override
	protected void onResume() 
	{		
		super.onResume();

		try
		{
			CookieSyncManager.getInstance().stopSync();
		}
		catch(Exception e)
		{
			
		}
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();

		try
		{
			CookieSyncManager.getInstance().sync();
		}
		catch(Exception e)
		{
			
		}
	}

	public abstract void getNotificationCount();
	public abstract void loadUrl(String url);
	
}
