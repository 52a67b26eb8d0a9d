/*
 * Stand-in for Crosswalk's XWalkView (the engine is served by no registry here). A FrameLayout that
 * renders nothing: it keeps a navigation history, the url and title, the JavaScript interfaces
 * and scripts it was given, and its clients and download listener.
 */
package org.xwalk.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XWalkView extends FrameLayout {
    private final XWalkNavigationHistory navigationHistory = new XWalkNavigationHistory(this);
    private final Map<String, Object> javascriptInterfaces = new HashMap<>();
    private final List<String> scripts = new ArrayList<>();
    private XWalkResourceClient resourceClient;
    private XWalkUIClient uiClient;
    private XWalkDownloadListener downloadListener;

    public XWalkView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XWalkView(Context context, Activity activity) {
        super(context);
    }

    public void load(String url, String content) {
        navigationHistory.add(url);
        // This stub fetches and renders nothing and fires load-started then load-finished at once,
        // unlike Crosswalk, which loads the page first.
        loaded();
    }

    void loaded() {
        if (resourceClient != null) {
            resourceClient.onLoadStarted(this, getUrl());
            resourceClient.onLoadFinished(this, getUrl());
        }
    }

    public void reload(int mode) {
        loaded();
    }

    public void stopLoading() {
    }

    public String getUrl() {
        return navigationHistory.getCurrentUrl();
    }

    public String getTitle() {
        // Returns the url, unlike Crosswalk, which gives the page's own title.
        return getUrl();
    }

    public XWalkNavigationHistory getNavigationHistory() {
        return navigationHistory;
    }

    public void addJavascriptInterface(Object object, String name) {
        javascriptInterfaces.put(name, object);
    }

    public Map<String, Object> getJavascriptInterfaces() {
        return javascriptInterfaces;
    }

    public void evaluateJavascript(String script, ValueCallback<String> callback) {
        scripts.add(script);
        if (callback != null) {
            // The callback always gets null, not the script's result as in Crosswalk.
            callback.onReceiveValue(null);
        }
    }

    public List<String> getScripts() {
        return scripts;
    }

    public void setResourceClient(XWalkResourceClient client) {
        resourceClient = client;
    }

    public void setUIClient(XWalkUIClient client) {
        uiClient = client;
    }

    public XWalkUIClient getUIClient() {
        return uiClient;
    }

    public void setDownloadListener(XWalkDownloadListener listener) {
        downloadListener = listener;
    }

    public XWalkDownloadListener getDownloadListener() {
        return downloadListener;
    }

    public void setUserAgentString(String userAgent) {
    }

    public void setZOrderOnTop(boolean onTop) {
    }

    public void clearCache(boolean includeDiskFiles) {
    }

    public boolean saveState(Bundle outState) {
        return false;
    }

    public boolean restoreState(Bundle inState) {
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onDestroy() {
    }
}
