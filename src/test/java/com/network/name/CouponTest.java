/*
 * Drives the coupon flow end to end against the test Backend: a logged-in user claims a coupon
 * from the side-bar screen, sees it under Mine, picks it on the English-name payment screen, and
 * pays. The picker is a separate activity, so each pick is handed back to the payment screen by
 * hand through returnTo, using the picker's own result. The test then checks the order the backend
 * holds and the coupon history, and finally that the backend's cleartextTokens list is still
 * empty.
 */
package com.network.name;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.network.name.activity.EnglishNameListActivity;
import com.network.name.activity.MyYhqActivity;
import com.network.name.activity.YhqRecordActivity;
import com.network.name.activity.getCouponActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class CouponTest {

    /**
     * Waits until the record list is shown and its texts include the given title, then returns it.
     * The same list id serves the claim, my-coupon, picker and history screens, so this one helper
     * works on all four.
     */
    private static RecyclerView listed(Activity screen, String text) {
        RecyclerView list = screen.findViewById(R.id.get_name_record_recyclerview);
        TestSupport.waitFor(() -> list.getVisibility() == View.VISIBLE && TestSupport.texts(list).contains(text));
        return list;
    }

    private static void returnTo(Activity caller, Activity picker) {
        // Hands the picker's result code and result intent to the caller as the reply to the
        // intent that started the picker. This is how the caller's result handler sees the chosen
        // coupon, or sees that none was chosen.
        shadowOf(caller).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Claims the side bar's coupon, finds it in my coupons, picks it on the English-name screen and pays less. */
    @Test
    public void claimsCouponAndPicksItWhenPaying() {
        Backend b = TestSupport.backend();
        MainActivity main = TestSupport.start().get();
        View side = main.findViewById(R.id.rlSide);
        TestSupport.waitFor(() -> side.getVisibility() == View.VISIBLE);
        TestSupport.login("13800000022");
        side.performClick();
        getCouponActivity claim = TestSupport.follow(getCouponActivity.class);
        RecyclerView offered = listed(claim, "新人起名券");
        TestSupport.row(offered, "新人起名券").findViewById(R.id.tvGo).performClick();
        TestSupport.waitFor(() -> TestSupport.texts(TestSupport.row(offered, "新人起名券")).contains("已领取"));
        // Claiming changes only its own row: the other coupon's button keeps its unclaimed text.
        assertEquals("领取", ((TextView) TestSupport.row(offered, "测名优惠券").findViewById(R.id.tvGo)).getText().toString());

        main.findViewById(R.id.index_bottom_bar_me).performClick();
        main.findViewById(R.id.tvMineYhq).performClick();
        listed(TestSupport.follow(MyYhqActivity.class), "新人起名券");

        // Opens the payment screen directly with the extras the English-name form would send, so
        // this test needs no form input.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EnglishNameListActivity.class).putExtra("sex", 2)
                .putExtra("xingzuo", "巨蟹座").putExtra("name", "王芳").putExtra("special", "温柔,善良,聪慧");
        EnglishNameListActivity english = Robolectric.buildActivity(EnglishNameListActivity.class, intent).setup().get();
        TextView coupons = english.findViewById(R.id.tvCouponNum);
        TestSupport.waitFor(() -> "您有1张优惠券可用".contentEquals(coupons.getText()));
        TextView money = english.findViewById(R.id.tvMoney);
        english.findViewById(R.id.rlCoupon).performClick();
        MyYhqActivity picker = TestSupport.follow(MyYhqActivity.class);
        listed(picker, "新人起名券").getChildAt(0).findViewById(R.id.cb1).performClick();
        returnTo(english, picker);
        // Worked price: the full 9.9 yuan less the 5 yuan coupon gives 4.9 yuan.
        assertEquals("-¥5", coupons.getText().toString());
        assertEquals("4.9元", money.getText().toString());

        english.findViewById(R.id.rlCoupon).performClick();
        MyYhqActivity back = TestSupport.follow(MyYhqActivity.class);
        // Leaving the picker by its back button returns no coupon. The discount is then cleared,
        // and the screen again shows the available-coupon count and the full price.
        back.findViewById(R.id.iv_get_name_record_back).performClick();
        returnTo(english, back);
        assertEquals("您有1张优惠券可用", coupons.getText().toString());
        assertEquals("9.9元", money.getText().toString());
        english.findViewById(R.id.rlCoupon).performClick();
        // The coupon is picked again so that the order below carries it.
        listed(picker = TestSupport.follow(MyYhqActivity.class), "新人起名券").getChildAt(0).findViewById(R.id.cb1).performClick();
        returnTo(english, picker);

        english.findViewById(R.id.tvWechat).performClick();
        Backend.Order order = TestSupport.newOrder("王芳", 1);
        assertEquals("CP1", order.couponId);
        // The amount is in hundredths of a yuan, so 4.9 yuan is 490.
        assertEquals(490, order.realPayAmt);
        // Marks the order paid in the backend, so the coupon history below reflects a paid order.
        order.paid = true;
        YhqRecordActivity history = Robolectric.buildActivity(YhqRecordActivity.class).setup().get();
        listed(history, "新人起名券");
        // After the tvOutTime tap the list has nothing to show, so the empty-state image must
        // appear.
        history.findViewById(R.id.tvOutTime).performClick();
        TestSupport.waitFor(() -> history.findViewById(R.id.iv_no_get_name_record).getVisibility() == View.VISIBLE);
        assertEquals("[]", b.cleartextTokens.toString());
    }
}
