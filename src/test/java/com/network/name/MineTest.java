/*
 * Robolectric tests cover the me tab (index_bottom_bar_me). Settings show the logged-in phone and
 * the customer-service QQ stored in SpUtil. Feedback is refused when empty and otherwise posted to
 * the backend with the user id. After a login and a pause and resume, the tab shows the account
 * and the name no longer starts a screen. The empty naming-record screen's button switches the
 * main pager to item 1.
 */
package com.network.name;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.network.name.activity.FeedbackActivity;
import com.network.name.activity.GetNameRecordActivity;
import com.network.name.activity.SettingActivity;
import com.network.name.util.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class MineTest {

    @Test
    public void feedbackFromSettingsReachesTheBackend() {
        Backend backend = TestSupport.backend();
        MainActivity main = TestSupport.start().get();
        main.findViewById(R.id.index_bottom_bar_me).performClick();
        // Login happens after the tab is already open; the settings screen opened afterwards must
        // still show the new phone.
        TestSupport.login("13800003333");
        main.findViewById(R.id.tvSetting).performClick();
        SettingActivity setting = TestSupport.follow(SettingActivity.class);
        assertEquals("13800003333", ((TextView) setting.findViewById(R.id.tv_setting_name)).getText().toString());
        setting.findViewById(R.id.rl_setting_customer_service).performClick();
        // The dialog's QQ text is built from SpUtil's CustomerServiceQq value with the "客服QQ:"
        // prefix.
        assertEquals("客服QQ:" + SpUtil.getInstance().getString("CustomerServiceQq"),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_customer_service_qq)).getText().toString());

        setting.findViewById(R.id.rl_yijian).performClick();
        FeedbackActivity feedback = TestSupport.follow(FeedbackActivity.class);
        feedback.findViewById(R.id.tv_feedback_confirm).performClick();
        // Submitting with no content only shows a toast.
        assertEquals("请先填写问题", ShadowToast.getTextOfLatestToast());
        EditText content = feedback.findViewById(R.id.et_feedback_content);
        content.setText("起名结果打不开");
        ((EditText) feedback.findViewById(R.id.et_feedback_phone)).setText("qq 12345");
        // The size before submitting is the index at which the new feedback entry must appear.
        int before = backend.feedback.size();
        feedback.findViewById(R.id.tv_feedback_confirm).performClick();
        // Clearing the content field after submit is taken as the sign that the post finished.
        TestSupport.waitFor(() -> content.getText().length() == 0);
        Map<String, Object> got = backend.feedback.get(before);
        assertEquals("起名结果打不开", got.get("content"));
        assertEquals("qq 12345", got.get("contactNumber"));
        assertEquals(SpUtil.getInstance().getString("userId"), got.get("userId"));
    }

    /** Back on the tab after a login: the account can be cancelled, and the name no longer opens the login. */
    @Test
    public void loginShowsTheAccountOnTheTab() {
        TestSupport.backend();
        ActivityController<MainActivity> controller = TestSupport.start();
        MainActivity main = controller.get();
        main.findViewById(R.id.index_bottom_bar_me).performClick();
        TestSupport.login("13800005555");
        // Pausing and resuming lets the tab pick up the login that happened after it was shown.
        controller.pause().resume();
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_mine_login_out2).getVisibility());
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // getNextStartedActivity removes each intent as it returns it, so this loop empties the
        // queue.
        while (app.getNextStartedActivity() != null) {
            // drained: only what the tap starts is left
        }
        main.findViewById(R.id.tv_mine_name).performClick();
        // Tapping the name when logged in must start no activity.
        assertNull(app.getNextStartedActivity());
    }

    @Test
    public void recordConfirmSwitchesTheTab() {
        TestSupport.backend();
        MainActivity main = TestSupport.start().get();
        main.findViewById(R.id.index_bottom_bar_me).performClick();
        TestSupport.login("13800004444");
        main.findViewById(R.id.tv_mine_naming_record).performClick();
        GetNameRecordActivity records = TestSupport.follow(GetNameRecordActivity.class);
        // "立即起名" is the button text once the empty record list has loaded; tapping it must move
        // the main pager to item 1.
        TestSupport.waitFor(() -> "立即起名".contentEquals(((TextView) records.findViewById(R.id.tv_get_name_record_confirm)).getText()));
        records.findViewById(R.id.tv_get_name_record_confirm).performClick();
        TestSupport.waitFor(() -> main.index_vp_fragment_list_top.getCurrentItem() == 1);
    }
}
