/*
 * Follows the referral flow from the Mine tab for two users logged in one after the other. The new
 * user's OldToNewActivity rejects a malformed phone and an unknown one, then binds the referrer.
 * The backend stores that phone as the user's recommendPhone. The referrer's screen then shows the
 * reward, cashes it out and copies the account shown in the dialog. BenefitActivity and
 * CashActivity, opened from it, report the same amounts. Each step reads state the previous one
 * left in the backend or in SpUtil.
 */
package com.network.name;

import static com.network.name.TestSupport.text;
import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.network.name.activity.BenefitActivity;
import com.network.name.activity.CashActivity;
import com.network.name.activity.OldToNewActivity;
import com.network.name.util.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class OldToNewTest {

    /** A new user binds the referrer's phone from Mine; the referrer then sees the reward, cashes it out and finds it in the pages. */
    @Test
    public void bindsReferrerThenReferrerCashesOut() {
        Backend b = TestSupport.backend();
        // Two users are registered; the second login leaves that user current, and its token is
        // kept to look up the backend record later.
        TestSupport.login("13800002401");
        String token = TestSupport.login("13800002402");
        MainActivity main = TestSupport.start().get();
        main.findViewById(R.id.index_bottom_bar_me).performClick();
        main.findViewById(R.id.tvOld).performClick();
        OldToNewActivity screen = TestSupport.follow(OldToNewActivity.class);
        // llBind gone means the current user has no referrer yet.
        TestSupport.waitFor(() -> screen.findViewById(R.id.llBind).getVisibility() == View.GONE);
        // The rule text is the HTML stored under oldUserRule, rendered to plain text.
        assertEquals(Html.fromHtml(SpUtil.getInstance().getString("oldUserRule")).toString(), text(screen, R.id.tvOld));
        screen.findViewById(R.id.tvGo).performClick();
        // Before any referral, tvGo answers with 暂无可提现金额.
        TestSupport.waitFor(() -> "暂无可提现金额".equals(ShadowToast.getTextOfLatestToast()));
        EditText phone = screen.findViewById(R.id.etPhone);
        phone.setText("1380000240");
        // A ten-digit number is rejected at once on the screen, with no wait for the backend.
        screen.findViewById(R.id.tvGet).performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        phone.setText("13800002409");
        // A well-formed phone with no user behind it is rejected by the backend, so this toast is
        // waited for.
        screen.findViewById(R.id.tvGet).performClick();
        TestSupport.waitFor(() -> "推荐人手机号不存在".equals(ShadowToast.getTextOfLatestToast()));
        phone.setText("13800002401");
        screen.findViewById(R.id.tvGet).performClick();
        // Binding the registered referrer shows llBind with that phone and hides the input.
        TestSupport.waitFor(() -> screen.findViewById(R.id.llBind).getVisibility() == View.VISIBLE);
        assertEquals("13800002401", text(screen, R.id.tvBindNumber));
        assertEquals(View.GONE, phone.getVisibility());
        assertEquals("13800002401", b.tokens.get(token).recommendPhone);

        // Logging in as the referrer on the same MainActivity; tvOld reopens the referral screen
        // for that user.
        TestSupport.login("13800002401");
        main.findViewById(R.id.tvOld).performClick();
        OldToNewActivity referrer = TestSupport.follow(OldToNewActivity.class);
        // One bound user gives the referrer a reward of 5.
        TestSupport.waitFor(() -> "5".equals(text(referrer, R.id.tvMoney)));
        referrer.findViewById(R.id.tvGo).performClick();
        TestSupport.waitFor(() -> "0".equals(text(referrer, R.id.tvMoney)));
        assertEquals("提现申请已提交：5元", ShadowToast.getTextOfLatestToast());
        // The backend records 500 as extracted for the 5 shown on screen.
        assertEquals(500, b.users.values().stream().filter(u -> u.phone.equals("13800002401")).findFirst().get().extracted);
        // The cash-out dialog's tvCopy text ends with the account stored under weixinaccount.
        assertEquals("复制微信号:" + SpUtil.getInstance().getString("weixinaccount"),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvCopy)).getText().toString());
        // The copy tap must put that account on the clipboard.
        referrer.findViewById(R.id.tvCopy).performClick();
        ClipboardManager clip = (ClipboardManager) referrer.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(SpUtil.getInstance().getString("weixinaccount"), clip.getPrimaryClip().getItemAt(0).getText().toString());

        referrer.findViewById(R.id.tvDetail).performClick();
        BenefitActivity benefit = TestSupport.follow(BenefitActivity.class);
        // BenefitActivity shows the total reward and the number of referrals: 5 from 1.
        assertEquals("5|1", text(benefit, R.id.tvMoney) + "|" + text(benefit, R.id.tvNum));
        referrer.findViewById(R.id.tvRecord).performClick();
        CashActivity cash = TestSupport.follow(CashActivity.class);
        // CashActivity shows 0 left and 5 cashed out.
        assertEquals("0|5", text(cash, R.id.tvMoney1) + "|" + text(cash, R.id.tvMoney2));
        assertEquals("[]", b.cleartextTokens.toString());
    }
}
