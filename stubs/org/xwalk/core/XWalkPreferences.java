/*
 * Stand-in for Crosswalk's XWalkPreferences (the engine is served by no registry here): the
 * stand-in view renders nothing, so the preferences have no effect.
 */
package org.xwalk.core;

public class XWalkPreferences {
    public static final String ENABLE_JAVASCRIPT = "enable-javascript";
    public static final String SUPPORT_MULTIPLE_WINDOWS = "support-multiple-windows";
    public static final String JAVASCRIPT_CAN_OPEN_WINDOW = "javascript-can-open-window";
    public static final String ANIMATABLE_XWALK_VIEW = "animatable-xwalk-view";
    public static final String ALLOW_UNIVERSAL_ACCESS_FROM_FILE = "allow-universal-access-from-file";

    /**
     * Unknown keys pass here; Crosswalk throws.
     */
    public static void setValue(String key, boolean enabled) {
    }
}
