package com.belvirio.swing_module.system.httpclient;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * A JSON response handler for which a body that is no JSON, such as an error page, fails like a failed request.
 */
public class SwingJsonHttpResponseHandler extends JsonHttpResponseHandler {

    /**
     * The text body is dropped. Subclasses handle a non-JSON failure in the JSON-object failure
     * callback, with null as the error body.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        onFailure(statusCode, headers, throwable, (JSONObject) null);
    }
}
