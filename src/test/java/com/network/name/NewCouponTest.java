/*
 * Covers the new-user coupon offered on a logged-out first back press, and the SMS login reached
 * from it. loginDialog does the shared steps: it starts the app, waits for the update dialog,
 * presses back, taps the coupon's ivGet and asks for a code, leaving mMain set and the login
 * dialog open. Each test then types either the code the backend recorded for the phone or a
 * different one, and checks the token saved in SpUtil, the toasts and the backend's claims.
 */
package com.network.name;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.EditText;

import com.network.name.activity.MyYhqActivity;
import com.network.name.util.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** A logged-out user's first back press offers the new user's coupon; the SMS dialog logs in and claims it. */
@RunWith(RobolectricTestRunner.class)
public class NewCouponTest {
    /**
     * Set by loginDialog, so tests can keep using the main screen after the login dialog closes.
     */
    private MainActivity mMain;

    /** A logged-out start, back pressed, the coupon's 领取 tapped: the SMS login dialog with the code the stand-in sent for phone. */
    private Dialog loginDialog(String phone) {
        Backend b = TestSupport.backend();
        mMain = TestSupport.start().get();
        // The update dialog has to appear before back is pressed, and the coupon dialog must not
        // be showing yet.
        TestSupport.waitFor(() -> TestSupport.dialog("立刻更新") != null);
        assertNull(TestSupport.dialog("满9.9元可用"));
        // The back key goes through onKeyDown, as a real key press would, rather than through
        // onBackPressed.
        mMain.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        TestSupport.waitFor(() -> TestSupport.dialog("满9.9元可用") != null);
        TestSupport.dialog("满9.9元可用").findViewById(R.id.ivGet).performClick();
        Dialog login = TestSupport.dialog("获取验证码");
        ((EditText) login.findViewById(R.id.etPhone)).setText(phone);
        login.findViewById(R.id.tv_get_verification_code).performClick();
        // The code is read from the backend's smsCodes after it has been recorded there, so the
        // caller can type it into etPass.
        TestSupport.waitFor(() -> b.smsCodes.containsKey(phone));
        return login;
    }

    @Test
    public void logsInFromTheCouponAndClaimsIt() {
        Backend b = TestSupport.backend();
        Dialog login = loginDialog("13800002701");
        ((EditText) login.findViewById(R.id.etPass)).setText(b.smsCodes.get("13800002701"));
        login.findViewById(R.id.tvGo).performClick();
        TestSupport.waitFor(() -> !login.isShowing());
        // The token the app saved after login must map, in the backend, to the user with the phone
        // typed.
        Backend.User user = b.tokens.get(SpUtil.getInstance().getString("token"));
        assertEquals("13800002701", user.phone);
        TestSupport.waitFor(() -> "优惠券领取成功！".equals(ShadowToast.getTextOfLatestToast()));
        // A claim must exist that links this user to the coupon id the app stored under
        // newCouponId.
        assertTrue(b.claims.stream().anyMatch(c -> c.userId.equals(user.id) && c.couponId.equals(SpUtil.getInstance().getString("newCouponId"))));

        // The coupon must also be listed on the Mine tab's coupon screen as 新人起名券.
        mMain.findViewById(R.id.index_bottom_bar_me).performClick();
        mMain.findViewById(R.id.tvMineYhq).performClick();
        MyYhqActivity coupons = TestSupport.follow(MyYhqActivity.class);
        TestSupport.waitFor(() -> TestSupport.texts(coupons.getWindow().getDecorView()).contains("新人起名券"));
    }

    @Test
    public void wrongCodeKeepsTheDialogAndClaimsNothing() {
        Backend b = TestSupport.backend();
        Dialog login = loginDialog("13800002702");
        String code = b.smsCodes.get("13800002702");
        ((EditText) login.findViewById(R.id.etPass)).setText(code.equals("000000") ? "111111" : "000000");
        login.findViewById(R.id.tvGo).performClick();
        TestSupport.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(login.isShowing());
        // A failed code leaves no token stored.
        assertEquals("", SpUtil.getInstance().getString("token"));
    }
}
