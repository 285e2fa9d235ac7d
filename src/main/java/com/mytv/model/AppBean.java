/*
 * Immutable pair of a launcher entry's label and package, built by AppUtil.getInstalledApps; the
 * getters keep the m-prefixed field names.
 */
package com.mytv.model;

/**
 * A launchable installed app: its label and package.
 */
public class AppBean {
    private final String mName;
    private final String mPkg;

    public AppBean(String name, String pkg) {
        mName = name;
        mPkg = pkg;
    }

    public String getmName() {
        return mName;
    }

    public String getmPkg() {
        return mPkg;
    }
}
