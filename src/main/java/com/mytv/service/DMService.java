/*
 * Android service that turns recognised speech into actions through SpeechHandler, and fetches
 * server times for auth. onCreate sets up SpeechHandler, then fires two independent background
 * loads: the live list into SpeechHandler.dbUtil and the speech config into
 * SpeechHandler.speechList. Neither load is awaited, so a command can arrive before they land.
 * Each start command goes straight to analyseSpeech. fetchToken is static, so it works without a
 * running service.
 */
package com.mytv.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.auth.TimeSyncRepository;
import app.convert.TokenResultCallback;
import app.speech.SpeechHandler;
import app.update.LiveAliasUpdater;
import app.update.api.ApiRequests;
import app.update.api.AppConfig;
import app.update.api.SpeechConfigConverter;
import core.mvp.ApiCallback;
import com.lzy.model.LzyResponse;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.mytv.base.ExceptionHandle;
import com.mytv.bean.http.SpeechConfig;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.schedulers.Schedulers;

/**
 * The speech service. A caller starts it with the recognised text and its own package as extras.
 */
public class DMService extends Service {
    public static final String EXTRA_TEXT = "text";
    public static final String EXTRA_FROM = "from";

    /** domain -> its server time, as fetchToken last got it */
    public static Map<String, String> tokenCache = new ConcurrentHashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // SpeechHandler is set up before SpeechHandler.dbUtil is read on the next line.
        SpeechHandler.getInstance(this, Locale.getDefault().toString());
        new LiveAliasUpdater().fetchLiveList(SpeechHandler.dbUtil);
        // Built as a GetRequest with SpeechConfigConverter rather than through ApiRequests, so
        // that converter parses the reply. A failure only prints and leaves speechList as it was.
        new GetRequest<LzyResponse<SpeechConfig>>(AppConfig.url(AppConfig.AliasConfig.domain, "speechconfig"))
                .converter(new SpeechConfigConverter())
                .adapt(new ObservableResponse<LzyResponse<SpeechConfig>>())
                .subscribeOn(Schedulers.io())
                .subscribe(response -> SpeechHandler.speechList = response.body().data.getList(),
                        Throwable::printStackTrace);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent is skipped. START_NOT_STICKY means the system does not recreate the
        // service after its process is killed, so no command is replayed.
        if (intent != null) {
            SpeechHandler.getInstance(this, Locale.getDefault().toString())
                    .analyseSpeech(intent.getStringExtra(EXTRA_TEXT), false, intent.getStringExtra(EXTRA_FROM));
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Start-only service: returning null refuses any bind.
        return null;
    }

    /**
     * Asks the current ptj host for the server time and keeps it under domain.
     */
    public static void fetchToken(TokenResultCallback tokenCallback, ApiCallback callback,
                                  boolean notifyComplete, boolean notifyNext, String domain) {
        // The request goes to AliasConfig.ptjName, not to the domain argument; domain is only the
        // cache key. The cache is written before onSuccess, so a callback that reads tokenCache
        // already sees the new time.
        TimeSyncRepository.serverTime(ApiRequests.postNoCache(AppConfig.url(AppConfig.AliasConfig.ptjName, "utctime")))
                .subscribe(token -> {
                    tokenCache.put(domain, token);
                    tokenCallback.onSuccess(token);
                }, e -> tokenCallback.onError(ExceptionHandle.handleException(e)));
    }
}
