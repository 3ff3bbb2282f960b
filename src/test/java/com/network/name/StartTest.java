/*
 * Checks what happens at start-up and on the home tab: the launcher's first-use agreement and
 * device registration, a later start offline and then online, the advert dialog, and how the two
 * home forms hand their input on. hasEvent searches the backend's recorded events, and nextStarted
 * pops the activities started through the shadow application in order. The first test is one
 * ordered scenario that goes from the agreement to MainActivity's pager, popups, icons and banner.
 * The others set SpUtil or shared preferences before building an activity.
 */
package com.network.name;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.network.name.activity.HomeGetNameActivity;
import com.network.name.activity.HomeNameMeasurementActivity;
import com.network.name.activity.LauncherActivity;
import com.network.name.activity.WebViewActivity;
import com.network.name.fragment.AdvertDialogFragment;
import com.network.name.util.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * The application whose shadow records every started activity.
     */
    private final Application mApp = RuntimeEnvironment.getApplication();

    /**
     * Compares operationType through String.valueOf, so a recorded 54 and an expected 54 match
     * whether either is a number or a string. An event without module or eventName never matches.
     */
    private static boolean hasEvent(String module, String eventName, Object operationType) {
        return TestSupport.backend().events.stream().anyMatch(e -> module.equals(e.get("module"))
                && eventName.equals(e.get("eventName")) && String.valueOf(operationType).equals(String.valueOf(e.get("operationType"))));
    }

    /**
     * Each call removes the next started intent; null means none is left.
     */
    private Intent nextStarted() {
        return shadowOf(mApp).getNextStartedActivity();
    }

    @Test
    public void firstStartAgreesRegistersAndFillsHome() {
        Backend b = TestSupport.backend();
        // The ANDROID_ID is set before the launcher runs, so the device registration carries it.
        Settings.Secure.putString(mApp.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        Robolectric.buildActivity(LauncherActivity.class).setup();

        Dialog agreement = ShadowDialog.getLatestDialog();
        TextView content = agreement.findViewById(R.id.tvContent);
        // The agreement text carries clickable spans; the second one opens WebViewActivity titled
        // 隐私政策.
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        links[1].onClick(content);
        Intent web = nextStarted();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("隐私政策", web.getStringExtra("name1"));
        assertEquals("http://h5.example/goodNamePolicy.html", web.getStringExtra("url"));

        agreement.findViewById(R.id.bt_agreement).performClick();
        MainActivity main = TestSupport.follow(MainActivity.class);
        // Agreeing starts MainActivity with isLauncher set to true.
        assertTrue(main.getIntent().getBooleanExtra("isLauncher", false));
        // The app stores its device id under deviceId; two registrations are expected from it.
        String oaid = SpUtil.getInstance().getString("deviceId");
        TestSupport.waitFor(() -> SpUtil.getInstance().getBoolean("addAssignServers"));
        // One registration sends the stored id as androidId with no oaid; the other sends it as
        // oaid, together with the real ANDROID_ID.
        assertTrue(b.devices.stream().anyMatch(d -> oaid.equals(d.get("androidId")) && d.get("oaid") == null));
        assertTrue(b.devices.stream().anyMatch(d -> oaid.equals(d.get("oaid")) && "a1b2c3d4".equals(d.get("androidId"))));
        // Agreeing clears the isFirstUse preference, so later starts skip the agreement.
        assertFalse(mApp.getSharedPreferences("isFirstUse", Context.MODE_PRIVATE).getBoolean("isFirstUse", true));

        // the bottom bar switches the six pages
        ViewPager pager = main.index_vp_fragment_list_top;
        // Six pages. The bottom bar maps famous master to 2, name measurement to 3, me to 5 and
        // home to 0; NamingTest uses page 1 for naming.
        assertEquals(6, pager.getAdapter().getCount());
        main.findViewById(R.id.index_bottom_bar_famous_master).performClick();
        assertEquals(2, pager.getCurrentItem());
        main.findViewById(R.id.index_bottom_bar_name_measurement).performClick();
        assertEquals(3, pager.getCurrentItem());
        main.findViewById(R.id.index_bottom_bar_me).performClick();
        assertEquals(5, pager.getCurrentItem());
        main.findViewById(R.id.index_bottom_bar_home).performClick();
        assertEquals(0, pager.getCurrentItem());

        // the home tab, filled from the stand-in
        RecyclerView icons = main.findViewById(R.id.rvHomeIcon);
        TextView count = main.findViewById(R.id.tvNumber3);
        TextView notice = main.findViewById(R.id.tv_home_order2);
        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.main_bannerpager)).getChildAt(0);
        // The wait covers every part of the home tab filled from the backend: nine icons, banner
        // pages, the count, the notice and at least three dialogs.
        TestSupport.waitFor(() -> icons.getChildCount() == 9 && banner.getChildCount() > 0 && count.length() > 0
                && notice.length() > 0 && ShadowDialog.getShownDialogs().size() >= 3);
        assertEquals(5, banner.getAdapter().getCount());
        // The count shown is the number of backend records plus orders.
        assertEquals(String.valueOf(b.records.size() + b.orders.size()), count.getText().toString());
        assertTrue(notice.getText().toString().startsWith("今日已为用户起名"));
        String home = TestSupport.texts(main.findViewById(R.id.rvHomeIcon).getRootView());
        assertTrue(home, home.contains("专家文章") && home.contains("领取8元优惠券"));

        // the logged-out coupon popup (position 3) and the launcher's home popup
        Dialog popup = null;
        // Of the dialogs shown, the one with tvMoney1 is the logged-out coupon and must show ¥50元;
        // the one with iv_pic is the home popup kept for the tap below.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.tvMoney1) != null) {
                assertEquals("¥50元", ((TextView) d.findViewById(R.id.tvMoney1)).getText().toString());
            } else if (d.isShowing() && d.findViewById(R.id.iv_pic) != null) {
                popup = d;
            }
        }
        // The popup's picture switches the pager to page 1.
        popup.findViewById(R.id.iv_pic).performClick();
        assertEquals(1, pager.getCurrentItem());

        // an icon and a banner open what the code names; their clicks reach the backend
        pager.setCurrentItem(0);
        // The fourth icon opens WebViewActivity with the page it names in toWebUrl.
        icons.getChildAt(3).findViewById(R.id.rlMain).performClick();
        Intent icon = nextStarted();
        assertEquals(WebViewActivity.class.getName(), icon.getComponent().getClassName());
        assertEquals("http://h5.example/goodName/gyqm.html", icon.getStringExtra("toWebUrl"));
        // The first banner page switches to page 1 as well.
        banner.getChildAt(0).performClick();
        assertEquals(1, pager.getCurrentItem());
        // Each tap, and the earlier agreement, must show up as a backend event with the module,
        // name and operationType given.
        TestSupport.waitFor(() -> hasEvent("home", "click_pop", 54) && hasEvent("home", "click_banner", 1)
                && hasEvent("index", "icon", "I4") && hasEvent("startPage", "agree", 0));
    }

    @Test
    public void laterStartSkipsAgreementAndOpensMainOnce() {
        TestSupport.backend();
        // With isFirstUse false, the launcher skips the agreement.
        mApp.getSharedPreferences("isFirstUse", Context.MODE_PRIVATE).edit().putBoolean("isFirstUse", false).commit();
        ConnectivityManager cm = (ConnectivityManager) mApp.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be restored below.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        Robolectric.buildActivity(LauncherActivity.class).setup();
        AlertDialog offline = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("当前无可用网络，请连接网络后再重新进入程序", shadowOf(offline).getMessage().toString());
        // Confirming the offline alert still leads on to MainActivity.
        offline.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A one-slot array lets the lambda keep the intent it pops.
        Intent[] started = new Intent[1];
        TestSupport.waitFor(() -> (started[0] = nextStarted()) != null);
        assertEquals(MainActivity.class.getName(), started[0].getComponent().getClassName());

        // online again, with no device id yet: registered, and MainActivity opened once
        shadowOf(cm).setActiveNetworkInfo(online);
        // A new ANDROID_ID is set, and the launcher registers again on this start.
        Settings.Secure.putString(mApp.getContentResolver(), Settings.Secure.ANDROID_ID, "e5f6a7b8");
        ShadowDialog.reset();
        Robolectric.buildActivity(LauncherActivity.class).setup();
        // Online, and on a later start, the launcher shows no dialog at all.
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        String oaid = SpUtil.getInstance().getString("deviceId");
        TestSupport.waitFor(() -> TestSupport.backend().devices.stream().anyMatch(d -> oaid.equals(d.get("oaid")))
                && SpUtil.getInstance().getBoolean("addAssignServers"));
        // Another 1.5 s of wall-clock time give a second start of MainActivity the chance to
        // happen before the count.
        long end = System.currentTimeMillis() + 1500;
        TestSupport.waitFor(() -> System.currentTimeMillis() > end);
        int mains = 0;
        // Every intent started so far is popped, and those for MainActivity are counted.
        for (Intent i = nextStarted(); i != null; i = nextStarted()) {
            mains += MainActivity.class.getName().equals(i.getComponent().getClassName()) ? 1 : 0;
        }
        assertEquals(1, mains);
    }

    @Test
    public void advertShowsWhenTheLastStartEnabledItAndATapClosesIt() {
        TestSupport.backend();
        // homepopenable 1 must be stored before MainActivity is built, so the advert shows at
        // start-up.
        SpUtil.getInstance().putString("homepopenable", "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The advert is a DialogFragment added under the tag view.
        DialogFragment advert = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("view");
        assertTrue(advert instanceof AdvertDialogFragment && advert.getDialog().isShowing());
        // Tapping its view removes the fragment, so looking up the tag returns null.
        advert.getView().performClick();
        TestSupport.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("view") == null);
    }

    @Test
    public void homeFormsHandOnWithTheirOwnCalendarFlags() {
        // Logged in before MainActivity is built, and without TestSupport.backend() being called
        // in this test.
        TestSupport.login("13800001010");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Dialogs are cleared so the pickers opened next are the latest ones.
        ShadowDialog.reset();
        // the name test: a lunar birth time
        ((EditText) main.findViewById(R.id.et_home_name_measurement_surname)).setText("王小明");
        main.findViewById(R.id.tv_home_name_measurement_time_of_birth).performClick();
        // The time dialog is kept so the wait below can tell when a new dialog, the place picker,
        // has replaced it.
        Dialog time = ShadowDialog.getLatestDialog();
        // 农历 switches the measurement form's birth time to the lunar calendar before it is
        // confirmed.
        TestSupport.tapInDialog("农历");
        TestSupport.tapInDialog("确定");
        // The place field is clicked until a dialog other than the time picker is the latest, then
        // that picker is confirmed.
        TestSupport.waitFor(() -> {
            main.findViewById(R.id.tv_home_name_measurement_place_of_birth).performClick();
            return ShadowDialog.getLatestDialog() != time;
        });
        TestSupport.tapInDialog("确定");
        // the naming form: a solar birth time
        ((EditText) main.findViewById(R.id.et_home_surname)).setText("李");
        main.findViewById(R.id.tv_home_time_of_birth).performClick();
        // The naming form's time picker is confirmed without 农历, so it keeps the solar calendar.
        TestSupport.tapInDialog("确定");
        main.findViewById(R.id.tv_home_place_of_birth).performClick();
        TestSupport.tapInDialog("确定");

        main.findViewById(R.id.tv_home_confirm).performClick();
        Intent naming = nextStarted();
        assertEquals(HomeGetNameActivity.class.getName(), naming.getComponent().getClassName());
        // The naming form starts HomeGetNameActivity with position index and type name.
        assertEquals("index", naming.getStringExtra("position"));
        assertEquals("name", naming.getStringExtra("type"));
        main.findViewById(R.id.tv_home_name_measurement_confirm).performClick();
        assertEquals(HomeNameMeasurementActivity.class.getName(), nextStarted().getComponent().getClassName());

        SpUtil sp = SpUtil.getInstance();
        assertEquals("李", sp.getString("homeSurname"));
        // Each form stores its own calendar flag: 1 for the naming form confirmed as is, 2 for the
        // measurement form with 农历.
        assertEquals("1", sp.getString("homeGregorianCalendar"));
        assertEquals("王小明", sp.getString("homeNameMeasurementSurname"));
        assertEquals("2", sp.getString("homeNameMeasurementGregorianCalendar"));
        assertEquals("index", sp.getString("measurePosition"));
        // Both place pickers were confirmed without a change, so the two stored places are the
        // same.
        assertEquals(sp.getString("homePlaceOfBirth"), sp.getString("homeNameMeasurementPlaceOfBirth"));
        // The stored measurement time is the confirmed value, not the 请选择 placeholder.
        assertFalse(sp.getString("homeNameMeasurementTimeOfBirth").contains("请选择"));
    }
}
