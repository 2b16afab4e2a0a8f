/*
 * Plain data holder for one listed app: display title, package name used for install checks and
 * launching, and icon asset base name. Fields start as empty strings and false instead of null.
 */
package com.dorvilia.wallpapers;

class App {
    private String title = "";
    private String appPackageName = "";
    private String iconPath = "";
    private Boolean isAd = false;

    public String getTitle() {
        return title;
    }

    public void setTitle(String nameParam) {
        title = nameParam;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String fileName) {
        iconPath = fileName;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public void setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }

    public Boolean getIsAd() {
        return isAd;
    }

    public void setIsAd(Boolean value) {
        this.isAd = value;
    }
}
