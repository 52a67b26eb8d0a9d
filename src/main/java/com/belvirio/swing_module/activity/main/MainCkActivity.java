/*
 * Hosts the app's main screen, a web view control with an optional bottom navigation bar, for a
 * wrapped web site. onCreate picks a layout and, on a fresh start, asks the API server whether a
 * newer version exists. It then requests storage and vibrate permissions, binds the views through
 * setLayoutItem and loads a start URL taken from the intent or the app's home URL. Last it wires
 * the navigation buttons and refreshes the user state. Page changes come back through
 * webViewChange, which swaps the back and forward icons. The notification panel is a fragment on
 * the back stack that slides in and out.
 */
package com.belvirio.swing_module.activity.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.belvirio.swing.ui.control.ckwebview.ckwebview.SwingCkWebView;
import com.belvirio.swing.ui.control.ckwebview.ckwebview.SwingCkWebViewControl;
import com.belvirio.swing.ui.control.webview.SwingWebViewChangeInterface;
import com.belvirio.swing_module.R;
import com.belvirio.swing_module.fragment.NotificationFragment;
import com.belvirio.swing_module.system.control.dialog.ConfigDialog;
import com.belvirio.swing_module.system.httpclient.SwingAsyncHttpClient;
import com.belvirio.swing_module.system.network.CommonClientResponseHandler;
import com.belvirio.swing_module.system.network.NotificationClient;
import com.belvirio.swing_module.system.network.NotificationClientResponseHandler;
import com.belvirio.swing_module.system.resource.SwingSingleton;
import com.belvirio.swing_module.system.resource.SwingVariable;
import com.belvirio.swing_module.system.utils.SwingAndroidUtils;
import com.belvirio.swing_module.system.utils.SwingGooglePlayMarketUpdateModule;
import com.belvirio.swing_module.system.utils.SwingUtils;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;
import org.xwalk.core.XWalkNavigationHistory;

@SuppressLint("JavascriptInterface")
@SuppressWarnings("deprecation")
public class MainCkActivity extends SwingMainActivity implements SwingWebViewChangeInterface
{
	private ViewGroup navigationLayout;
	/**
	 * findViewById yields null when the inflated layout has no such id, so onCreate checks each of
	 * these views for null before attaching a listener.
	 */
	private ViewGroup webViewBackButton;
	private ViewGroup webViewNextButton;
	
	/**
	 * webViewChange swaps the backgrounds of these images between the enabled and disabled arrow
	 * icons.
	 */
	private ImageView webViewBackImage;
	private ImageView webViewNextImage;
	
	private View navigationHomeButton;
	/**
	 * getNotificationCount casts this view to Button, so the layout must give this id to a Button.
	 */
	private View navigationNotificationButton;
	private View navigationRefreshButton;
	private View navigationShareButton;
	private View navigationConfigButton;
	private View navigationMenuButton;
	
	/**
	 * Bound in setLayoutItem; almost every method dereferences it, so they all rely on
	 * setLayoutItem having run first in onCreate.
	 */
	private SwingCkWebViewControl mCkWebViewControl;
	
	/**
	 * Replaced by a new dialog on each tap of the config button.
	 */
	private ConfigDialog configDialog = null;

	/**
	 * Built in the constructor so it already exists when the version check's response arrives.
	 */
	private SwingGooglePlayMarketUpdateModule swingGooglePlayMarketUpdateModule = null;
	
	/**
	 * Holds the control's pending file-chooser callback only for the length of onActivityResult.
	 */
	ValueCallback mFilePathCallback;
	
	public MainCkActivity()
	{
		swingGooglePlayMarketUpdateModule = new SwingGooglePlayMarketUpdateModule(MainCkActivity.this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		
		// Writes the main web view's state into the same bundle that onRestoreInstanceState later
		// reads back.
		mCkWebViewControl.getMainWebView().saveState(outState);
	}
	@Override
	public void onBackPressed() 
	{
		// The default back action runs only when closeSubWebView returns false.
		if(mCkWebViewControl.closeSubWebView() == false)
			super.onBackPressed();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);
		
		mCkWebViewControl.getMainWebView().restoreState(savedInstanceState);
	}
	@Override
	protected void onStart() 
    {
		super.onStart();
    }

