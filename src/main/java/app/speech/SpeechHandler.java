/*
 * Turns recognized speech text into commands for media apps on the device. analyseSpeech queues
 * the work on AppExecutor, and routeCommand then picks a handler from the requesting package and,
 * for live and playback, from which activity is on top. Text from any other package goes to global
 * search and to an app-name launch. Each handler matches fixed phrases or prefixes, builds a type
 * and order payload (often a small JSON string) and starts a service in the target package with
 * it. Almost all state is static and is set by the first getInstance call, which has to run before
 * analyseSpeech because appContext, searchManager and dbUtil come from it.
 */
package app.speech;

import android.app.ActivityManager;
import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import app.threading.AppExecutor;
import app.update.LiveAliasUpdater;

import com.mytv.bean.http.SpeechOfItem;
import com.mytv.model.AppBean;
import com.mytv.util.AppUtil;
import com.mytv.util.DbUtil;
import com.mytv.util.DeviceUtil;
import com.mytv.util.Logger;

import chinese.convert.ChineseConverter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Used through the single instance from getInstance. Most fields are static, so every caller
 * shares the same context, package names and caches.
 */
public class SpeechHandler {

    public static Logger logger = Logger.getInstance();
    public static SearchManager searchManager;
    /**
     * Compared with the caller's package in routeCommand, and used as the target package for every
     * live service start. getInstance resets this field, vodPackage and playBackPackage to one
     * shared value.
     */
    public static String liveAppPackage = "com.android.iptv.damitv.special";
    public static String vodPackage = "com.android.iptv.damitv.special";
    public static String playBackPackage = "com.android.iptv.damitv.special";
    public static String gptPackage = "com.yby.chatgptxxx";
    /**
     * isTopActivity looks for these class names as pkg/activity inside the top task's component
     * string.
     */
    public static String liveActivity = "com.dami.player.MyPlayerActivityLive";
    public static String playBackActivity = "com.playback.player.PBMyPlayerActivityxx";
    /**
     * Set only by the first getInstance call. isTopActivity, launchApp and the send helpers read
     * it, so getInstance must run first.
     */
    public static Context appContext;
    public static SpeechHandler instance;
    /**
     * Overwritten on each analyseSpeech call and read back through attachTrace.
     */
    public String deviceId;
    public static DbUtil dbUtil;
    /**
     * Filled lazily by launchApp on first use, then reused on later calls.
     */
    public List<AppBean> appList;
    /**
     * Stays empty until getInstance sets it. A value of zh_TW or zh_HK turns on alias conversion
     * in handleLiveCommand.
     */
    public static String language = "";

