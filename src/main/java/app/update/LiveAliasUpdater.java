/*
 * Reads and refreshes the stored live list. loadCachedLiveList returns whatever DbUtil holds,
 * which is null before the first save. fetchLiveList replaces it from the current domain off the
 * main thread.
 */
package app.update;

import android.content.Context;

import app.update.api.ApiRequests;
import app.update.api.AppConfig;
import com.mytv.util.DbUtil;

import io.reactivex.schedulers.Schedulers;

/**
 * The live list ({"data":[{"alias":"CCTV1/央视一套","orderNum":"1"},...]}) that live aliases are looked up in.
 */
public class LiveAliasUpdater {

    public String loadCachedLiveList(DbUtil dbUtil, Context context) {
        return dbUtil.getLiveList();
    }

    /**
     * Fetches the live list from the current domain and keeps the body in dbUtil.
     */
    public void fetchLiveList(DbUtil dbUtil) {
        // The body is stored as raw text. A failure only prints its stack trace and leaves the
        // cached list as it was.
        ApiRequests.getRequest(AppConfig.url(AppConfig.AliasConfig.domain, "livelist"))
                .subscribeOn(Schedulers.io())
                .subscribe(response -> dbUtil.saveLiveList(response.body()), Throwable::printStackTrace);
    }
}
