package com.mytv;

import android.content.ComponentName;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import app.speech.SpeechHandler;
import com.mytv.service.DMService;
import com.mytv.ui.AuthActivity;
import com.mytv.util.SharedPreferencesUtils;
import standin.OperatorServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/**
 * The start (see README): runs the app under Robolectric against the server stand-in and prints what it
 * did. Input as system properties: -Dspeech, -Dfrom, -Dtop, -Dapp=Label=package for the speech service;
 * -Dauth, -Dapi, -Dptj for the auth screen.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void run() throws Exception {
        OperatorServer server = Host.startServer();
        try {
            // Only the presence of -Dauth matters; its value is never read.
            if (System.getProperty("auth") != null) {
                auth(server);
            } else {
                speech();
            }
        } finally {
            // Stopping the server in finally frees its port even when a run throws.
            server.stop();
        }
    }

    private void auth(OperatorServer server) throws Exception {
        String api = System.getProperty("api");
        if (api != null) {
            // When -Dptj is absent, the ptj list repeats the api hosts; -Dapi=a,b gives both lists
            // a and b.
            SharedPreferencesUtils.saveDomainJson(Host.app(), Host.domainConfig(api, System.getProperty("ptj", api)));
        }
        AuthActivity activity = Robolectric.buildActivity(AuthActivity.class).setup().get();
        // The screen is taken to be a TextView that is the first child of the content view; any
        // other layout throws a ClassCastException here.
        TextView screen = (TextView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // A one-element array, so the lambda can read a value that the loop keeps changing.
        String[] shown = {""};
        // The screen has 8 s for its first change, and every change resets the deadline to 1.5 s
        // from then. Example: texts appear at 1 s and at 2 s and nothing follows, so the loop ends
        // at about 3.5 s. A screen that stays empty prints nothing and runs the full 8 s.
        long quietUntil = System.currentTimeMillis() + 8000;
        while (System.currentTimeMillis() < quietUntil && !activity.isFinishing()) {
            Host.waitFor(() -> activity.isFinishing() || !screen.getText().toString().equals(shown[0]), 1500);
            if (!screen.getText().toString().equals(shown[0])) {
                shown[0] = screen.getText().toString();
                System.out.println("screen: " + shown[0]);
                quietUntil = System.currentTimeMillis() + 1500;
            }
        }
        // A finishing activity is the only sign taken as success.
        if (activity.isFinishing()) System.out.println("screen closed (authorised)");
        for (String path : server.requests) System.out.println("server saw: " + path);
    }

    private void speech() throws Exception {
        String top = System.getProperty("top");
        if (top != null) Host.setTop(ComponentName.unflattenFromString(top));
        String app = System.getProperty("app");
        // The value splits on '=' into label and package, e.g. Movies=com.x, so the label must not
        // contain '='.
        if (app != null) Host.installApp(app.split("=")[0], app.split("=")[1]);
        String from = System.getProperty("from", "");
        Intent intent = new Intent(Host.app(), DMService.class)
                .putExtra(DMService.EXTRA_TEXT, System.getProperty("speech", ""))
                .putExtra(DMService.EXTRA_FROM, from);
        // create() runs only onCreate; onStartCommand is held back until after the wait below, so
        // the handler's lists are loaded before the speech is handled.
        ServiceController<DMService> service = Robolectric.buildService(DMService.class, intent).create();
        // The result is ignored: after 5 s the run goes on even if the lists never loaded.
        Host.waitFor(() -> !SpeechHandler.speechList.isEmpty()
                && SpeechHandler.dbUtil.getLiveList() != null, 5000);
        System.out.println("speech package " + from + ": " + SpeechHandler.instance.isSpeechPackage(from));
        // Flags 0 and start id 1, and the intent is the one the service was built with.
        service.startCommand(0, 1);
        List<String> started = new ArrayList<>();
        // The condition always returns false, so waitFor runs the full 1.5 s, and each pass drains
        // what was started. Because started removes what it returns, no intent is counted twice.
        Host.waitFor(() -> {
            started.addAll(Host.started());
            return false;
        }, 1500);
        started.forEach(System.out::println);
        if (started.isEmpty()) System.out.println("nothing started");
    }
}
