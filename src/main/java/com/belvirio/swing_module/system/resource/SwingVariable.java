package com.belvirio.swing_module.system.resource;

public class SwingVariable {
    
    // Push notification type ID
    public static final String PT_TYPE = "M_pt_pushOnly";
    // Project ID
    public static final String PROJECT_ID = "YOUR_PROJECT_ID";
    // Device Token
    public static final String DEVICE_TOKEN = "";
    // Swing application identifier
    public static final String APP_ID = "YOUR_APP_ID";
    // Swing product type
    public static final String PRODUCT_TYPE = "T";
    // If you use tmp password value then you must use this variable.
    public static final String TMP_PW = "@wd";
    // Mobile context server host
    public static final String MOBILE_CONTEXT_SERVER_URL = "www.appbuilder.example";
    // Mobile context server path
    public static final String MOBILE_CONTEXT_SERVER_CONTEXT_PATH = "/mobile/mobile_context_path";
    // Mobile context server url
    public static String getMobileContextServerHttpUrl() {
        return "http://" + MOBILE_CONTEXT_SERVER_URL + "/" + MOBILE_CONTEXT_SERVER_CONTEXT_PATH;
    }
    
    // Swing API server url + progurl
    public static String getSwingAPIServerHttpUrl( final String strProgUrl ) {
        return "http://" + MOBILE_CONTEXT_SERVER_URL + strProgUrl;
    }
    
    // guest user ID
    public static final String GUEST_ID = "GUEST";
    // guest user password
    public static final String GUEST_PW = "password";
    // guest user NICKNAME
    public static final String GUEST_NICK = "\uc190\ub2d8";
    // json id property
    public static final String ID_PROPERTY = "user_id";
    public static final String ID_DB_ID_PROPERTY = "user_db_id";
    // Default ID type
    public static final String DEFAULT_IDTYPE = "I";
    // APP name property field
    public static final String APP_NAME_PROPERTY = "app_name";
    // APP server url field
    public static final String APP_URL_PROPERTY = "app_url";
    // Push
    public static final String PUSH_PROPERTY = "push";
    // Server url
    public static final String SERVER_URL_PROPERTY = "server_url";
    // Admin image url
    public static final String ADMIN_IMAGE_URL_PROPERTY = "admin_image_url";
    // App Install data
    public static final String APP_INSTALL_DATE_PROPERTY = "app_install_date";
    // Swing body color
    public static final String BODY_COLOR = "#00c2d2";
    // User agent(Swing application tag)
    public static final String USER_AGENT = "/Belvirio.Swing.AND";

    // Get Full server home URL
    public static String getServerHttpUrl() {
        return SwingSingleton.getInstance().getWebServerUrl();
    }
    
    // user agent 
    public static String getUserAgent() {
        return USER_AGENT + "." + APP_ID;
    }
    
    // Server url + progurl
    public static String getServerHttpUrl( final String strProgUrl ) {
        if (strProgUrl.charAt(0) == '/') {
            return getServerHttpUrl() + strProgUrl;
        } else {
            return getServerHttpUrl() + "/" + strProgUrl;
        }
    }
    
    public static String WEBVIEW_LOAD_SRC = "https://customer-site.example/mm/";
    public static boolean IS_PERMERNENT = false;
    // If a web view only
    public static boolean IS_WEBVIEW_ONLY = true;
    // If a CK web view
    public static boolean IS_CKWEBVIEW = false;
    // If toolbar display
    public static boolean IS_TOOLBAR = false;
    // If global application
    public static boolean IS_GLOBAL_APP = false;
    // If ad config
    public static boolean IS_AD_CONFIG = false;
    // Use permission dialog
    public static boolean IS_PERMISSION_DIALOG = true;
    // Use location permission
    public static final Boolean IS_USE_LOCATION_PERMISSION = false;
    public static int IS_SIGNED = 1;
    // Badge icon
    public static boolean IS_BADGE = true;

}
