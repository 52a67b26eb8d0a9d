/*
 * Adds onSuccess overloads for string and list results, which do nothing unless a subclass
 * overrides them.
 */
package com.belvirio.swing_module.system.network;

import java.util.List;

public class NotificationClientResponseHandler extends CommonClientResponseHandler {
    public void onSuccess(int statusCode, String resultStr) {};
    public void onSuccess(int statusCode, List<?> resultList) {};
}
