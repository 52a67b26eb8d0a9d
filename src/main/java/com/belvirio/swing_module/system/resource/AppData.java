/*
 * Mutable holder for an app's name and home url, both null until set and stored without checks.
 */
package com.belvirio.swing_module.system.resource;

public class AppData {

    /*
     * APP name
     */
    private String name;

    /*
     * APP home url
     */
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
