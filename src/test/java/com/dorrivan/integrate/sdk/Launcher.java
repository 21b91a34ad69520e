/*
 * Drives the app from a semicolon-separated step list. launch trims each step, launches the
 * activity before the first step that is not config: or server:, and runs the step through run.
 * After launch, each step is followed by 1.5 s of app time and a call to show. show prints new
 * toasts, dialogs not printed before, started intents and the first sign of finishing. The printed
 * set and the finishing flag persist across calls, so nothing is printed twice.
 */
package com.dorrivan.integrate.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

import stubserver.StubServer;

/**
 * The demo's start: the server stand-in, then MainActivity under Robolectric (the host), driven by the steps in
 * -Dsteps="step;step;..." and printing what the app shows (toasts, dialogs, started pages). Not a test: surefire's
 * default pattern does not match it, so it runs only when named (mvn -q test -Dtest=Launcher).
 * Steps: click:TEXT  clickId:ID  type:ID=VALUE  sms:PHONE=ID (the code the stand-in kept)  wait:MS  back
 *        config:KEY=VALUE (before launch)  server:SETTER=ARG[,ARG] (the stand-in's settings, e.g. server:setBind=1)
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    /**
     * Dialogs already printed, compared by object identity, so only a new Dialog instance prints
     * again.
     */
    private final Set<Dialog> printed = new HashSet<>();
    /**
     * Set once the finishing activity has been reported, so FINISHING prints a single time.
     */
    private boolean finishing;

    @Test
    public void launch() throws Exception {
        // Without -Dsteps the run only accepts the privacy prompt.
        String steps = System.getProperty("steps", "click:同意");
        StubServer server = AppDriver.startServer();
        AppDriver app = new AppDriver(server);
        boolean launched = false;
        try {
            for (String step : steps.split(";")) {
                step = step.trim();
                if (step.isEmpty()) {
                    continue;
                }
                // config: and server: steps must act before the activity exists, so launch waits
                // for the first other step; "config:a=b;click:同意" sets the config, then launches,
                // then clicks.
                if (!launched && !step.startsWith("config:") && !step.startsWith("server:")) {
                    app.launch();
                    launched = true;
                    System.out.println("LAUNCHED " + app.activity.getPackageName() + "/" + app.activity.getLocalClassName());
                    show(app);
                }
                System.out.println("> " + step);
                run(app, server, step);
                // Steps run before launch have no app output, so only later steps get the pause
                // and the print.
                if (launched) {
                    app.pass(1500);
                    show(app);
                }
            }
            // A list of only config or server steps, or an empty one, still ends with a launch and
            // one print.
            if (!launched) {
                app.launch();
                System.out.println("LAUNCHED " + app.activity.getPackageName() + "/" + app.activity.getLocalClassName());
                show(app);
            }
        } finally {
            // Stops the server even when a step throws, for example on an unknown step.
            server.stop();
        }
    }

    private void run(AppDriver app, StubServer server, String step) throws Exception {
        // Splits at the first colon and then at the first "=": "type:id=v" gives cmd "type", arg
        // "id=v", key "id" and value "v". A step with no colon, such as "back", has an empty arg,
        // and with no "=" the key is the whole arg.
        String cmd = step.substring(0, step.indexOf(':') < 0 ? step.length() : step.indexOf(':'));
        String arg = step.indexOf(':') < 0 ? "" : step.substring(step.indexOf(':') + 1);
        String key = arg.contains("=") ? arg.substring(0, arg.indexOf('=')) : arg;
        String value = arg.contains("=") ? arg.substring(arg.indexOf('=') + 1) : "";
        switch (cmd) {
            case "click":
                app.click(arg);
                break;
            case "clickId":
                app.clickId(arg);
                break;
            case "type":
                app.type(key, value);
                break;
            case "sms":
                // sms:PHONE=ID reads the code the server stored for PHONE and types it into view
                // ID.
                app.type(value, server.smsCode(key));
                break;
            case "wait":
                app.pass(Long.parseLong(arg));
                break;
            case "back":
                // Back goes to the topmost activity, which may be a page started over
                // MainActivity.
                app.topActivity().onBackPressed();
                app.settle();
                break;
            case "config":
                AppDriver.config(key, value);
                break;
            case "server":
                serverSetting(server, key, value);
                break;
            default:
                throw new IllegalArgumentException("unknown step " + step);
        }
        app.settle();
    }

    /** Calls one of the stand-in's settings by name; marking an order paid is left to tests. */
    private static void serverSetting(StubServer server, String setter, String args) throws Exception {
        // The limit of -1 keeps trailing empty values, so "a," gives two arguments; an empty
        // string gives zero.
        String[] parts = args.isEmpty() ? new String[0] : args.split(",", -1);
        for (Method m : StubServer.class.getMethods()) {
            // Only names starting with "set" are callable, matched by name and argument count, and
            // the first match found wins.
            if (m.getName().equals(setter) && setter.startsWith("set") && m.getParameterCount() == parts.length) {
                Object[] values = new Object[parts.length];
                for (int i = 0; i < parts.length; i++) {
                    Class<?> t = m.getParameterTypes()[i];
                    // int and boolean parameters are parsed and any other type gets the raw
                    // string; "server:setBind=1" passes Integer 1 if setBind takes an int.
                    values[i] = t == int.class ? (Object) Integer.parseInt(parts[i])
                            : t == boolean.class ? (Object) Boolean.parseBoolean(parts[i]) : parts[i];
                }
                m.invoke(server, values);
                return;
            }
        }
        throw new IllegalArgumentException("no stand-in setting " + setter + " with " + parts.length + " values");
    }

    private void show(AppDriver app) {
        for (String toast : app.newToasts()) {
            System.out.println("TOAST: " + toast);
        }
        // openDialogs may list the same dialog on every call; the printed set keeps each one to a
        // single line.
        for (Dialog d : AppDriver.openDialogs()) {
            if (printed.add(d)) {
                StringBuilder sb = new StringBuilder();
                texts(d.getWindow().getDecorView(), sb);
                System.out.println("DIALOG: " + sb);
            }
        }
        Intent started;
        // Drains every intent started since the last call, skipping this when there is no
        // activity.
        while (app.activity != null && (started = shadowOf(app.activity).getNextStartedActivity()) != null) {
            System.out.println("STARTED: " + started);
        }
        if (app.activity != null && app.activity.isFinishing() && !finishing) {
            finishing = true;
            System.out.println("FINISHING: " + app.activity.getLocalClassName());
        }
    }

    private static void texts(View v, StringBuilder sb) {
        // Hidden views and their subtrees are skipped, so only visible, non-empty texts are
        // printed, in tree order.
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append('[').append(((TextView) v).getText()).append("] ");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }
}
