/*
 * Lists launchable apps and starts one by package. Starting needs FLAG_ACTIVITY_NEW_TASK, because
 * the context may be a service rather than an activity.
 */
package com.mytv.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.mytv.model.AppBean;

import java.util.ArrayList;
import java.util.List;

public class AppUtil {

    /**
     * The apps that have a launcher activity, with their labels.
     */
    public static List<AppBean> getInstalledApps(Context context) {
        PackageManager pm = context.getPackageManager();
        // MAIN plus LAUNCHER matches launcher entries; an app with several launcher activities
        // appears once per activity.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<AppBean> apps = new ArrayList<>();
        for (ResolveInfo info : pm.queryIntentActivities(intent, 0)) {
            apps.add(new AppBean(info.loadLabel(pm).toString(), info.activityInfo.packageName));
        }
        return apps;
    }

    public static void launchApp(Context context, String pkg) {
        // getLaunchIntentForPackage gives null for a package that is not installed or has no
        // launch activity, and then nothing is started.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkg);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
