/*
 * Covers the two ways into an account against the test Backend: a phone with an SMS code, and a
 * WeChat login that must then bind a phone. Each test ends by leaving. A plain logout clears the
 * stored token and restarts the main screen; an account cancellation also removes the user from
 * the backend. The token kept by SpUtil links the app's state to the backend's users throughout,
 * and the backend's cleartextTokens list must stay empty.
 */
package com.network.name;

import static com.network.name.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.network.name.activity.LoginActivity;
import com.network.name.activity.RewardRecordActivity;
import com.network.name.activity.WeixinBindActivity;
import com.network.name.util.SpUtil;
import com.network.name.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void loginFromMineThenLogout() {
        Backend backend = TestSupport.backend();
        ActivityController<MainActivity> main = TestSupport.start();
        main.get().findViewById(R.id.index_bottom_bar_me).performClick();
        assertEquals("点击登录", text(main.get(), R.id.tv_mine_name));
        // While logged out, tapping records opens the login screen instead. The main screen is
        // paused, as it would be under a new activity.
        main.get().findViewById(R.id.tvRecord).performClick();
        main.pause();
        ActivityController<LoginActivity> controller = TestSupport.open(LoginActivity.class);
        LoginActivity login = controller.get();
        String phone = "13800001111";
        ((EditText) login.findViewById(R.id.etPhone)).setText(phone);
        login.findViewById(R.id.tv_get_verification_code).performClick();
        TestSupport.waitFor(() -> backend.smsCodes.containsKey(phone));
        String code = backend.smsCodes.get(phone);
        EditText pass = login.findViewById(R.id.etPass);
        // Builds a wrong code by changing only the first digit: a code starting with 1 gets a 2
        // there, so 1234 becomes 2234, and any other code gets a 1 in front of the rest.
        pass.setText((code.charAt(0) == '1' ? "2" : "1") + code.substring(1));
        login.findViewById(R.id.tvGo).performClick();
        TestSupport.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code empties the code field and stores no token.
        assertEquals("", pass.getText().toString());
        assertEquals("", SpUtil.getInstance().getString("token"));

        pass.setText(code);
        login.findViewById(R.id.tvGo).performClick();
        TestSupport.waitFor(login::isFinishing);
        // Login closes itself. Once it is destroyed and the main screen resumes, the Mine tab must
        // show the nickname the backend holds for the stored token.
        controller.pause().stop().destroy();
        main.resume();
        assertTrue(backend.tokens.containsKey(SpUtil.getInstance().getString("token")));
        assertEquals(backend.tokens.get(SpUtil.getInstance().getString("token")).nickName, text(main.get(), R.id.tv_mine_name));
        main.get().findViewById(R.id.tvRecord).performClick();
        // Now logged in, the same tap opens the reward records.
        TestSupport.started(RewardRecordActivity.class);

        main.get().findViewById(R.id.tv_mine_login_out).performClick();
        // Confirming logout clears the token and starts a fresh main screen, whose Mine tab is
        // back to the login prompt.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete_confrim).performClick();
        assertEquals("", SpUtil.getInstance().getString("token"));
        MainActivity again = TestSupport.follow(MainActivity.class);
        again.findViewById(R.id.index_bottom_bar_me).performClick();
        assertEquals("点击登录", text(again, R.id.tv_mine_name));
    }

    @Test
    public void weChatLoginBindsPhoneThenCancelsAccount() {
        Backend backend = TestSupport.backend();
        // Logs a phone user in first to keep its nickname, then logs out so the WeChat login
        // starts with no account.
        String earlier = backend.tokens.get(TestSupport.login("13800002221")).nickName;
        MainActivity main = TestSupport.start().get();
        main.findViewById(R.id.index_bottom_bar_me).performClick();
        main.findViewById(R.id.tv_mine_login_out).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete_confrim).performClick();
        main = TestSupport.follow(MainActivity.class);
        main.findViewById(R.id.index_bottom_bar_me).performClick();
        main.findViewById(R.id.tv_mine_name).performClick();
        ActivityController<LoginActivity> login = TestSupport.open(LoginActivity.class);

        // WeChat's part: its answer to SendAuth, in the intent as the SDK's handleIntent reads it.
        SendAuth.Resp resp = new SendAuth.Resp();
        // The app stores this code as the openid, which is checked below.
        resp.code = "wx-code-1";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(bundle)
                .putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG)
                .putExtra(ConstantsAPI.APP_PACKAGE, "com.tencent.mm")
                .putExtra(ConstantsAPI.CHECK_SUM, com.tencent.mm.opensdk.channel.a.a.a(null, 0, "com.tencent.mm"));
        Robolectric.buildActivity(WXEntryActivity.class, intent).setup();
        // Handling the answer closes the login screen, and exactly one bind screen follows.
        TestSupport.waitFor(login.get()::isFinishing);
        login.pause().stop().destroy();
        assertEquals("wx-code-1", SpUtil.getInstance().getString("openid"));
        ActivityController<WeixinBindActivity> controller = TestSupport.open(WeixinBindActivity.class);
        WeixinBindActivity bind = controller.get();
        assertNull("one WeChat answer, one bind screen", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        String phone = "13800002222";
        ((EditText) bind.findViewById(R.id.et_weixin_bind_phone)).setText(phone);
        bind.findViewById(R.id.tv_weixin_bind_get_verification_code).performClick();
        TestSupport.waitFor(() -> backend.smsCodes.containsKey(phone));
        ((EditText) bind.findViewById(R.id.et_weixin_bind_code)).setText(backend.smsCodes.get(phone));
        // Binding logs in and returns to the main screen. The token then belongs to a user holding
        // the WeChat openid, a different user from the earlier phone login, and Mine shows the
        // bound phone as the name.
        bind.findViewById(R.id.tv_weixin_bind_login).performClick();
        MainActivity again = TestSupport.follow(MainActivity.class);
        controller.pause().stop().destroy();
        Backend.User user = backend.tokens.get(SpUtil.getInstance().getString("token"));
        assertEquals("wx-code-1", user.openId);
        assertNotEquals(earlier, user.nickName);
        again.findViewById(R.id.index_bottom_bar_me).performClick();
        assertEquals(phone, text(again, R.id.tv_mine_name));

        // tv_mine_login_out2 cancels the account. After the dialog is confirmed, the token clears
        // once the backend answers, the success toast shows, the user is gone from backend.users
        // and the main screen restarts.
        again.findViewById(R.id.tv_mine_login_out2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete_confrim).performClick();
        TestSupport.waitFor(() -> SpUtil.getInstance().getString("token").isEmpty());
        assertEquals("注销成功！", ShadowToast.getTextOfLatestToast());
        assertFalse(backend.users.containsKey(user.id));
        TestSupport.started(MainActivity.class);
        // The backend must have recorded no cleartext tokens during the whole flow.
        assertEquals("[]", backend.cleartextTokens.toString());
    }
}
