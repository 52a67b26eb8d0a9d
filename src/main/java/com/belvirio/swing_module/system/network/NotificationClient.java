/*
 * Posts form requests to the notification endpoints and turns the JSON answers into handler
 * callbacks. Each public method starts from getUserRequestParams, adds its own fields and calls
 * post. The count and list requests pass a SuccessHandler that parses the response, and the update
 * calls pass none, so any JSON object answer means plain success. Every failure, including a
 * non-JSON body, an array body or a parse error, reaches responseHandler.onFailure as a single
 * string.
 */
package com.belvirio.swing_module.system.network;

import android.content.Context;

import com.belvirio.swing_module.system.httpclient.SwingAsyncHttpClient;
import com.belvirio.swing_module.system.httpclient.SwingJsonHttpResponseHandler;
import com.belvirio.swing_module.system.model.NotificationModel;
import com.belvirio.swing_module.system.model.UserInfoModel;
import com.belvirio.swing_module.system.resource.SwingSingleton;
import com.belvirio.swing_module.system.resource.SwingVariable;
import com.belvirio.swing_module.system.utils.SwingUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationClient {
    public static int notificationPageIdx = 1;

    // Notifications in one page of the list
    public static final int NOTIFICATION_PAGE_SIZE = 10;

    /**
     * post replaces this with a new SwingAsyncHttpClient bound to the caller's context on every
     * request.
     */
    private static AsyncHttpClient client = new AsyncHttpClient();

    /**
     * app_id is always sent. user_id and user_db_id are sent only when the singleton holds a user,
     * so requests without one carry only app_id.
     */
    private static RequestParams getUserRequestParams() {
        RequestParams requestParams = new RequestParams();
        requestParams.add("app_id", SwingVariable.APP_ID);
        UserInfoModel userInfoModel = SwingSingleton.getInstance().getUserInfoModel();
        if (userInfoModel != null) {
            requestParams.add("user_id", userInfoModel.getUserId());
            requestParams.add("user_db_id", userInfoModel.getUserDbId());
        }
        return requestParams;
    }

    // Reads a successful answer; without one, the answer only means success
    private interface SuccessHandler {
        void onSuccess(int statusCode, JSONObject response) throws JSONException;
    }

    /**
     * responseHandler must not be null, because every path calls it. With a null successHandler, a
     * JSON object answer simply calls responseHandler.onSuccess().
     */
    private static void post(Context context, String path, RequestParams requestParams, final CommonClientResponseHandler responseHandler, final SuccessHandler successHandler) {
        client = new SwingAsyncHttpClient(context);
        client.post(SwingVariable.getServerHttpUrl(path), requestParams, new SwingJsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    if (successHandler == null) {
                        responseHandler.onSuccess();
                    } else {
                        successHandler.onSuccess(statusCode, response);
                    }
                } catch (JSONException e) {
                    responseHandler.onFailure(e.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                // String.valueOf turns a null throwable into the text "null".
                responseHandler.onFailure(String.valueOf(throwable));
            }

            // An array body fails too
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                // An array body is routed to the object overload, so responseHandler.onFailure is
                // called exactly once.
                onFailure(statusCode, headers, throwable, (JSONObject) null);
            }
        });
    }

    public static void getNotificationCount(Context context, final NotificationClientResponseHandler responseHandler) {
        post(context, "/notification/get-notification-count", getUserRequestParams(), responseHandler, new SuccessHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) throws JSONException {
                Map<String, Object> resultMap = SwingUtils.jsonObjectToMap(response);
                // A missing count key gives the string "null" rather than a failure.
                responseHandler.onSuccess(statusCode, String.valueOf(resultMap.get("count")));
            }
        });
    }

    public static void getNotificationListOperation(int index, Context context, final NotificationClientResponseHandler responseHandler) {
        RequestParams requestParams = getUserRequestParams();
        // start_index is passed as given, and the page size is fixed at NOTIFICATION_PAGE_SIZE.
        requestParams.add("start_index", String.valueOf(index));
        requestParams.add("count", String.valueOf(NOTIFICATION_PAGE_SIZE));
        post(context, "/notification/get-notification-list", requestParams, responseHandler, new SuccessHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) throws JSONException {
                JSONArray listJsonArray = (JSONArray) SwingUtils.jsonObjectToMap(response).get("list_notification");
                List<NotificationModel> notificationList = new ArrayList<NotificationModel>();
                for (int i = 0; i < listJsonArray.length(); i++) {
                    JSONObject item = listJsonArray.getJSONObject(i);
                    NotificationModel model = new NotificationModel();
                    // Missing string fields stay null, and a missing isRead reads as false.
                    model.setNotifyId(item.optString("notifyId", null));
                    model.setNotifyType(item.optString("notifyType", null));
                    model.setNotifyObjectType(item.optString("notifyObjectType", null));
                    model.setNotifyLinkUrl(item.optString("notifyLinkUrl", null));
                    model.setNotifyPictureUrl(item.optString("notifyPictureUrl", null));
                    model.setTitle(item.optString("title", null));
                    model.setContent(item.optString("content", null));
                    model.setRegistrationDateTime(item.optString("registrationDateTime", null));
                    model.setRead(item.optBoolean("isRead"));
                    notificationList.add(model);
                }
                // The list keeps the server's order, and an empty array gives an empty list.
                responseHandler.onSuccess(statusCode, notificationList);
            }
        });
    }

    public static void updateNotificationStatOperation(String notifyId, Context context, final CommonClientResponseHandler responseHandler) {
        RequestParams requestParams = getUserRequestParams();
        requestParams.add("notify_id", notifyId);
        post(context, "/notification/update-notification-stat", requestParams, responseHandler, null);
    }

    public static void updateDeviceTokenOperation(String token, Context context, final CommonClientResponseHandler responseHandler) {
        RequestParams requestParams = getUserRequestParams();
        requestParams.add("device_token", token);
        // The platform field is sent as a fixed value.
        requestParams.add("platform", "AND");
        post(context, "/notification/update-device-token", requestParams, responseHandler, null);
    }

    public static void updateNotifyReceiveSuccessOperation(String receiveId, Context context, final CommonClientResponseHandler responseHandler) {
        RequestParams requestParams = getUserRequestParams();
        requestParams.add("receive_id", receiveId);
        post(context, "/notification/update-notify-receive-success", requestParams, responseHandler, null);
    }
}
