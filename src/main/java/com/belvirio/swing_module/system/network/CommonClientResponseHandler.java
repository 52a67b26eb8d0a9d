/*
 * Base callback whose onSuccess overloads and onFailure all do nothing, so subclasses override
 * only the outcomes they handle.
 */
package com.belvirio.swing_module.system.network;

import java.util.Map;

public class CommonClientResponseHandler {
    public void onSuccess(int statusCode, Map<String,Object> resultMap) {};
    public void onSuccess(int statusCode, boolean resultBool) {};
    public void onSuccess() {};
    public void onFailure(String errorMessage) {};
}
