package com.network.name;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.network.name.activity.LoginActivity;
import com.network.name.util.SpUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.Backend;

/** Test support: the backend stand-in (one for the JVM), waiting for okhttp's threads, following started screens. */
public final class TestSupport {
    private static Backend backend;

    private TestSupport() {
    }

    public static synchronized Backend backend() {
        if (backend == null) {
            try {
                backend = Backend.start();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
        return backend;
    }

    /** Runs the main looper, its clock too, until done holds; fails after 15 s of real time. */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the app starts an activity of the given class and brings it up with that intent. */
    public static <T extends Activity> T follow(Class<T> activity) {
        return Robolectric.buildActivity(activity, started(activity)).setup().get();
    }

    /** Waits until the app starts an activity of the given class; returns the intent it used. */
    public static Intent started(Class<? extends Activity> activity) {
        Intent[] started = new Intent[1];
        waitFor(() -> {
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null && intent.getComponent() != null
                    && activity.getName().equals(intent.getComponent().getClassName())) {
                started[0] = intent;
            }
            return started[0] != null;
        });
        return started[0];
    }

    /** Logs in as a user would on LoginActivity, with the code that the stand-in sent; returns the token. */
    public static String login(String phone) {
        backend();
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        ((EditText) login.findViewById(R.id.etPhone)).setText(phone);
        login.findViewById(R.id.tv_get_verification_code).performClick();
        waitFor(() -> backend.smsCodes.containsKey(phone));
        ((EditText) login.findViewById(R.id.etPass)).setText(backend.smsCodes.get(phone));
        login.findViewById(R.id.tvGo).performClick();
        waitFor(login::isFinishing);
        // destroyed as after any finish: its 60 s countdown thread then no longer lays out a window in later tests
        controller.pause().stop().destroy();
        return SpUtil.getInstance().getString("token");
    }

    /** The texts of the views that are shown under root, one a line. */
    public static String texts(View root) {
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
