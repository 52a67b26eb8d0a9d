/*
 * Connects an external app's user to this module's server session. loginExternalUser acts only
 * when SwingSingleton already holds a user whose id differs from the given one. It then asks the
 * server how many users have that id and either logs in with a fixed temporary password or calls
 * makeUserToLogin. logoutExternalUser calls the logout endpoint, stores the returned user_info in
 * SwingSingleton and sends the device token again. Each request replaces the shared static client
 * with a new SwingAsyncHttpClient built from the given context, and an empty response or a failed
 * request shows a server-disconnect dialog.
 */
package com.belvirio.swing_module.plugin.module;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.belvirio.swing_module.R;
import com.belvirio.swing_module.plugin.protocol.SwingLoginPluginInterface;
import com.belvirio.swing_module.system.httpclient.SwingAsyncHttpClient;
import com.belvirio.swing_module.system.httpclient.SwingJsonHttpResponseHandler;
import com.belvirio.swing_module.system.model.UserInfoModel;
import com.belvirio.swing_module.system.network.CommonClientResponseHandler;
import com.belvirio.swing_module.system.network.NotificationClient;
import com.belvirio.swing_module.system.network.SwingCommonClient;
import com.belvirio.swing_module.system.resource.SwingSingleton;
import com.belvirio.swing_module.system.resource.SwingVariable;
import com.belvirio.swing_module.system.utils.SwingAndroidUtils;
import com.belvirio.swing_module.system.utils.SwingUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class SwingLoginPluginModule implements SwingLoginPluginInterface {

	@Override
	public void initCookie(Context context) {
		try {
			// createInstance must run before CookieSyncManager.getInstance, which fails otherwise;
			// any exception is swallowed, so this method never throws.
			CookieSyncManager.createInstance(context);
			CookieManager.getInstance();
			
			CookieSyncManager.getInstance().sync();
		} catch (Exception e) {
		}
	}

	/**
	 * This static client is shared by every instance and replaced on each request.
	 */
	private static AsyncHttpClient client = new AsyncHttpClient();
	private static String EXT_TEMP_PW="@wd";
	@Override
	public void loginExternalUser(Context context, String userId, String userName, String appId) {
		// With no stored user, or with the same user id already stored, nothing is sent.
		if( SwingSingleton.getInstance().getUserInfoModel() != null ){
			if( !userId.equals(SwingSingleton.getInstance().getUserInfoModel().getUserId()) ){
				checkToLogin(context, userId, EXT_TEMP_PW, userName, appId);
			}
		}
	}

	@Override
	public void logoutExternalUser(Context context, String userId, String appId) {
		logoutToApp(context, appId);
	}
	
	private void logoutToApp(final Context context, String appId) {
		client = new SwingAsyncHttpClient(context);
		RequestParams params = new RequestParams();
		
		params.add("app_id", appId);
		
		client.get(SwingVariable.getServerHttpUrl("/user/logout-client-user"), params, new SwingJsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				// A null or empty body shows a finishing dialog and stops before any state
				// changes.
				if(response == null || response.length() == 0) {
					SwingAndroidUtils.showFinishSwingDialog(
							context.getResources().getString(R.string.disconnect_server),
							context);
					return;
				}
				
				try {
					Map<String, Object> jsonMap = SwingUtils.jsonObjectToMap(response);
					
					// user_info can come out of jsonObjectToMap as a JSONObject or as a map. Both
					// branches read userStringId and userName into a new UserInfoModel stored in
					// SwingSingleton.
					if ( jsonMap.get("user_info") instanceof JSONObject ) {
						JSONObject userInfo = (JSONObject) jsonMap.get("user_info");
						UserInfoModel userInfoModel = new UserInfoModel();
						userInfoModel.setUserId(userInfo.getString("userStringId"));
						userInfoModel.setUserName(userInfo.getString("userName"));
						SwingSingleton.getInstance().setUserInfoModel(userInfoModel);
					}
					else {
						HashMap<String, String> userInfo = (HashMap<String, String>) jsonMap.get("user_info");
						UserInfoModel userInfoModel = new UserInfoModel();
						userInfoModel.setUserId(userInfo.get("userStringId"));
						userInfoModel.setUserName(userInfo.get("userName"));
						SwingSingleton.getInstance().setUserInfoModel(userInfoModel);
					}
					
					// Once the returned user is stored, the device token is sent again for that
					// user.
					NotificationClient.updateDeviceTokenOperation(
							SwingSingleton.getInstance().getDeviceToken(),
							context, new CommonClientResponseHandler());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, e, errorResponse);
				// A failed request only shows a dialog; the stored user stays as it was.
				SwingAndroidUtils.showSwingDialog(
						context.getResources().getString(R.string.disconnect_server),
						context);
			}
		});
	}
	
	private void checkToLogin(final Context context, final String userId, final String userPassword, final String userName, final String appId){
		client = new SwingAsyncHttpClient(context);
		RequestParams params = new RequestParams();
		
		params.add("user_string_id", userId);
		params.add("app_id", appId);
		
		client.get(SwingVariable.getServerHttpUrl("/user/get-count-user"), params, new SwingJsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				if(response == null || response.length() == 0) {
					SwingAndroidUtils.showFinishSwingDialog(
							context.getResources().getString(R.string.disconnect_server),
							context);
					return;
				}
				
				try {
					Map<String, Object> jsonMap = SwingUtils.jsonObjectToMap(response);
					// count is parsed from the value's string form; for example, "1" gives 1,
					// which leads to loginToUser, while "0" leads to makeUserToLogin.
					Integer count = Integer.parseInt(jsonMap.get("count").toString());
					if( count > 0 ){
						// An existing user is logged in with the temporary password that
						// loginExternalUser passed in.
						SwingCommonClient.loginToUser(context, userId, userPassword, appId, false);
					}
					else {
						SwingCommonClient.makeUserToLogin(context, userId, userName, false);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, e, errorResponse);
				SwingAndroidUtils.showSwingDialog(
						context.getResources().getString(R.string.disconnect_server),
						context);
			}
		});
	}
}
