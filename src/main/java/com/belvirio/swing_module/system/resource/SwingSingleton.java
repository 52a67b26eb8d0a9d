/*
 * Keeps one process-wide object, created when the class loads, that other code reaches through
 * getInstance to share the user info model, web server url, build and app data, two web view
 * controllers, a device token and three flags. Each getter returns what its matching setter last
 * stored, so every reference field stays null until some caller sets it. The static isFirstRun
 * flag belongs to the class rather than to the instance and is read and written directly.
 */
package com.belvirio.swing_module.system.resource;

import com.belvirio.swing.ui.control.ckwebview.ckwebview.SwingCkWebViewControl;
import com.belvirio.swing_module.system.model.UserInfoModel;

public class SwingSingleton {
    
    /**
     * Public and static, so any code can change it without going through getInstance; it starts
     * false.
     */
    public static boolean isFirstRun = false;
    
    /*
     * Singleton instance
     */
    private static SwingSingleton instance = new SwingSingleton();
    
    private UserInfoModel userInfoModel;
    
    /*
     * Server url 
     */
    private String webServerUrl;
    
    /*
     * Build data object
     */
    private BuildData buildData;
    
    /*
     * APP data object
     */
    private AppData appData;
    
    private WebViewController webViewController;
    
    private SwingCkWebViewControl ckWebViewController;
    
    /**
     * Starts true, while isClearHistory starts false; only setFirstHistory changes it.
     */
    private boolean isFirstHistory = true;
    
    private boolean isClearHistory = false;
    
    /**
     * Starts true, so isShowImageBrowser reports true until setShowImageBrowser(false) is called.
     */
    private boolean isShowImageBrowser = true;

    private String deviceToken;
    
    /**
     * Returns the same object on every call, because instance is assigned once and not reassigned
     * anywhere in this class.
     */
    public static SwingSingleton getInstance() {
        return instance;
    }
    
    /**
     * Private, so no other instance can be created outside this class.
     */
    private SwingSingleton() {
        
    }

    public UserInfoModel getUserInfoModel() {
        return userInfoModel;
    }

    public void setUserInfoModel(UserInfoModel userInfoModel) {
        this.userInfoModel = userInfoModel;
    }

    public String getWebServerUrl() {
        return webServerUrl;
    }

    public void setWebServerUrl(String webServerUrl) {
        this.webServerUrl = webServerUrl;
    }

    public AppData getAppData() {
        return appData;
    }

    public void setAppData(AppData shopData) {
        this.appData = shopData;
    }

    public BuildData getBuildData() {
        return buildData;
    }

    public void setBuildData(BuildData buildData) {
        this.buildData = buildData;
    }

    public WebViewController getWebViewController() {
        return webViewController;
    }

    public SwingCkWebViewControl getCkWebViewController() {
        return ckWebViewController;
    }

    public void setCkWebViewController(SwingCkWebViewControl ckWebViewController) {
        this.ckWebViewController = ckWebViewController;
    }

    public void setWebViewController(WebViewController webViewController) {
        this.webViewController = webViewController;
    }

    public boolean isClearHistory() {
        return isClearHistory;
    }

    public void setClearHistory(boolean isClearHistory) {
        this.isClearHistory = isClearHistory;
    }
    
    public boolean isShowImageBrowser() {
        return isShowImageBrowser;
    }
    
    public void setShowImageBrowser(boolean isShowImageBrowser) {
        this.isShowImageBrowser = isShowImageBrowser;
    }

    public boolean isFirstHistory() {
        return isFirstHistory;
    }

    public void setFirstHistory(boolean isFirstHistory) {
        this.isFirstHistory = isFirstHistory;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

}
