/*
 * Mutable result of a call handler: a flag, false until set, which UrlHandler returns, and a type
 * string, null until set.
 */
package com.belvirio.swing_module.system.control.view;

public class SwingCallHandlerResult {
    private boolean result;
    private String type;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