	/**
	 * Returns true when context or permissions is null, and false at the first permission that is
	 * not granted; e.g. storage granted but vibrate denied gives false.
	 */
	public boolean hasPermissions(Context context, String... permissions) 
	{
	    if (context != null && permissions != null) 
	    {
	        for (String permission : permissions) 
	        {
	            if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED)
	            {
	                return false;
	            }
	        }
	    }
	    return true;
	}	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// The same flag also skips the version check and the user refresh below.
		if(SwingVariable.IS_WEBVIEW_ONLY)
		{
			setContentView(R.layout.ck_main_empty);
		}
		else
		{
			setContentView(R.layout.ck_main);
		}
		
		try
		{
			// A null bundle means a fresh start rather than a re-creation, so the version check
			// runs once per launch and not again after, for example, a rotation.
			if ((savedInstanceState == null) && (SwingVariable.IS_WEBVIEW_ONLY == false))
			{
				// 앱의 새 버전을 검사한다.
				onNewVersion();
			}
		}
		catch (NameNotFoundException e)
		{
			e.printStackTrace();
		}
				
        // Request code 1; the request is sent only when at least one of the three permissions is
        // missing.
        int PERMISSION_ALL = 1;
        
        String[] PERMISSIONS = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.VIBRATE
        };
        
        if(!hasPermissions(this, PERMISSIONS))
        {
             ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_ALL);
        }       
		
		// Must run before setWebViewSetting and the listener setup, because both use the views and
		// the control bound here.
		setLayoutItem();

		String initUrl = null;
		
		if((getIntent() != null) && (getIntent().getData()) != null)
		{
			initUrl = getIntent().getData().toString();
			
			if(initUrl.indexOf("http") < 0)
				initUrl = null;
		}
		
		if(getIntent() != null)
		{
			// A non-empty push link overrides the data URI; if both are absent, initUrl stays null
			// and setWebViewSetting loads the home URL.
			String linkUrl = getIntent().getStringExtra(PUSH_LINK_URL);
			
			if((linkUrl != null) && (linkUrl.equals("") == false))
				initUrl = linkUrl;
		}
		
		setWebViewSetting(initUrl);

		if(webViewBackButton != null)
		{
			webViewBackButton.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Steps one entry back in the main web view's history, not in any sub web
					// view.
					mCkWebViewControl.getMainWebView().getNavigationHistory().navigate(XWalkNavigationHistory.Direction.BACKWARD, 1);
				}
			});
		}

		if(webViewNextButton != null)
		{
			webViewNextButton.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					mCkWebViewControl.getMainWebView().getNavigationHistory().navigate(XWalkNavigationHistory.Direction.FORWARD, 1);
				}
			});
		}

		if(navigationHomeButton != null)
		{
			navigationHomeButton.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					mCkWebViewControl.getMainWebView().load(SwingSingleton.getInstance().getAppData().getUrl(), null);

					// 홈으로 이동하는 경우 이전 기록을 모두 삭제합니다.
					mCkWebViewControl.getMainWebView().getNavigationHistory().clear();
				}
			});
		}
		
		if(navigationNotificationButton != null)
		{
			navigationNotificationButton.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					// Toggles the panel: if a fragment with this tag is attached, the back stack
					// is popped, otherwise a new one is slid in.
					NotificationFragment notificationFragment = (NotificationFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_NOTIFICATION_TAG);

					if(notificationFragment != null)
					{
						slidingFragmentRemove();
					}
					else
					{
						slidingFragmentAdd(new NotificationFragment(), FRAGMENT_NOTIFICATION_TAG);
					}
				}
			});
		}
		
		if(navigationShareButton != null)
		{
			navigationShareButton.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					Intent share = new Intent(Intent.ACTION_SEND);
					share.setType("text/plain");
					share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

					// The chooser gets the main web view's current URL as text and its page title
					// as subject.
					String shareUrl = mCkWebViewControl.getMainWebView().getUrl();
				    String shareTitle = mCkWebViewControl.getMainWebView().getTitle();
					share.putExtra(Intent.EXTRA_SUBJECT, shareTitle);
					share.putExtra(Intent.EXTRA_TEXT, shareUrl);
										
					startActivity(Intent.createChooser(share, getText(R.string.share_string)));
				}
			});
		}
		if(navigationConfigButton != null)
		{
			navigationConfigButton.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					configDialog = new ConfigDialog(MainCkActivity.this);
					configDialog.show();
				}
			});
		}
				
		// onUserRefresh is overridden below and does nothing in web-view-only mode.
		onUserRefresh();	// 현재 사용자의 상태를 Refresh 한다. 로그인 여부(쿠키)
		onCheckNewPush();	// 설치후 한번도 PUSH키가 보내진적이 없으면 갱신여부를 확인한다.
	}
	/**
	 * Same key that SwingMainActivity reads to decide whether a push message opens the message
	 * screen instead.
	 */
	final private String PUSH_LINK_URL = "link_url";
		
	/**
	 * Sends the platform, installed version name and app id to the version-check endpoint;
	 * getPackageInfo may throw NameNotFoundException, which onCreate catches.
	 */
	private void onNewVersion() throws NameNotFoundException
	{
		SwingAsyncHttpClient client = new SwingAsyncHttpClient(this);
		
		RequestParams requestParams = new RequestParams();
		
		PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
		final String versionName   = packageInfo.versionName;
		
		requestParams.add("platform", "AND");		// 접속한 운영체제
		requestParams.add("currentVersion", versionName); // 현재 버전
		requestParams.add("appId", "YOUR_APP_ID"); // App 고유 ID
		
		client.get(SwingVariable.getSwingAPIServerHttpUrl("/mobile/version-check"), 
				   requestParams, 
				   new JsonHttpResponseHandler()
		{
			public void onSuccess(int statusCode, Header[] headers, JSONObject response)
			{
				super.onSuccess(statusCode, headers, response);
				
				try
				{
					Map<String, Object> resultMap = SwingUtils.jsonObjectToMap(response);
					
					// Expects a "version" object holding version_value, update_flag, product_type
					// and version_id; getString throws JSONException for a missing key, which the
					// catch below logs.
					final JSONObject versionModel = (JSONObject)resultMap.get("version");

					final String lastestVersion = versionModel.getString("version_value");
					
					// Versions are compared as floats: server "1.5" against installed "1.2" gives
					// 1.5 > 1.2 and an update path, while equal or lower values do nothing; a
					// non-numeric string throws NumberFormatException into the catch.
					if(Float.parseFloat(lastestVersion) > Float.parseFloat(versionName))
					{
						String updateFlag = versionModel.getString("update_flag");
						String productType = versionModel.getString("product_type");

						// With product_type "P", the market update module handles the update
						// unless update_flag is "I"; any other product type downloads an APK from
						// the API server.
						if(productType != null && "P".equals(productType))
						{
							if("I".equals(updateFlag) == false)
							{
								swingGooglePlayMarketUpdateModule.doCheckUpdate(MainCkActivity.this, updateFlag);
							}
						}
						else
						{
							// 파일명을 현재 Application Label을 사용한다.
							PackageManager pm = getApplicationContext().getPackageManager();
							ApplicationInfo ai;
						    try 
						    {
						        ai = pm.getApplicationInfo( getPackageName(), 0);
						    } 
						    catch (final NameNotFoundException e)
						    {
						        ai = null;
						    }

							// The label names the downloaded file: label "Swing" and version "1.5"
							// give "Swing_1.5.apk"; "(unknown)" is used when the app info cannot
							// be read.
							final String applicationName = (String) (ai != null ? pm.getApplicationLabel(ai) : "(unknown)");
							
							// Flag "M" shows a notice and starts the download at once; "O"
							// downloads only after the user confirms; any other flag does nothing.
							if("M".equals(updateFlag))
							{
								SwingAndroidUtils.showSwingDialog("필수 업데이트 버전이 존재합니다. 업데이트를 진행하겠습니다.", MainCkActivity.this);
								
								String downloadUrl = SwingVariable.getSwingAPIServerHttpUrl("/maker/version-download-apk?versionCode=" + versionModel.getString("version_id")); 
								
								SwingAndroidUtils.downloadUrl(true,
															  downloadUrl,
													 	  	  applicationName + "_" + lastestVersion + ".apk",
													 	  	  MainCkActivity.this);
							}
							else if("O".equals(updateFlag))
							{
								SwingAndroidUtils.showSwingDialog("신규 업데이트 버전("+lastestVersion+")이 있습니다, 업데이트 하시겠습니까?", 
																  "확인",
															  	  "취소",
																  MainCkActivity.this,
																  new CommonClientResponseHandler()
								{
									@Override
									public void onSuccess()
									{
										super.onSuccess();

										String downloadUrl = null;
										
										try
										{
											downloadUrl = SwingVariable.getSwingAPIServerHttpUrl("/maker/version-download-apk?versionCode=" + versionModel.getString("version_id"));
										}
										catch (JSONException e)
										{
											e.printStackTrace();
										}
										
										SwingAndroidUtils.downloadUrl(true,
																	  downloadUrl,
															 	  	  applicationName + "_" + lastestVersion + ".apk",
															 	  	  MainCkActivity.this);
									}
									@Override
									public void onFailure(String errorMessage)
									{
										super.onFailure(errorMessage);
									}
								});
							}
						}
					}
				}
				catch (JSONException | NumberFormatException e)
				{
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse)
			{
				super.onFailure(statusCode, headers, throwable, errorResponse);
				
				// Any failed request shows the server-disconnect message.
				SwingAndroidUtils.showSwingDialog(getResources().getString(R.string.disconnect_server), MainCkActivity.this);
			}
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onUserRefresh()
	{
		// In web-view-only mode neither the base refresh nor the notification count runs.
		if(SwingVariable.IS_WEBVIEW_ONLY == false)
		{
			super.onUserRefresh();
			
			getNotificationCount();
		}
	}

	@Override
	public void loadUrl(String url)
	{
		// Guards so that a call made before setLayoutItem has bound the control does nothing.
		if((mCkWebViewControl != null) && (mCkWebViewControl.getMainWebView() != null))
		{
			mCkWebViewControl.getMainWebView().load(url, null);
		}
	}
	
	@Override
	protected void onResume() 
	{
		super.onResume();
	}
		
	@Override
	protected void onPause()
	{
		super.onPause();
	}
	
	@Override
	protected void onDestroy() 
	{
        // Recycles the whole view tree before the superclass tears the activity down.
        SwingUtils.recursiveRecycle(getWindow().getDecorView());
        
        System.gc();

		super.onDestroy();
	}
	
	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
	}

	/**
	 * Walks the fragment list from its end and returns the last non-null entry; it returns null
	 * when the list is null, empty or all null.
	 */
	protected Fragment getTopStackFragment() 
	{
		FragmentManager fragmentManager = getSupportFragmentManager();
		
	    List <Fragment> fragments = fragmentManager.getFragments();
	    
	    if(fragments == null)
	    {
	        return null;
	    }
	    
	    for(int i = fragments.size() - 1; i >= 0; i--)
	    {
	        if(fragments.get(i) != null)
	        {
	            return fragments.get(i);
	        }
	    }
	    
	    if(fragments.size() > 0)
	    	return fragments.get(fragments.size() - 1);
	    
	    return null;
	}
	
	public void setLayoutItem()
	{
		navigationLayout = (ViewGroup)findViewById(R.id.navi_layout);
		
		webViewBackButton = (ViewGroup)findViewById(R.id.before_webview_area);
		webViewNextButton = (ViewGroup)findViewById(R.id.next_webview_area);
		
		webViewBackImage = (ImageView)findViewById(R.id.before_webview_navi_button);
		webViewNextImage = (ImageView)findViewById(R.id.next_webview_navi_button);
		
		navigationLayout = (ViewGroup)findViewById(R.id.navi_layout);
		
		navigationHomeButton = findViewById(R.id.navi_webview_home);
		navigationNotificationButton = findViewById(R.id.navi_notify_button);
		navigationShareButton = findViewById(R.id.navi_share_button);
		navigationConfigButton = findViewById(R.id.navi_config_button);

		mCkWebViewControl = (SwingCkWebViewControl)findViewById(R.id.main_ckwebview_control);
		
		// init receives this activity, which implements SwingWebViewChangeInterface, the interface
		// behind the webViewChange callbacks.
		mCkWebViewControl.init(MainCkActivity.this);
		
		// The true argument clears disk-cached files as well as the in-memory cache.
		mCkWebViewControl.getMainWebView().clearCache(true);
	}
	
	@SuppressLint({ "SetJavaScriptEnabled", "DefaultLocale", "JavascriptInterface" })
	public void setWebViewSetting(String initUrl)
	{
		// Hardware acceleration is requested only on API level 11 and above.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		
		if(initUrl == null)
		{
			mCkWebViewControl.getMainWebView().load(SwingSingleton.getInstance().getAppData().getUrl(), null);
		}
		else
		{
			mCkWebViewControl.getMainWebView().load(initUrl, null);
		}
	}
	
	public void getNotificationCount()
	{
		// The result may arrive off the UI thread, so the button text is set through
		// runOnUiThread.
		NotificationClient.getNotificationCount(this, new NotificationClientResponseHandler()
		{
			@Override
			public void onSuccess(int httpResultCode, final String resultStr)
			{
		        runOnUiThread(new Runnable() 
		        {
		            public void run() 
		            {
						if(navigationNotificationButton != null)
						{
							// Counts of up to two characters are shown as they are, while longer
							// ones show "N": "7" and "42" stay, "100" becomes "N".
							if(resultStr.length() > 2)
								((Button)navigationNotificationButton).setText("N");
							else
								((Button)navigationNotificationButton).setText(resultStr);
						}
		            }
		        });
			}
		});
	}
	
	public void slidingFragmentAdd(Fragment newFragment, String fragmentTag)
	{
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		
		FrameLayout slidingView = (FrameLayout)findViewById(R.id.main_notification_layout);

		// The panel goes into main_notification_layout and onto the back stack, so
		// slidingFragmentRemove's popBackStack, or the back key, takes it off again.
		transaction.add(slidingView.getId(), newFragment, fragmentTag);
		transaction.addToBackStack(null);

		transaction.setCustomAnimations(R.anim.slide_down_object_animator,
										R.anim.slide_up_object_animator,
									    R.anim.slide_down_object_animator,
									    R.anim.slide_up_object_animator
									   );
		
		transaction.show(newFragment);

		transaction.commit();
	}
	
	public void slidingFragmentRemove()
	{
		getSupportFragmentManager().popBackStack();
	}

	@Override
	public void webViewChange(View webview, String url, String eventName)
	{
		// Any exception here, such as a failed cast or an arrow image missing from the layout, is
		// caught and ignored, which leaves the icons unchanged.
		SwingCkWebView ckWebView = (SwingCkWebView)webview;
		
		try
		{
			// Each arrow shows its enabled icon only when the history can move in that direction.
			if(ckWebView.getNavigationHistory().canGoBack())
			{
				webViewBackImage.setBackgroundResource(R.drawable.ico_webview_back);
			}
			else
			{
				webViewBackImage.setBackgroundResource(R.drawable.ico_webview_disable_back);
			}
			
			if(ckWebView.getNavigationHistory().canGoForward())
			{
				webViewNextImage.setBackgroundResource(R.drawable.ico_webview_next);
			}
			else
			{
				webViewNextImage.setBackgroundResource(R.drawable.ico_webview_disable_next);
			}
		}
		catch(Exception e)
		{
			
		}

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) 
	{
		super.onActivityResult(requestCode, resultCode, intent);

		// The result goes to the current web view only while a file-chooser callback is pending;
		// the field is then cleared again.
		if(mCkWebViewControl.getCurrentWebView() != null)
		{
			mFilePathCallback = mCkWebViewControl.getFilePathCallback();
			
			if(mFilePathCallback != null)
			{
				mCkWebViewControl.getCurrentWebView().onActivityResult(requestCode, resultCode, intent);
			}
			
			mFilePathCallback = null;
		}
	}
}
