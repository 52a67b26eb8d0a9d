/*
 * Gives the async HTTP client a concrete response handler whose success and failure callbacks both
 * ignore what they receive.
 */
package com.belvirio.android.system.network.handler;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

public class BelvirioAsyncHttpRequestHandler extends AsyncHttpResponseHandler{

	/**
	 * Status, headers and body are dropped here.
	 */
	@Override
	public void onSuccess(int statusCode, Header[] headers,
			byte[] responseBody) {
	}

	/**
	 * Errors are swallowed too: nothing is logged or rethrown.
	 */
	@Override
	public void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
	}


}
