/*
 * Holds one mutable string, the admin image url, through a plain getter and setter.
 */
package com.belvirio.swing_module.system.resource;

public class BuildData {

    /*
     * Admin image url
     */
    private String adminImageUrl;

    public String getAdminImageUrl() {
        return adminImageUrl;
    }

    public void setAdminImageUrl(String adminImageUrl) {
        this.adminImageUrl = adminImageUrl;
    }

}
