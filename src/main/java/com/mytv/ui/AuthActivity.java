/*
 * Auth screen whose only view is one TextView showing the latest message. onCreate gives a
 * DomainManager this view, the domain JSON to start from and its parsed form, then starts the
 * walk. The presenter answers through showMessage, onError and onAuthSuccess. Streams bound with
 * scope() end when onDestroy completes the destroyed subject.
 */
package com.mytv.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import app.auth.DomainManager;
import app.contract.AuthView;
import app.update.api.AppConfig;
import com.lzy.base.ResponseThrowable;
import com.mytv.util.SharedPreferencesUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableConverter;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.CompletableSubject;

/**
 * The auth screen: walks the domains of the saved config (or the built-in one) and shows the result.
 */
public class AuthActivity extends Activity implements AuthView {
    public DomainManager presenter;
    private TextView message;
    /** Ends the requests bound to this screen when it is destroyed. */
    private final CompletableSubject destroyed = CompletableSubject.create();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        message = new TextView(this);
        setContentView(message);
        String saved = SharedPreferencesUtils.getDomainJson(this);
        presenter = new DomainManager();
        presenter.view = this;
        // The config saved in SharedPreferences wins; the built-in AppConfig.domainConfig is used
        // only when nothing has been saved yet.
        presenter.savedDomainJson = saved != null ? saved : AppConfig.domainConfig;
        presenter.apiDomain = presenter.parseDomain(presenter.savedDomainJson);
        presenter.fetchDomains();
    }

    @Override
    public void showMessage(String text) {
        message.setText(text);
    }

    @Override
    public void onAuthSuccess() {
        finish();
    }

    /**
     * Empty: the screen keeps no Disposable, because scope() is what ends its requests.
     */
    @Override
    public void onSubscribe(Disposable d) {
    }

    /** Both the activity's start and a request's start. */
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onError(String tag, ResponseThrowable e) {
        // The tag goes straight in front of the message with no separator, so it must carry its
        // own spacing; the tests wait for text starting "Domain NETWORK_ERROR".
        showMessage(tag + e.message);
    }

    @Override
    public void onComplete() {
    }

    @Override
    public <T> ObservableConverter<T, Observable<T>> scope() {
        // takeUntil completes and disposes the upstream once destroyed completes. A completed
        // CompletableSubject completes new subscribers at once, so a stream bound after
        // destruction ends before it can send anything.
        return upstream -> upstream.takeUntil(destroyed.<T>toObservable());
    }

    @Override
    protected void onDestroy() {
        // Bound streams end here, before the activity's own teardown runs.
        destroyed.onComplete();
        super.onDestroy();
    }
}
