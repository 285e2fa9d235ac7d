/*
 * Mutable static settings that every request builder reads at call time, so changing baseUrl or
 * AliasConfig.domain redirects all later requests. The built-in domain config is Base64 of JSON
 * that pairs api and ptj hosts by list index.
 */
package app.update.api;

import android.util.Base64;

/**
 * The app's settings. A run points baseUrl and boxConfigUrl at another server.
 */
public class AppConfig {
    /** Put before a domain: baseUrl + domain + "/api5/desktop/v5/..." */
    public static String baseUrl = "https://";
    public static String boxConfigUrl = "https://raw.githubusercontent.com/example-owner/config/main/box.json";
    /** The domain config the app is built with, Base64 as the box config sends it. */
    public static String domainConfig = Base64.encodeToString((
            "{\"api\":[{\"name\":\"api1.example.com\"},{\"name\":\"api2.example.com\"}],"
                    + "\"ptj\":[{\"name\":\"ptj1.example.com\"},{\"name\":\"ptj2.example.com\"}]}").getBytes(),
            Base64.NO_WRAP);

    public static String url(String domain, String name) {
        return baseUrl + domain + "/api5/desktop/v5/" + name;
    }

    /** The domain in use and its time host; DomainManager sets them as it walks the domains. */
    public static class AliasConfig {
        /**
         * Start values match index 0 of the built-in config, so the first request works before any
         * walk has run.
         */
        public static String domain = "api1.example.com";
        public static String ptjName = "ptj1.example.com";
    }

    /** Filled from the device when the app starts. */
    public static class DeviceInfo {
        /**
         * These keep their defaults until MyApplication.onCreate fills them; JsonUtils.buildParams
         * sends them.
         */
        public static String mac = "";
        public static String model = "";
    }
}
