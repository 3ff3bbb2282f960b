/*
 * Exercises the Mine tab's MyOrderActivity against backend orders created through the real pay
 * screens. englishOrder and the shop test place orders by tapping the weixin button; the order is
 * then taken from the backend by name and marked paid or left pending. The pay screen is removed
 * from PayListenerUtils so that later payments don't reach it. The tab helper reads one page of
 * the order pager and waits for its rows. The tests then open paid and pending orders, pay a
 * pending one again and check the dialog's fields. They also check that screens closed early, an
 * expired token or a broken HTTPS proxy leave no loading dialog showing.
 */
package com.network.name;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.network.name.activity.EnglishNameListActivity;
import com.network.name.activity.MasterCompanyThirdActivity;
import com.network.name.activity.MyOrderActivity;
import com.network.name.util.PayListenerUtils;
import com.network.name.util.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    /** Pays on the English-name screen as the user does (its extras, then WeChat) and returns the order it made. */
    static Backend.Order englishOrder(String name) {
        // The extras match those the English-name form hands on, so the screen loads names and a
        // price for them.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EnglishNameListActivity.class).putExtra("sex", 1)
                .putExtra("xingzuo", "白羊座").putExtra("name", name).putExtra("special", "阳光,自信,优雅");
        EnglishNameListActivity list = Robolectric.buildActivity(EnglishNameListActivity.class, intent).setup().get();
        RecyclerView names = list.findViewById(R.id.rvName);
        TextView money = list.findViewById(R.id.tvMoney);
        // The pay button is tapped only once the name list and the price have both loaded.
        TestSupport.waitFor(() -> names.getAdapter() != null && money.length() > 0);
        list.findViewById(R.id.tvWechat).performClick();
        // TestSupport.newOrder returns the backend order the tap created for this name.
        Backend.Order order = TestSupport.newOrder(name, 1);
        // Removing the screen from PayListenerUtils keeps it from reacting when a later test sends
        // a payment result.
        PayListenerUtils.getInstance().removeListener(list);
        return order;
    }

    /** The rows that one tab shows, once loaded (the tabs wait 3 s before they load). */
    static RecyclerView tab(MyOrderActivity orders, int index, int rows) {
        ViewPager pager = orders.findViewById(R.id.view_pager);
        // The tab's content is the view of the fragment the pager adapter returns for that index.
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
        // The list is the second child of the page's root.
        RecyclerView list = (RecyclerView) ((ViewGroup) page).getChildAt(1);
        // The wait ends only at the exact row count given, so a tab that shows more or fewer rows
        // makes the wait fail.
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getChildCount() == rows);
        return list;
    }

    /** Mine's orders: each tab shows the user's orders; a paid one opens its names, a pending one its pay dialog and payment. */
    @Test
    public void tabsOpenPaidOrderAndPayPendingOne() {
        TestSupport.backend();
        MainActivity main = TestSupport.start().get();
        TestSupport.login("13800000021");
        // Two English-name orders for the same user: the first stays pending and the second is
        // marked paid on the backend.
        Backend.Order pending = englishOrder("李雷");
        Backend.Order paid = englishOrder("韩梅梅");
        paid.paid = true;

        main.findViewById(R.id.index_bottom_bar_me).performClick();
        main.findViewById(R.id.tv_mine_my_order).performClick();
        MyOrderActivity orders = TestSupport.follow(MyOrderActivity.class);
        // Tab 0 lists both orders, tab 1 only the pending one and tab 3 only the paid one.
        RecyclerView all = tab(orders, 0, 2);
        assertTrue(TestSupport.texts(TestSupport.row(all, "韩梅梅")).contains("已支付"));
        assertTrue(TestSupport.texts(TestSupport.row(tab(orders, 1, 1), "李雷")).contains("待支付"));
        assertTrue(TestSupport.texts(TestSupport.row(tab(orders, 3, 1), "韩梅梅")).contains("已支付"));
        // iv_unpaid_orders_record becomes visible while a pending order exists.
        TestSupport.waitFor(() -> orders.findViewById(R.id.iv_unpaid_orders_record).getVisibility() == View.VISIBLE);

        TestSupport.row(all, "韩梅梅").performClick();
        EnglishNameListActivity names = TestSupport.follow(EnglishNameListActivity.class);
        // Opening the paid order passes its subsId on to EnglishNameListActivity.
        assertEquals(paid.subsId, names.getIntent().getStringExtra("subsId"));
        // This names screen is also removed from the pay listeners, as englishOrder does.
        PayListenerUtils.getInstance().removeListener(names);

        TestSupport.row(all, "李雷").performClick();
        // The pending row opens a pay dialog, not a screen.
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView surname = dialog.findViewById(R.id.tvSurName);
        TestSupport.waitFor(() -> surname.length() > 0);
        assertEquals("李雷", surname.getText().toString());
        assertTrue(((TextView) dialog.findViewById(R.id.tvToPay)).getText().toString().startsWith("待支付"));
        // Opening the pending order's dialog stores 15 under toPayType.
        assertEquals(15, SpUtil.getInstance().getInt("toPayType"));
        dialog.findViewById(R.id.ivPay2).performClick();
        // ivPay2 creates a new backend order that keeps the pending order's subsId, so paying it
        // settles the same purchase.
        Backend.Order again = TestSupport.newOrder("李雷", 2);
        assertEquals(pending.subsId, again.subsId);
        again.paid = true;
        // The new order is marked paid before wxPaid runs, and the app then opens the names for
        // that subsId.
        TestSupport.wxPaid();
        names = TestSupport.follow(EnglishNameListActivity.class);
        assertEquals(pending.subsId, names.getIntent().getStringExtra("subsId"));

        // a user with a paid order gets only the exit toast at the first back press
        ShadowToast.reset();
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        TestSupport.waitFor(() -> "再按一次返回键退出".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("[]", TestSupport.backend().cleartextTokens.toString());
    }

    /** Orders tapped on a screen left before their details come open nothing; with an expired login or no network every tab still closes its loading dialog. */
    @Test
    public void leftScreenExpiredLoginAndNoNetwork() throws Exception {
        TestSupport.backend();
        TestSupport.start();
        TestSupport.login("13800000024");
        englishOrder("韩梅梅").paid = true;
        ActivityController<MyOrderActivity> screen = Robolectric.buildActivity(MyOrderActivity.class).setup();
        // Both tabs are loaded before the screen is left, so their rows can be tapped.
        RecyclerView all = tab(screen.get(), 0, 1);
        RecyclerView paid = tab(screen.get(), 3, 1);
        TestSupport.leaveBeforeAnswers(() -> {
            // The taps send detail requests; the screen is destroyed before their answers arrive.
            TestSupport.row(all, "韩梅梅").performClick();
            TestSupport.row(paid, "韩梅梅").performClick();
            screen.pause().stop().destroy();
        });

        // An unknown token stands for a login the backend no longer accepts.
        SpUtil.getInstance().putString("token", "expired");
        // Clearing the dialog record leaves only the new screen's loading dialogs to check.
        ShadowDialog.reset();
        Robolectric.buildActivity(MyOrderActivity.class).setup();
        // Five seconds of looper time cover the tabs' 3 s delay before they load.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        TestSupport.waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));

        String port = System.getProperty("https.proxyPort");
        // Port 1 for the HTTPS proxy makes every request fail, as if there were no network.
        System.setProperty("https.proxyPort", "1");
        try {
            ShadowDialog.reset();
            Robolectric.buildActivity(MyOrderActivity.class).setup();
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            TestSupport.waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        } finally {
            // The original port is restored in finally so later tests reach the backend again.
            System.setProperty("https.proxyPort", port);
        }
    }

    /** A shop order's pay dialog shows its place and trade each in its own view; Alipay's answer leaves it unpaid, and the closed dialog's countdown tells nothing later. */
    @Test
    public void shopOrderDialogAndAlipayStaysUnpaid() {
        Backend b = TestSupport.backend();
        TestSupport.start();
        TestSupport.login("13800000121");
        // urgentScale2 and bujiaji are stored before the shop screen starts, which reads them.
        SpUtil.getInstance().putString("urgentScale2", "5");
        SpUtil.getInstance().putBoolean("bujiaji", true);
        // orderType 8 with a city and an industry makes a shop order of 199.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MasterCompanyThirdActivity.class).putExtra("orderType", 8)
                .putExtra("id", "K21").putExtra("amt", "199").putExtra("packageName", "店铺起名大师套餐(20个名字)")
                .putExtra("greatId", "1").putExtra("selectCompanyCity", "杭州").putExtra("selectCompanyIndustry", "奶茶店");
        MasterCompanyThirdActivity third = Robolectric.buildActivity(MasterCompanyThirdActivity.class, intent).setup().get();
        third.findViewById(R.id.tv_famous_master_third_weixin).performClick();
        // The shop order's name is the city and the industry joined by a space.
        Backend.Order shop = TestSupport.newOrder("杭州 奶茶店", 1);
        PayListenerUtils.getInstance().removeListener(third);

        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        // Unpaid, the shop order is the single row on tab 1.
        TestSupport.row(tab(orders, 1, 1), "杭州 奶茶店").performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView location = dialog.findViewById(R.id.tvLocation);
        TestSupport.waitFor(() -> location.length() > 0);
        // The dialog shows the city in tvLocation and the industry in tvType, not joined.
        assertEquals("杭州", location.getText().toString());
        assertEquals("奶茶店", ((TextView) dialog.findViewById(R.id.tvType)).getText().toString());
        // ivPay1 creates an ALIPAY order; the answer the test gets here makes the app show 取消支付.
        dialog.findViewById(R.id.ivPay1).performClick();
        TestSupport.waitFor(() -> "取消支付".equals(ShadowToast.getTextOfLatestToast()));
        // The ALIPAY attempt is a separate backend order with the shop order's subsId.
        assertTrue(b.orders.values().stream().anyMatch(o -> o != shop && shop.subsId.equals(o.subsId) && "ALIPAY".equals(o.payChannel)));
        // Every order with that subsId, the original and the ALIPAY one, stays in state 2.
        assertFalse(b.orders.values().stream().anyMatch(o -> shop.subsId.equals(o.subsId) && o.state() != 2));
        // Running 25 hours of looper time lets any countdown left from the dialog fire; the latest
        // toast must still be 取消支付.
        ShadowLooper.idleMainLooper(25, TimeUnit.HOURS);
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
    }
}
