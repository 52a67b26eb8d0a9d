/*
 * Stand-in for Crosswalk's cookie manager (the engine is served by no registry here): hands on to
 * the framework's CookieManager.
 */
package org.xwalk.core.internal;

import android.webkit.CookieManager;

public class XWalkCookieManagerInternal {

    public String getCookie(String url) {
        return CookieManager.getInstance().getCookie(url);
    }
}
