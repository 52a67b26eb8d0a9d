/*
 * Keeps one shared, lazily created holder of a temporary login user id, password and user name as
 * plain mutable fields. Callers reach it through getInstance, and setInstance can replace it with
 * another holder or clear it.
 */
package com.belvirio.swing_module.system.control.webview.javascript;

public class SwingJavascriptVariable {

    /**
     * Public, so code can also assign it directly without going through setInstance.
     */
    public static SwingJavascriptVariable instance = null;
    private String tempLoginUserId;
    private String tempLoginPassword;
    private String tempUserName;

    public static SwingJavascriptVariable getInstance() {
        // After setInstance(null), the next call here creates a fresh holder whose three fields
        // are all null.
        if (instance == null) {
            instance = new SwingJavascriptVariable();
        }
        return instance;
    }

    public static void setInstance(SwingJavascriptVariable instance) {
        SwingJavascriptVariable.instance = instance;
    }

    public String getTempLoginUserId() {
        return tempLoginUserId;
    }

    public void setTempLoginUserId(String tempLoginUserId) {
        this.tempLoginUserId = tempLoginUserId;
    }

    public String getTempLoginPassword() {
        return tempLoginPassword;
    }

    public void setTempLoginPassword(String tempLoginPassword) {
        this.tempLoginPassword = tempLoginPassword;
    }

    public String getTempUserName() {
        return tempUserName;
    }

    public void setTempUserName(String tempUserName) {
        this.tempUserName = tempUserName;
    }
}
