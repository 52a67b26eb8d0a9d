/*
 * Base activity for the main screens that keeps web cookies in sync and shows push messages that
 * carry no link. onCreate starts cookie syncing and opens the message screen for such a message.
 * onResume restarts syncing and onPause flushes it. Subclasses supply notification counting and
 * URL loading.
 */
package com.belvirio.swing_module.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.CookieSyncManager;

import com.belvirio.swing_module.activity.common.CommonActivity;
import com.belvirio.swing_module.activity.message.MessageActivity;

public abstract class SwingMainActivity extends CommonActivity
{
	private static final int MESSAGE_REQ_CODE = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		CookieSyncManager.createInstance(this);  
        CookieSyncManager.getInstance().startSync();		

		// A push's message without a link is shown on the message screen
		String message = getIntent().getStringExtra("message");
		String linkUrl = getIntent().getStringExtra("link_url");
		// Only on a fresh start, with a message and an empty or missing link; a push with a link
		// is left to the subclass.
		if((savedInstanceState == null) && (message != null) && ((linkUrl == null) || linkUrl.equals("")))
		{
			startActivityForResult(new Intent(this, MessageActivity.class).putExtra("message", message), MESSAGE_REQ_CODE);
		}
	}
	
	@Override
	protected void onResume() 
	{		
		super.onResume();

		try
		{
			CookieSyncManager.getInstance().startSync();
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
			// Flushes cookies to storage when the screen leaves the foreground.
			CookieSyncManager.getInstance().sync();
		}
		catch(Exception e)
		{
			
		}
	}

	public abstract void getNotificationCount();
	public abstract void loadUrl(String url);
	
}
