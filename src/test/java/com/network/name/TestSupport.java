package com.network.name;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.network.name.activity.LauncherActivity;
import com.network.name.activity.LoginActivity;
import com.network.name.util.PayListenerUtils;
import com.network.name.util.SpUtil;
import com.network.name.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import backend.Backend;

/** Test support: the backend stand-in (one for the JVM), waiting for okhttp's threads, following started screens. */
public final class TestSupport {
    private static Backend backend;
    private static Object settledFor;

    private TestSupport() {
    }

    /**
     * The stand-in. A test's first call lets the answers to the last test's requests arrive and run first, then forgets
     * their logs, dialogs and toasts, so that the test sees only its own.
     */
    public static synchronized Backend backend() {
        try {
            if (backend == null) {
                backend = Backend.start();
            } else if (settledFor != RuntimeEnvironment.getApplication()) {
                backend.settle();
                shadowOf(Looper.getMainLooper()).idle();
                ShadowLog.reset();
                ShadowDialog.reset();
                ShadowAlertDialog.reset();
                ShadowToast.reset();
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        settledFor = RuntimeEnvironment.getApplication();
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

    /** Runs leave while the stand-in holds its answers back, then lets them come to the screen that leave left. */
    public static void leaveBeforeAnswers(Runnable leave) throws InterruptedException {
        Backend backend = backend();
        backend.hold = new CountDownLatch(1);
        leave.run();
        backend.hold.countDown();
        backend.hold = null;
        backend.settle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits while the looper's clock runs a second a step, for the pay checks that wait 2 to 10 s. */
    public static void waitPaying(BooleanSupplier done) {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return done.getAsBoolean();
        });
    }

    /** Waits until the app starts an activity of the given class and brings it up with that intent. */
    public static <T extends Activity> T follow(Class<T> activity) {
        return open(activity).get();
    }

    /** follow(), as a controller: screens with a countdown thread are destroyed once done. */
    public static <T extends Activity> ActivityController<T> open(Class<T> activity) {
        return Robolectric.buildActivity(activity, started(activity)).setup();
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

    /** From the launcher: agrees to the first-run terms and brings up the main screen. */
    public static ActivityController<MainActivity> start() {
        backend();
        // Robolectric destroys no activity between tests: the pay screens of earlier tests would hear this test's payments
        ReflectionHelpers.<List<?>>getField(PayListenerUtils.getInstance(), "mListeners").clear();
        Robolectric.buildActivity(LauncherActivity.class).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_agreement).performClick();
        return open(MainActivity.class);
    }

    /** MainActivity as LauncherActivity opens it. */
    public static MainActivity launchedMain() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("isLauncher", true);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** start(), then taps a home icon by its label and brings up the screen it opens. */
    public static <T extends Activity> T fromHome(String icon, Class<T> screen) {
        MainActivity main = start().get();
        waitFor(() -> click(main.findViewById(R.id.rvHomeIcon), icon));
        return follow(screen);
    }

    /** Logs in as a user would on LoginActivity, with the code that the stand-in sent; returns the token. */
    public static String login(String phone) {
        backend();
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        ((EditText) login.findViewById(R.id.etPhone)).setText(phone);
        backend.smsCodes.remove(phone);
        login.findViewById(R.id.tv_get_verification_code).performClick();
        waitFor(() -> backend.smsCodes.containsKey(phone));
        ((EditText) login.findViewById(R.id.etPass)).setText(backend.smsCodes.get(phone));
        login.findViewById(R.id.tvGo).performClick();
        waitFor(login::isFinishing);
        // destroyed as after any finish: its 60 s countdown thread then no longer lays out a window in later tests
        controller.pause().stop().destroy();
        return SpUtil.getInstance().getString("token");
    }

    /** Plays WeChat's part: its pay response, errCode 0, to the app's WXPayEntryActivity. */
    public static void wxPaid() {
        PayResp resp = new PayResp();
        resp.errCode = 0;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        String content = "weixin://pay";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class).putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", 1)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 1, "com.tencent.mm"))
                .putExtra("_wxapi_command_type", 5);
        Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the stand-in to hold an order of the user with this token, and returns it. */
    public static Backend.Order order(String token) {
        String user = backend().tokens.get(token).id;
        waitFor(() -> backend.orders.values().stream().anyMatch(o -> o.userId.equals(user)));
        return backend.orders.values().stream().filter(o -> o.userId.equals(user)).findFirst().get();
    }

    /** Waits for the user's n-th order for these scenes and returns it. */
    public static Backend.Order newOrder(String scenes, int n) {
        String user = SpUtil.getInstance().getString("userId");
        List<Backend.Order> mine = new ArrayList<>();
        waitFor(() -> {
            mine.clear();
            backend().orders.values().stream().filter(o -> user.equals(o.userId) && o.scenes.equals(scenes)).forEach(mine::add);
            return mine.size() == n;
        });
        mine.sort(Comparator.comparingLong(o -> Long.parseLong(o.orderId.substring(1))));
        return mine.get(n - 1);
    }

    /** Taps the view, then the labels and 确定 on the picker or the date dialog that it brings up. */
    public static void pick(View view, String... labels) {
        waitFor(() -> {
            view.performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog == null || !dialog.isShowing()) {
                return false;
            }
            for (String label : labels) {
                tapInDialog(label);
            }
            return tapInDialog("确定");
        });
    }

    /** Opens a picker screen from the form, types a key word, taps the cell shown and sees the form filled. */
    public static void pick(Activity form, int field, Class<? extends Activity> picker, int search, String key, String cell) {
        form.findViewById(field).performClick();
        Activity screen = follow(picker);
        ((EditText) screen.findViewById(search)).setText(key);
        waitFor(() -> click(screen.getWindow().getDecorView(), cell));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        assertEquals(cell, text(form, field));
    }

    /** Taps the text in the latest dialog; false when there is none. */
    public static boolean tapInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && click(dialog.getWindow().getDecorView(), text);
    }

    /** Taps the view showing the text under root, else the nearest one above it that handles clicks; false when none did. */
    public static boolean click(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            for (View v = root; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if ((v == root || v.hasOnClickListeners()) && v.performClick()) {
                    return true;
                }
            }
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (click(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Taps the view of this id in the latest popup window. */
    public static void popup(int id) {
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
    }

    /** The showing dialog whose texts contain text, or null. */
    public static Dialog dialog(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && texts(d.getWindow().getDecorView()).contains(text)) {
                return d;
            }
        }
        return null;
    }

    /** The row of the list that shows text. */
    public static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(text + " not in " + texts(list));
    }

    /** The text of the TextView with this id. */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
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
