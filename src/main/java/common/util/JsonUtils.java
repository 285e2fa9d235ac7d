/*
 * Builds the auth params JSON from AppConfig.DeviceInfo. LinkedHashMap keeps mac before model,
 * giving for example {"mac":"aa:bb","model":"X"}.
 */
package common.util;

import app.update.api.AppConfig;
import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

public class JsonUtils {

    /**
     * The device's params for the auth request.
     */
    public static String buildParams() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("mac", AppConfig.DeviceInfo.mac);
        params.put("model", AppConfig.DeviceInfo.model);
        return new Gson().toJson(params);
    }
}
