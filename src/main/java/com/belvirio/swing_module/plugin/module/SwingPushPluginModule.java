/*
 * Sends text or image pushes to the server's /push/send-push endpoint as a POST of form
 * parameters. The app id always goes with it, and the sender's user id is added when user info is
 * present.
 */
package com.belvirio.swing_module.plugin.module;

import android.content.Context;

import com.belvirio.swing_module.plugin.protocol.SwingPushPluginInterface;
import com.belvirio.swing_module.system.httpclient.SwingAsyncHttpClient;
import com.belvirio.swing_module.system.model.UserInfoModel;
import com.belvirio.swing_module.system.resource.SwingSingleton;
import com.belvirio.swing_module.system.resource.SwingVariable;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class SwingPushPluginModule implements SwingPushPluginInterface {

	// userList: the string ids of the users who receive the push, separated by commas
	@Override
	public void sendTextPush(Context context, String userList, String message) {
		sendPush(context, userList, message, null, null);
	}

	@Override
	public void sendImagePush(Context context, String userList, String message, String imageUrl, String linkUrl) {
		sendPush(context, userList, message, imageUrl, linkUrl);
	}

	private void sendPush(Context context, String userList, String message, String imageUrl, String linkUrl) {
		RequestParams params = new RequestParams();
		params.add("app_id", SwingVariable.APP_ID);
		UserInfoModel userInfoModel = SwingSingleton.getInstance().getUserInfoModel();
		// With no user info in SwingSingleton the request goes out without user_id.
		if (userInfoModel != null) {
			params.add("user_id", userInfoModel.getUserId());
		}
		params.add("user_list", userList);
		params.add("message", message);
		// Text pushes reach here with null image_url and link_url.
		params.add("image_url", imageUrl);
		params.add("link_url", linkUrl);
		// The reply never reaches the caller: the handler is a plain JsonHttpResponseHandler with
		// nothing overridden, so success and failure go unreported.
		new SwingAsyncHttpClient(context).post(SwingVariable.getServerHttpUrl("/push/send-push"), params, new JsonHttpResponseHandler());
	}
}
