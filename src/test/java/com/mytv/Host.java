package com.mytv;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.util.Base64;

import app.update.api.AppConfig;
import standin.OperatorServer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.RunningTaskInfoBuilder;
import org.robolectric.shadows.ShadowApplication;

/**
 * The host's side of a run: the server stand-in, the device's state, and waiting for the app.
 */
public class Host {

    /** Starts the server stand-in and points the app's settings at it. */
    public static OperatorServer startServer() throws Exception {
        OperatorServer server = new OperatorServer();
        AppConfig.baseUrl = server.baseUrl();
        AppConfig.boxConfigUrl = server.baseUrl() + "box.json";
        AppConfig.AliasConfig.domain = "api1.example.com";
        AppConfig.AliasConfig.ptjName = "ptj1.example.com";
        return server;
    }

    /** A domain config as the app saves it, from comma-separated api and ptj hosts. */
    public static String domainConfig(String apis, String ptjs) {
        String json = "{\"api\":[" + names(apis) + "],\"ptj\":[" + names(ptjs) + "]}";
        // NO_WRAP keeps the encoded config on a single line, with no line breaks.
        return Base64.encodeToString(json.getBytes(), Base64.NO_WRAP);
    }

    private static String names(String hosts) {
        // Example: "a,b" gives {"name":"a"},{"name":"b"}, and domainConfig("a,b", "c") wraps that
        // as {"api":[{"name":"a"},{"name":"b"}],"ptj":[{"name":"c"}]}. Names are inserted as they
        // stand, without any JSON escaping.
        return "{\"name\":\"" + String.join("\"},{\"name\":\"", hosts.split(",")) + "\"}";
    }

    public static void setTop(ComponentName top) {
        // Replaces the whole task list with one task whose top and base activity are both the
        // given component, so a lookup of running tasks sees it as the foreground app.
        ActivityManager am = (ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setTasks(Collections.singletonList(
                RunningTaskInfoBuilder.newBuilder().setTopActivity(top).setBaseActivity(top).build()));
    }

    public static void installApp(String label, String pkg) {
        // The launcher activity is always pkg + ".Main", so installApp("Movies", "com.x")
        // registers com.x/.Main.
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = pkg;
        activity.name = main.getClassName();
        activity.applicationInfo = new ApplicationInfo();
        activity.applicationInfo.packageName = pkg;
        // With no label resource set, loading the app's label returns this plain label.
        activity.applicationInfo.nonLocalizedLabel = label;
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = activity.applicationInfo;
        shadowOf(app().getPackageManager()).installPackage(info);
        shadowOf(app().getPackageManager()).addOrUpdateActivity(activity);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // The MAIN/LAUNCHER filter lets a launcher-intent query on the package manager find this
        // activity.
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    /** The intents the app started since the last call: "component type order" for a service, "component" for an activity. */
    public static List<String> started() {
        // Each getNext call removes the intent it returns, so a second call to started only
        // reports intents fired after the first. All services are listed before all activities, so
        // the order across the two kinds is not the order in which they were started.
        ShadowApplication shadow = shadowOf(app());
        List<String> started = new ArrayList<>();
        for (Intent sent; (sent = shadow.getNextStartedService()) != null; ) {
            // Every started service intent must carry a "bundle" extra; one without it throws a
            // NullPointerException on the next line.
            Bundle bundle = sent.getBundleExtra("bundle");
            started.add(sent.getComponent().flattenToShortString()
                    + " " + bundle.getString("type") + " " + bundle.getString("order"));
        }
        for (Intent sent; (sent = shadow.getNextStartedActivity()) != null; ) {
            started.add(sent.getComponent().flattenToShortString());
        }
        return started;
    }

    /** Runs the main looper until done holds or millis pass; says whether done held. */
    public static boolean waitFor(BooleanSupplier done, long millis) throws InterruptedException {
        // Wall-clock deadline. The condition is checked after each idle, so one that already holds
        // returns true after a single pass. If millis is zero or less, the method returns false
        // without idling.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return true;
            // The short sleep lets background threads, such as HTTP calls, finish and post their
            // results before the next idle.
            Thread.sleep(5);
        }
        return false;
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
