/*
 * Holds one promoted app's name, icon and package name as strings. The fields are private, so they
 * are read and written only through these getters and setters, and any field never set stays null.
 */
package ixvatec.pixelapps.editorphoto.Tools;

/**
 * One promoted app from the server's "data" list.
 */
public class ModelAds {
    private String appName;
    private String appIcon;
    private String appPackageName;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public void setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }
}
