/*
 * Drives the naming flow end to end through the UI against the backend that TestSupport provides,
 * and checks that the coupon screen answers with no coupon when left by its back button.
 * namingFromTheForm is one long ordered scenario. It fills the form, reads the free names, opens a
 * name's details, buys a package by the weixin button, upgrades it and reopens the purchase from
 * the records. Each step depends on the one before: the order ids saved in SpUtil, the backend's
 * orders, and the HomeGetNameActivity screen that stays open throughout. The backend's order
 * records are edited directly to mark payments as made, and TestSupport.wxPaid then tells the app
 * about them.
 */
package com.network.name;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.network.name.activity.GetNameDetailsActivity;
import com.network.name.activity.GetNamePackagesActivity;
import com.network.name.activity.GetNameRecordActivity;
import com.network.name.activity.HomeGetNameActivity;
import com.network.name.activity.MyYhqActivity;
import com.network.name.util.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class NamingTest {

    /** The form on the 起名 tab, the free names, a name's tabs, the packages, WeChat paid by the test, the upgrade, the records. */
    @Test
    public void namingFromTheForm() throws Exception {
        // The backend handle is kept so the test can later read and change the orders the app
        // creates.
        Backend backend = TestSupport.backend();
        MainActivity main = TestSupport.start().get();
        // The login comes after MainActivity starts but before the naming tab is opened, so the
        // form acts for this user.
        TestSupport.login("13800000012");
        main.findViewById(R.id.index_bottom_bar_naming).performClick();
        // Page 1 of the main pager holds the naming form; its views are reached through the
        // fragment the adapter returns.
        View form = ((FragmentPagerAdapter) main.index_vp_fragment_list_top.getAdapter()).getItem(1).getView();
        ((EditText) form.findViewById(R.id.et_naming_surname)).setText("欧阳");
        form.findViewById(R.id.llNameSex).performClick();
        // ll1 is the option tapped in the sex popup; the result screen is later expected to show
        // 性别：女.
        TestSupport.popup(R.id.ll1);
        Calendar birth = Calendar.getInstance();
        birth.set(2020, Calendar.MARCH, 8, 10, 0);
        // Stored before the time picker opens. The picker is then confirmed unchanged, and the
        // result screen must show 2020-03-08 10:00, so this stored value is what fixes the birth
        // time.
        SpUtil.getInstance().putLong("LastTime", birth.getTimeInMillis());
        form.findViewById(R.id.tv_naming_time_of_birth).performClick();
        TestSupport.tapInDialog("确定");
        // The click is repeated inside the condition until the latest dialog is showing, so the 确定
        // tap that follows lands only once the place picker is open.
        TestSupport.waitFor(() -> {
            form.findViewById(R.id.tv_naming_place_of_birth).performClick();
            return ShadowDialog.getLatestDialog().isShowing();
        });
        TestSupport.tapInDialog("确定");
        form.findViewById(R.id.tv_naming_confirm).performClick();

        HomeGetNameActivity home = TestSupport.follow(HomeGetNameActivity.class);
        RecyclerView free = home.findViewById(R.id.name_result_recyclerview);
        // The free result list must reach exactly three rows before its text is read.
        TestSupport.waitFor(() -> free.getChildCount() == 3);
        String shown = TestSupport.texts(home.getWindow().getDecorView());
        assertTrue(shown, shown.contains("欧阳") && shown.contains("性别：女") && shown.contains("2020-03-08 10:00") && shown.contains("江苏省南京市玄武区"));
        // The first free row begins with the surname split one character per line, "欧", then "阳".
        assertTrue(shown, TestSupport.texts(free.getChildAt(0)).startsWith("欧\n阳\n"));

        free.getChildAt(1).findViewById(R.id.tv_get_name_details).performClick();
        ActivityController<GetNameDetailsActivity> details = TestSupport.open(GetNameDetailsActivity.class);
        TabLayout tabs = details.get().findViewById(R.id.tab_layout);
        TestSupport.waitFor(() -> TestSupport.texts(details.get().findViewById(R.id.view_pager)).contains("欧阳"));
        // Pausing and resuming after the content has arrived checks that the seven tabs survive a
        // lifecycle pass without being rebuilt or duplicated.
        details.pause().resume();
        assertEquals(7, tabs.getTabCount());
        TextView men = details.get().findViewById(R.id.tv_man_proportion);
        TextView women = details.get().findViewById(R.id.tv_woman_proportion);
        TestSupport.waitFor(() -> men.length() > 0);
        // Both shares are parsed after dropping "%". For example, 60% women against 40% men makes
        // womenMore true, so tv4 must name 女性使用率居多; equal shares fall to the men's text.
        boolean womenMore = Double.parseDouble(women.getText().toString().replace("%", "")) > Double.parseDouble(men.getText().toString().replace("%", ""));
        assertTrue(TestSupport.text(details.get(), R.id.tv4).contains(womenMore ? "女性使用率居多" : "男性使用率居多"));
        details.get().onBackPressed();
        details.pause().stop().destroy();
        // a details screen left before its tabs' answers come: they find no screen to fill
        TestSupport.leaveBeforeAnswers(() -> {
            // A second details screen is built from the same intent, so it sends the same requests
            // as the first.
            ActivityController<GetNameDetailsActivity> left = Robolectric.buildActivity(GetNameDetailsActivity.class, details.getIntent()).setup();
            // Only 100 ms of the main looper run before this screen is destroyed, so its requests
            // are still unanswered when it goes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            left.pause().stop().destroy();
        });

        // tv_home_get_name_more leads from the free names to the package list.
        home.findViewById(R.id.tv_home_get_name_more).performClick();
        ActivityController<GetNamePackagesActivity> bought = TestSupport.open(GetNamePackagesActivity.class);
        GetNamePackagesActivity packages = bought.get();
        RecyclerView list = packages.findViewById(R.id.get_name_packages_recyclerview);
        TestSupport.waitFor(() -> list.getChildCount() == 3);
        // The second of the three packages is picked before a pay button is tapped.
        list.getChildAt(1).findViewById(R.id.rl_get_name_packages).performClick();
        packages.findViewById(R.id.iv_get_name_packages_zhifubao).performClick();
        // The zhifubao tap creates an order whose id the app stores under packageOrderId; waiting
        // on a non-empty id shows the order exists.
        TestSupport.waitFor(() -> !SpUtil.getInstance().getString("packageOrderId").isEmpty());
        String aliOrder = SpUtil.getInstance().getString("packageOrderId");
        packages.findViewById(R.id.iv_get_name_packages_weixin).performClick();
        // The weixin tap must replace the stored id with a new order's id, which lets the next
        // line check the first order on its own.
        TestSupport.waitFor(() -> !aliOrder.equals(SpUtil.getInstance().getString("packageOrderId")));
        // The earlier order, now replaced, must remain in state 2 on the backend.
        assertEquals(2, backend.orders.get(aliOrder).state());
        // The backend order is marked paid before wxPaid is called, so the payment is already on
        // record when the app is told of it.
        backend.orders.get(SpUtil.getInstance().getString("packageOrderId")).paid = true;
        TestSupport.wxPaid();
        RecyclerView paid = home.findViewById(R.id.more_name_recyclerview);
        // After payment, HomeGetNameActivity fills more_name_recyclerview with a first page of 50
        // paid names.
        TestSupport.waitFor(() -> paid.getAdapter() != null && paid.getAdapter().getItemCount() == 50);
        assertTrue(packages.isFinishing());
        bought.pause().stop().destroy();
        // Once paid names are shown, the free list is hidden.
        assertEquals(View.GONE, free.getVisibility());
        // Scrolling the outer scroll view to its end and the list to its last row triggers the
        // next page; the count going from 50 to 60 shows ten more were added.
        home.findViewById(R.id.sv1).scrollTo(0, 100000);
        paid.scrollToPosition(49);
        TestSupport.waitFor(() -> paid.getAdapter().getItemCount() == 60);

        // Opening the packages again for a user who has already paid shows the upgrade form.
        home.findViewById(R.id.tv_home_get_name_more).performClick();
        GetNamePackagesActivity upgrade = TestSupport.follow(GetNamePackagesActivity.class);
        // On the upgrade screen ivChoose must become checked and rlIsUnLock visible.
        TestSupport.waitFor(() -> ((CheckBox) upgrade.findViewById(R.id.ivChoose)).isChecked());
        assertEquals(View.VISIBLE, upgrade.findViewById(R.id.rlIsUnLock).getVisibility());
        RecyclerView offers = upgrade.findViewById(R.id.get_name_packages_recyclerview);
        TestSupport.waitFor(() -> offers.getChildCount() == 3);
        // The third package is picked, a larger one than the second bought above.
        offers.getChildAt(2).findViewById(R.id.rl_get_name_packages).performClick();
        String first = SpUtil.getInstance().getString("packageOrderId");
        upgrade.findViewById(R.id.iv_get_name_packages_weixin).performClick();
        TestSupport.waitFor(() -> !first.equals(SpUtil.getInstance().getString("packageOrderId")));
        Backend.Order difference = backend.orders.get(SpUtil.getInstance().getString("packageOrderId"));
        // The upgrade order charges only the difference from the package already paid for: 3990 -
        // 2990 = 1000.
        assertEquals(3990 - 2990, difference.amt);
        difference.paid = true;
        TestSupport.wxPaid();
        TestSupport.waitFor(upgrade::isFinishing);

        home.startActivity(new Intent(home, GetNameRecordActivity.class));
        GetNameRecordActivity records = TestSupport.follow(GetNameRecordActivity.class);
        RecyclerView rows = records.findViewById(R.id.get_name_record_recyclerview);
        // Both purchases show as one record whose text holds 100个, the upgraded count.
        TestSupport.waitFor(() -> rows.getChildCount() == 1);
        assertTrue(TestSupport.texts(rows).contains("100个"));
        rows.getChildAt(0).findViewById(R.id.tv_get_name_record_details).performClick();
        // The record's details button reopens HomeGetNameActivity with the purchase's names.
        HomeGetNameActivity again = TestSupport.follow(HomeGetNameActivity.class);
        RecyclerView reopened = again.findViewById(R.id.more_name_recyclerview);
        TestSupport.waitFor(() -> reopened.getAdapter() != null && reopened.getAdapter().getItemCount() == 50);
        again.findViewById(R.id.sv1).scrollTo(0, 100000);
        reopened.scrollToPosition(49);
        // Two scrolls to the end take the reopened list from 50 to the full 100.
        TestSupport.waitFor(() -> reopened.getAdapter().getItemCount() == 100);
        // Scrolling to the top, running the looper, then back to row 99 is repeated until
        // tvMoreName reads 已全部加载, so the end of the list is reached even if one scroll does not
        // trigger a load.
        TestSupport.waitFor(() -> {
            reopened.scrollToPosition(0);
            shadowOf(Looper.getMainLooper()).idle();
            reopened.scrollToPosition(99);
            return "已全部加载".equals(((TextView) again.findViewById(R.id.tvMoreName)).getText().toString());
        });
        // With everything loaded, further scrolling must not push the list past 100.
        assertEquals(100, reopened.getAdapter().getItemCount());
        Set<String> names = new HashSet<>();
        // Each position is scrolled into view and the ll2 text of the first attached row is added
        // to a set. The set must reach 100 entries, so the reads must not repeat.
        for (int i = 0; i < 100; i++) {
            reopened.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            names.add(TestSupport.texts(reopened.getChildAt(0).findViewById(R.id.ll2)));
        }
        assertEquals(100, names.size());
        again.onBackPressed();
        // Back on this screen shows a dialog; its tv_sign_out_more option returns to MainActivity
        // on page 2.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sign_out_more).performClick();
        TestSupport.waitFor(() -> main.index_vp_fragment_list_top.getCurrentItem() == 2);
        // The backend's cleartextTokens list must still be empty once the whole flow has run.
        assertEquals("[]", backend.cleartextTokens.toString());
    }

    /** The packages page hands the price on as an int; the coupon page must read it to answer "no coupon" on back. */
    @Test
    public void couponPageReadsThePackagePrice() {
        TestSupport.backend();
        // consumeAmt is put as an int (2990), the same type the packages screen uses, so the
        // coupon screen has to read it as an int.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyYhqActivity.class).putExtra("consumeAmt", 2990).putExtra("type", "0");
        MyYhqActivity coupons = Robolectric.buildActivity(MyYhqActivity.class, intent).setup().get();
        coupons.findViewById(R.id.iv_get_name_record_back).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(coupons).getResultCode());
        // The default of -1 makes a missing amt extra fail; a returned 0 means no coupon was
        // chosen.
        assertEquals(0, shadowOf(coupons).getResultIntent().getIntExtra("amt", -1));
    }
}