    /**
     * The routing itself runs later on AppExecutor, so the caller returns before any command is
     * sent; synchronized covers only the id lookup and the queuing. An exception while queuing is
     * printed and not rethrown.
     */
    public synchronized void analyseSpeech(String text, boolean isFromBinder, String from) {
        deviceId = DeviceUtil.getDeviceId(appContext);
        logger.log("analySpeech:" + text + " " + deviceId);
        try {
            AppExecutor.getInstance().execute(
                    new BootstrapTask(this, text, from));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the executor for BootstrapTask: the caller's package goes to routeCommand as from, and
     * the device id as trace.
     */
    public static void dispatchCommand(SpeechHandler owner, String text, String trace, String from) {
        owner.routeCommand(text, from, trace);
    }

    /**
     * The device id that analyseSpeech read just before queuing the task.
     */
    public static String attachTrace(SpeechHandler owner) {
        return owner.deviceId;
    }

    /**
     * Branch order matters here. While the three package fields hold one value, as getInstance
     * sets them, a request from that package reaches live only while the live activity is on top,
     * playback only while the playback activity is on top, and VOD otherwise. A null from throws
     * at equals, and the catch stops it, so nothing is sent.
     */
    public final void routeCommand(String text, String from, String trace) {
        Log.e("AAAA", text + "=====" + from + "===" + trace);
        try {
            long start = System.currentTimeMillis();
            if (from.equals(liveAppPackage) && isTopActivity(liveAppPackage, liveActivity)) {
                Log.e("AAAA", "is直播===" + isTopActivity(liveAppPackage, liveActivity));
                handleLiveCommand(text, appContext);
            } else if (from.equals(playBackPackage) && isTopActivity(playBackPackage, playBackActivity)) {
                handlePlayBackCommand(text);
            } else if (from.equals(vodPackage)) {
                handleVodCommand(text);

            } else if (from.equals(gptPackage)) {
                // Requests from gptPackage skip all phrase matching, and the whole text is
                // forwarded as order.
                sendToGptService(text, "gpt", gptPackage);

            } else {
                Log.e("AAAA", "google--语音助手===");
                // On API 31 and up the text also goes to global search before the app-name match.
                // Below that, only launchApp runs.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    searchManager.startSearch(text, true, null, null, true);
                }
                launchApp(text, trace);
                System.out.println("---==继续匹配" + text);
                System.out.println("---==继续匹配,耗时" + (System.currentTimeMillis() - start));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scans speechList in order for an entry whose package equals pkg. A null or empty pkg, or a
     * null or empty list, gives false. An entry that throws is printed and skipped, and the scan
     * continues.
     */
    public boolean isSpeechPackage(String pkg) {
        boolean isPkg = false;

        if (!TextUtils.isEmpty(pkg)) {
            if (speechList != null && speechList.size() > 0) {
                int speechCount = speechList.size();
                for (int i = 0; i < speechCount; i++) {
                    try {
                        if (pkg.equals(speechList.get(i).getPkg())) {
                            isPkg = true;
                            break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return isPkg;
    }

    /**
     * Launches the first installed app whose name equals text or the second argument, and does
     * nothing when no app matches or text is empty. The installed list is read once into appList,
     * so apps installed after that aren't found until appList is cleared.
     */
    public final void launchApp(String text, String packageName) {
        if (TextUtils.isEmpty(text))
            return;
        if (appList == null) {
            appList = AppUtil.getInstalledApps(appContext);
        }

        String pkg = "";
        for (int i = 0; appList != null && i < appList.size(); i++) {
            AppBean appBean = appList.get(i);
            String appName = appBean.getmName();
            if (appName.equals(text) || appName.equals(packageName)) {
                pkg = appBean.getmPkg();
                break;
            }
        }
        if (!TextUtils.isEmpty(pkg)) {
            AppUtil.launchApp(appContext, pkg);
        }
    }

    /**
     * Maps exact phrases and prefixes to payloads for the playback service. Text that matches none
     * of them is passed on raw with type HOMELOCATION. Seek commands put minutes converted to
     * seconds in index.
     */
    public final void handlePlayBackCommand(String text) {
        Log.e("AAAA", text + "=====doPlayBack");
        if (text.equals("返回") || text.equals("back") ||
                text.equals("return") ||
                text.equals("kembali")) {
            sendToPlayBackService(
                    text, "BACK", playBackPackage);
        } else if (text.equals("下一集") || text.equals("the next episode")
                || text.equals("episod seterusnya")) {
            // Next and previous episode send index 100 with types 5 and 4. handleVodCommand sends
            // the same payloads to the VOD service.
            String string = "{\"type\":5,\"index\":100}";
            sendToPlayBackService(
                    string, "PLAYERRESULT", playBackPackage);
        } else if (text.equals("上一集")
                || text.equals("the last episode")
                || text.equals("episod terakhir")) {
            String string = "{\"type\":4,\"index\":100}";
            sendToPlayBackService(
                    string, "PLAYERRESULT", playBackPackage);

        } else if (text.startsWith("快进到")
                || text.startsWith("fast forward to")
                || text.startsWith("pantas ke")
                || text.startsWith("快進到")
        ) {
            // The seek-to phrases are tested before the bare fast-forward prefixes because those
            // prefixes are contained in them. Tested the other way round, "fast forward to 10"
            // would strip to "to 10", fail the digit check and send nothing. Example: "快进到10分钟"
            // loses its prefix and unit, leaves "10", and is sent as type 3 with index 600.
            String number = text.replace("快进到", "")
                    .replace("分钟", "")
                    .replace("快進到", "")
                    .replace("分鐘", "")
                    .replace("fast forward to", "")
                    .replace("minutes", "")
                    .replace("pantas ke", "")
                    .replace("minit", "")
                    .trim();
            // Leftover words fail this check, and nothing is sent. An empty remainder, as from a
            // bare "快进到", passes isDigitsOnly and makes Integer.valueOf throw. A number beyond int
            // range throws there too. In both cases routeCommand's catch ends the request.
            if (TextUtils.isDigitsOnly(number)) {
                int time = Integer.valueOf(number);
                String string = "{\"type\":3,\"index\":" + (time * 60) + "}";
                sendToPlayBackService(
                        string, "PLAYERRESULT", playBackPackage);
            }
        } else if (
                text.startsWith("快进") || text.startsWith("快進")
                        || text.startsWith("fast forward")
                        || text.startsWith("pantas hadapan")
        ) {
            String number = text.replace("快进", "")
                    .replace("分钟", "")
                    .replace("快進", "")
                    .replace("分鐘", "")
                    .replace("fast forward", "")
                    .replace("minutes", "")
                    .replace("pantas hadapan", "")
                    .replace("minit", "")
                    .trim();
            if (TextUtils.isDigitsOnly(number)) {
                int time = Integer.valueOf(number);
                // Relative forward seek: "fast forward 5 minutes" strips to "5" and becomes type 1
                // with index 300.
                String string = "{\"type\":1,\"index\":" + (time * 60) + "}";
                sendToPlayBackService(
                        string, "PLAYERRESULT", playBackPackage);

            }
        } else if (text.startsWith("快退到") ||
                text.startsWith("rewind to")
                || text.startsWith("putar pantas ke")
        ) {
            // Same ordering rule as the forward pair: "rewind to" and "putar pantas ke" must be
            // tested before their shorter prefixes.
            String number = text.replace("快退到", "").replace("分钟", "")
                    .replace("分鐘", "")
                    .replace("rewind to", "")
                    .replace("minutes", "")
                    .replace("putar pantas ke", "")
                    .replace("minit", "")
                    .trim();
            if (TextUtils.isDigitsOnly(number)) {
                int time = Integer.valueOf(number);
                String string = "{\"type\":3,\"index\":" + (time * 60) + "}";
                sendToPlayBackService(
                        string, "PLAYERRESULT", playBackPackage);
            }
        } else if (text.startsWith("快退")
                || text.startsWith("rewind")
                || text.startsWith("putar pantas")
        ) {
            String number = text.replace("快退", "").replace("分钟", "")
                    .replace("分鐘", "")
                    .replace("rewind", "")
                    .replace("minutes", "")
                    .replace("putar pantas", "")
                    .replace("minit", "")
                    .trim();
            if (TextUtils.isDigitsOnly(number)) {
                int time = Integer.valueOf(number);
                // Example: "rewind 2" strips to "2" and gives type 2 with index 120.
                String string = "{\"type\":2,\"index\":" + (time * 60) + "}";
                sendToPlayBackService(
                        string, "PLAYERRESULT", playBackPackage);
            }
        } else if (text.equals("播放") || text.equals("play") || text.equals("main")) {
            // Play and pause carry no amount, so index is 0.
            String string = "{\"type\":11,\"index\":0}";
            sendToPlayBackService(
                    string, "PLAYERRESULT", playBackPackage);
        } else if (text.equals("暂停") ||
                text.equals("pause") || text.equals("暫停") || text.equals("henti")
        ) {
            String string = "{\"type\":12,\"index\":0}";
            sendToPlayBackService(
                    string, "PLAYERRESULT", playBackPackage);
        } else {
            sendToPlayBackService(
                    text, "HOMELOCATION", playBackPackage);
        }
    }

    /**
     * Every live command goes to the live monitor service in liveAppPackage. A digit string, or
     * digits ending in 台, becomes A1 with the number as order. Collection, previous, next and back
     * send fixed types, and any other text is looked up as a channel alias. text must be
     * non-empty, because charAt(0) runs before any check.
     */
    public final void handleLiveCommand(String text, Context context) {
        Log.e("AAAA", text + "=====dolive");
        // matches() needs the whole text to fit, so only pure digit strings take the first branch.
        // Text that only starts with digits falls through to the first-character test further
        // down.
        Pattern pattern = Pattern.compile("[0-9]*");
        char firstChar = text.charAt(0);
        if (pattern.matcher(text).matches()) {
            startLiveService(text, context);


        } else if (text.equals("collection") || text.equals("收藏") || text.equals("kolaksi")) {
            // Collection, previous channel, next channel and back each send only a type (A5, A2,
            // A3 or back) and no order.
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(liveAppPackage,
                    "com.dami.player.service.MonitorServiceLive"));
            Bundle bundle = new Bundle();
            bundle.putString("type", "A5");
            intent.putExtra("bundle", bundle);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        } else if (
                text.equals("上一台") || text.equals("上一个台") || text.equals("上1台") ||
                        text.equals("上一個臺") || text.equals("previous channel")
                        || text.equals("saluran sebelum")
        ) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(liveAppPackage,
                    "com.dami.player.service.MonitorServiceLive"));
            Bundle bundle = new Bundle();
            bundle.putString("type", "A2");
            intent.putExtra("bundle", bundle);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        } else if (
                text.equals("下一台") || text.equals("下一个台") || text.equals("下1台")
                        || text.equals("下一個臺") || text.equals("next channel")
                        || text.equals("saluran seterusnya")
        ) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(liveAppPackage,
                    "com.dami.player.service.MonitorServiceLive"));
            Bundle bundle = new Bundle();
            bundle.putString("type", "A3");
            intent.putExtra("bundle", bundle);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }

        } else if (text.equals("返回") || text.equals("back")
                || text.equals("return") || text.equals("kembali")
        ) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(liveAppPackage,
                    "com.dami.player.service.MonitorServiceLive"));
            Bundle bundle = new Bundle();
            bundle.putString("type", "back");
            intent.putExtra("bundle", bundle);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                appContext.startForegroundService(intent);
            } else {
                appContext.startService(intent);
            }
        } else if (firstChar >= '0' && firstChar <= '9') {
            if (text.endsWith("台") || text.endsWith("臺")
            ) {
                startLiveService(
                        text.replace("台", "").replace("臺", ""), context);
            }
        } else {
            // 别名打开直播
            Log.e("AAAA", "别名打开===" + text);
            try {
                LiveAliasUpdater updater = new LiveAliasUpdater();
                // The cached list must be a JSON object whose data field holds a JSON array of
                // channels, each with alias and orderNum. A parse failure ends the lookup in the
                // catch below, and nothing is sent.
                String liveList = updater.loadCachedLiveList(dbUtil, context);
                JSONObject jsonObject = new JSONObject(liveList);
                String channels = jsonObject.optString("data");
                Log.e("AAAA", "LiveList=========" + channels);
                JSONArray array = new JSONArray(channels);
                boolean found = false;
                for (int index = 0; index < array.length() && !found; index++) {
                    JSONObject channel = array.getJSONObject(index);
                    String alias = channel.optString("alias");
                    // For zh_TW or zh_HK the alias goes through the shared ChineseConverter,
                    // created when first needed, before matching. If the converter throws
                    // IOException, the unconverted alias is used.
                    if ("zh_TW".equals(language) || "zh_HK".equals(language)) {
                        try {
                            if (ChineseConverter.instance == null)
                                ChineseConverter.instance = new ChineseConverter();
                            alias = ChineseConverter.instance
                                    .convert(alias);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // One alias can hold several names separated by "/", and each name is tried on
                    // its own.
                    String[] split = alias.split("/");

                    // First pass on this channel: a case-insensitive exact match on one name. The
                    // first hit sends this channel's orderNum and ends the whole search.
                    for (int i = 0; i < split.length; i++) {
                        if (!split[i].equalsIgnoreCase(text)) {
                            continue;
                        }
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        intent.setComponent(new ComponentName(liveAppPackage,
                                "com.dami.player.service.MonitorServiceLive"));
                        // The alias match puts only an order in the bundle, with no type key,
                        // unlike the other live commands.
                        bundle.putString("order", channel.optString("orderNum"));
                        intent.putExtra("bundle", bundle);
                        Log.e("AAAA", "别名打开222===" + channel.optString("orderNum"));
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            context.startForegroundService(intent);
                        } else {
                            context.startService(intent);
                        }
                        found = true;
                        break;
                    }
                    // This second pass runs on the same channel before the loop moves on, so a
                    // partial match on an earlier channel wins over an exact match on a later one.
                    // The text itself is never case-folded: alias "NEWS1" matches "news" through
                    // toLowerCase, but "News" matches neither "NEWS1" nor its lower or upper form.
                    if (!found) {
                        for (int i = 0; i < split.length; i++) {
                            String s = split[i];
                            Log.e("AAAA", s + "====匹配===" + text);
                            Log.e("AAAA", "别名打开333===" + s.contains(text) + "===" + s.toLowerCase().contains(text) + "==" + s.toUpperCase().contains(text));
                            if (!s.contains(text) && !s.toLowerCase().contains(text) && !s.toUpperCase().contains(text)) {
                                continue;
                            }
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            intent.setComponent(new ComponentName(liveAppPackage,
                                    "com.dami.player.service.MonitorServiceLive"));
                            bundle.putString("order", channel.optString("orderNum"));
                            intent.putExtra("bundle", bundle);
                            Log.e("AAAA", "别名打开444===" + channel.optString("orderNum"));
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                context.startForegroundService(intent);
                            } else {
                                context.startService(intent);
                            }
                            found = true;
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Uses the same phrase-to-payload scheme as playback, sent through sendToMonitor. It adds full
     * screen, volume, episode-number and grid-item commands. Unmatched text ends up as a SEARCH.
     */
    public final void handleVodCommand(String text) {
        Log.e("AAAA", text + "=====doVod");
        long start = System.currentTimeMillis();
        if (text.equals("返回") || text.equals("back") || text.equals("return")
                || text.equals("kembali")
        ) {
            sendToMonitor(text, "BACK", vodPackage);

        } else if (text.equals("上一集") || text.equals("the last episode")
                || text.equals("episod terakhir")
        ) {
            String string = "{\"type\":4,\"index\":100}";

            sendToMonitor(string, "PLAYERRESULT", vodPackage);
        } else if (text.equals("下一集") || text.equals("the next episode")
                || text.equals("episod seterusnya")
        ) {

            String string = "{\"type\":5,\"index\":100}";
            sendToMonitor(string, "PLAYERRESULT", vodPackage);
        } else if (text.startsWith("快进到") ||
                text.startsWith("fast forward to") ||
                text.startsWith("快進到")
                || text.startsWith("pantas ke")
        ) {

            String number = text.replace("快进到", "")
                    .replace("分钟", "")
                    .replace("快進到", "")
                    .replace("分鐘", "")
                    .replace("fast forward to", "")
                    .replace("minutes", "")
                    .replace("pantas ke", "")
                    .replace("minit", "")
                    .trim();
            if (TextUtils.isDigitsOnly(number)) {
                int time = Integer.valueOf(number);
                String string = "{\"type\":3,\"index\":" + (time * 60) + "}";
                sendToMonitor(string, "PLAYERRESULT", vodPackage);

            }
        } else if (text.startsWith("快退到") ||
                text.startsWith("rewind to")
                || text.startsWith("putar pantas ke")
        ) {

            String number = text.replace("快退到", "")
                    .replace("分钟", "")
                    .replace("分鐘", "")
                    .replace("rewind to", "")
                    .replace("minutes", "")
                    .replace("putar pantas ke", "")
                    .replace("minit", "")
                    .trim();
            if (TextUtils.isDigitsOnly(number)) {
                int time = Integer.valueOf(number);
                String string = "{\"type\":3,\"index\":" + (time * 60) + "}";
                sendToMonitor(string, "PLAYERRESULT", vodPackage);

            }
        } else if (text.startsWith("快进") ||
                text.startsWith("快進") ||
                text.startsWith("fast forward")
                || text.startsWith("pantas hadapan")
        ) {

            // The bare forward and backward prefixes come after both seek-to forms, because "快进"
            // and "rewind" are contained in "快进到" and "rewind to".
            String number = text.replace("快进", "")
                    .replace("分钟", "")
                    .replace("快進", "")
                    .replace("分鐘", "")
                    .replace("fast forward", "")
                    .replace("minutes", "")
                    .replace("pantas hadapan", "")
                    .replace("minit", "")
                    .trim();
            if (TextUtils.isDigitsOnly(number)) {
                int time = Integer.valueOf(number);
                String string = "{\"type\":1,\"index\":" + (time * 60) + "}";
                sendToMonitor(string, "PLAYERRESULT", vodPackage);

            }
        } else if (text.startsWith("快退") ||
                text.startsWith("rewind")
                || text.startsWith("putar pantas")
        ) {

            String number = text.replace("快退", "")
                    .replace("分钟", "")
                    .replace("分鐘", "")
                    .replace("rewind", "")
                    .replace("minutes", "")
                    .replace("putar pantas", "")
                    .replace("minit", "")
                    .trim();
            if (TextUtils.isDigitsOnly(number)) {
                int time = Integer.valueOf(number);
                String string = "{\"type\":2,\"index\":" + (time * 60) + "}";
                sendToMonitor(string, "PLAYERRESULT", vodPackage);

            }
        } else if (text.equals("全屏") || text.equals("full screen") ||
                text.equals("screen penuh")) {
            String string = "{\"type\":14,\"index\":0}";
            sendToMonitor(string, "PLAYERRESULT", vodPackage);
        } else if (text.equals("暂停") || text.equals("pause")
                || text.equals("henti") || text.equals("暫停")
        ) {
            String string = "{\"type\":12,\"index\":0}";
            sendToMonitor(string, "PLAYERRESULT", vodPackage);
        } else if (text.equals("播放") || text.equals("play") || text.equals("main")) {
            String string = "{\"type\":11,\"index\":0}";
            sendToMonitor(string, "PLAYERRESULT", vodPackage);
        } else if (text.equals("声音小一点") || text.equals("lower voice") || text.equals("聲音小一點")) {
            // The volume steps send a fixed word as order with type VOICE, not a JSON payload.
            sendToMonitor("small", "VOICE", vodPackage);

        } else if (text.equals("声音大一点") || text.equals("聲音大一點")
                || text.equals("louder")) {
            sendToMonitor("big", "VOICE", vodPackage);
        } else if (text.startsWith("第") || text.startsWith("episode")
                || text.matches("no\\.?\\s*\\d.*")
        ) {
            // "第3集" is reduced to "3" and sent as type 16 with index 3. The number goes into the
            // JSON exactly as spoken, without being parsed.
            // 第1集 第二集
            String number = text
                    .replace("第", "")
                    .replace("episode", "")
                    .replace("集", "")
                    .trim();
            // The isEmpty test matters because isDigitsOnly accepts an empty string. Without it,
            // "episode" alone would put an empty index into the JSON. A spelled-out number such as
            // "第二集" fails both here and in the second pass, so nothing is sent.
            if (!TextUtils.isEmpty(number) && TextUtils.isDigitsOnly(number)) {
                System.out.println("---==第x集");
                String string = "{\"type\":16,\"index\":" + number + "}";
                sendToMonitor(string, "PLAYERRESULT", vodPackage);
            } else {
                // Second pass, for item wording rather than episodes. "第3个" reaches this point as
                // "3个" and becomes "3", and "no. 12" becomes "12". Both select a grid cell through
                // PRESSNUM. "no." is removed before "no" so that the dot isn't left behind.
                number = number
                        .replace("个", "")
                        .replace("個", "")
                        .replace("no.", "")
                        .replace("no", "")
                        .replace("film", "")
                        .trim();
                System.out.println("---==第x个");
                if (!TextUtils.isEmpty(number) && TextUtils.isDigitsOnly(number)) {
                    int num = Integer.valueOf(number);
                    int row;//5*5
                    int col;//5*5
                    // Maps an item number onto a five-column grid. 3 gives row 1 and col 3. 10
                    // gives row 2 and col 5. 7 gives row 2 and col 2.
                    if (num <= 5) {
                        // An item number of 0 also lands here and yields col 0.
                        row = 1;
                        col = num;
                    } else {
                        // Subtracting 1 first keeps multiples of five on their own row: 10 gives 9
                        // / 5 + 1 = 2, not 3.
                        row = (num - 1) / 5 + 1;
                        int i = num % 5;
                        if (i == 0) {
                            col = 5;
                        } else
                            col = i;
                    }
                    // The row goes under the key num and the column under col.
                    String string = "{\"num\":" + row + ",\"col\":" + col + "}";
                    sendToMonitor(string, "PRESSNUM", vodPackage);
                }
            }

        } else {

            System.out.println("---==last end=" + (System.currentTimeMillis() - start));

            // Each traditional character listed here that appears in the text is replaced.
            if (text.contains("週")) {  // 周
                text = text.replace("週", "周");
            }
            if (text.contains("復")) {  // 复
                text = text.replace("復", "复");
            }
            if (text.contains("犟")) {  // 强
                text = text.replace("犟", "强");
            }
            if (text.contains("馀")) {  // 余
                text = text.replace("馀", "余");
            }
            if (text.contains("鵰")) {  // 雕
                text = text.replace("鵰", "雕");
            }
            if (text.contains("锺")) {  // 钟
                text = text.replace("锺", "钟");
            }
            if (text.contains("詩")) {  //诗
                text = text.replace("詩", "诗");
            }

            // Unmatched text, after the character swaps above, is sent to the VOD app as a
            // search.
            sendToMonitor(text, "SEARCH", vodPackage);

        }
    }

    /**
     * Starts the VOD monitor service in packageName, with type and order in a Bundle stored under
     * the extra "bundle". It always goes through appContext. On API 26 and up it uses
     * startForegroundService, because apps in the background can't start services with
     * startService there.
     */
    public final void sendToMonitor(String text, String type, String packageName) {
        Log.e("AAAA", text + "===" + type + "===" + packageName);
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(packageName,
                "com.damitv.ai.service.MonitorService"));
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("order", text);
        intent.putExtra("bundle", bundle);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            appContext.startForegroundService(intent);
        } else {
            appContext.startService(intent);
        }
    }

    /**
     * Channel-number command for the live monitor service: type A1 with the number string as
     * order, for example "12" from "12台". It uses the passed context, not appContext.
     */
    public final void startLiveService(String order, Context context) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(liveAppPackage,
                "com.dami.player.service.MonitorServiceLive"));
        Bundle bundle = new Bundle();
        bundle.putString("type", "A1");
        bundle.putString("order", order);
        intent.putExtra("bundle", bundle);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    /**
     * Reads only the most recent task and checks whether its top activity's ComponentName string,
     * which has the form ComponentInfo{package/class}, contains pkg/activity. An empty or null
     * task list gives false.
     */
    public final boolean isTopActivity(String pkg, String activity) {
        ActivityManager am = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
        String topActivity = null;

        if (runningTaskInfos != null && !runningTaskInfos.isEmpty()) {
            topActivity = runningTaskInfos.get(0).topActivity.toString();
        }

        if (null == topActivity) {
            return false;
        }
        return topActivity.contains(pkg + "/" + activity);
    }

    /**
     * getInstance creates it empty with capacity 10, and isSpeechPackage scans it.
     */
    public static List<SpeechOfItem> speechList;

    /**
     * Uses the same bundle layout as sendToMonitor, aimed at another service class. routeCommand
     * passes "gpt" as type and the raw text as order.
     */
    public final void sendToGptService(String text, String from, String packageName) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(packageName,
                "com.damitv.ai.service.MonitorServiceGPT"));
        Bundle bundle = new Bundle();
        bundle.putString("type", from);
        bundle.putString("order", text);
        intent.putExtra("bundle", bundle);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            appContext.startForegroundService(intent);
        } else {
            appContext.startService(intent);
        }
    }

