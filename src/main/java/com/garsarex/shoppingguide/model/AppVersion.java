/*
 * Newest version from the server: a code compared with the installed one, a name to show and a url
 * to download.
 */
package com.garsarex.shoppingguide.model;

/**
 * 最新版本
 */
public class AppVersion {
    private int version_code;
    private String version_name;
    private String url;

    public int getVersion_code() {
        return version_code;
    }

    public String getVersion_name() {
        return version_name;
    }

    public String getUrl() {
        return url;
    }
}