    /**
     * Playback counterpart of sendToMonitor. The from argument becomes the bundle's type, which
     * handlePlayBackCommand sets to BACK, PLAYERRESULT or HOMELOCATION.
     */
    public final void sendToPlayBackService(String text, String from, String packageName) {
        Intent intent = new Intent();

        intent.setComponent(new ComponentName(packageName,
                "com.damitv.ai.service.MonitorServicePlayBack"));
        Bundle bundle = new Bundle();
        bundle.putString("type", from);
        bundle.putString("order", text);
        intent.putExtra("bundle", bundle);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            appContext.startForegroundService(intent);
        } else {
            appContext.startService(intent);
        }
    }

    /**
     * Only the first call initializes anything. Later calls return the same instance and ignore
     * their context and language, so the first caller's values stay in use. The method is
     * synchronized so that two concurrent first calls can't both build and set up an instance.
     */
    public synchronized static SpeechHandler getInstance(Context context, String language1) {
        if (null == instance) {
            instance = new SpeechHandler();
            appContext = context;
            language = language1;
            dbUtil = new DbUtil(context);
            liveAppPackage = "com.android.iptv.damitv.special";
            vodPackage = "com.android.iptv.damitv.special";
            playBackPackage = "com.android.iptv.damitv.special";

            speechList = new ArrayList<>(10);
            searchManager = (SearchManager) context.getSystemService(Context.SEARCH_SERVICE);

        }
        return instance;
    }


}
