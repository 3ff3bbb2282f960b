/*
 * Drives company name testing (公司测名) under Robolectric against a TestSupport Backend. The first
 * test fills the form with both pickers, a company type chosen from a popup and a legal person. It
 * then checks the score page and its price, pays through an order marked paid in the backend,
 * opens the report and reopens it from the records. The second test covers an unpaid order,
 * Alipay's not-paid answer, an expired token and a records load without a token.
 */
package com.network.name;

import static com.network.name.TestSupport.pick;
import static com.network.name.TestSupport.tapInDialog;
import static com.network.name.TestSupport.text;
import static com.network.name.TestSupport.waitPaying;
import static com.network.name.TestSupport.wxPaid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.network.name.activity.CompanyNameMeasurementActivity;
import com.network.name.activity.CompanyNamingActivity;
import com.network.name.activity.CompanyNamingCityActivity;
import com.network.name.activity.CompanyNamingIndustryActivity;
import com.network.name.activity.CompanyNamingRecordActivity;
import com.network.name.activity.CompanyNamingResultActivity;
import com.network.name.activity.LoginActivity;
import com.network.name.util.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class CompanyTestTest {

    /** 公司测名: the form with a legal person (not sent while the agreement is unticked), the score and price, a test-paid order, the report and the records. */
    @Test
    public void testsACompanyNameFromTheForm() {
        Backend backend = TestSupport.backend();
        TestSupport.login("13800000151");
        Activity form = TestSupport.fromHome("公司测名", CompanyNameMeasurementActivity.class);
        pick(form, R.id.tv_company_name_city, CompanyNamingCityActivity.class, R.id.et_company_name_search_city, "深", "深圳");
        pick(form, R.id.tv_company_name_industry, CompanyNamingIndustryActivity.class, R.id.et_company_name_industry, "广告", "广告");
        ((EditText) form.findViewById(R.id.et_name_measuerment_company_name)).setText("嘉禾");
        form.findViewById(R.id.tv_company_name_type).performClick();
        // The type is chosen from the latest popup window and reaches the backend as companyType
        // "2".
        TestSupport.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "合伙企业");
        ((EditText) form.findViewById(R.id.et_company_name_legal_person)).setText("赵敏");
        form.findViewById(R.id.tv_company_name_legal_person_woman).performClick();
        form.findViewById(R.id.tv_company_name_time_of_birth).performClick();
        tapInDialog("确定");
        TestSupport.waitFor(() -> {
            form.findViewById(R.id.tv_company_name_place_of_birth).performClick();
            return tapInDialog("确定") && !"请选择出生地点".equals(text(form, R.id.tv_company_name_place_of_birth));
        });
        // With the agreement unticked, confirm shows only a toast. peekNextStartedActivity does
        // not consume, so the later follow still sees the real start.
        form.findViewById(R.id.iv_company_name_user_agreement).performClick();
        form.findViewById(R.id.tv_company_name_confirm).performClick();
        assertEquals("请同意用户协议及隐私政策", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        form.findViewById(R.id.iv_company_name_user_agreement).performClick();
        form.findViewById(R.id.tv_company_name_confirm).performClick();

        CompanyNamingActivity naming = TestSupport.follow(CompanyNamingActivity.class);
        // Both the name and the price load asynchronously, so the test waits for both.
        TestSupport.waitFor(() -> "嘉禾".equals(text(naming, R.id.tv_company_name)) && !text(naming, R.id.tv_company_name_price).isEmpty());
        // The full name is the entered name followed by the chosen company type.
        assertEquals("嘉禾合伙企业", text(naming, R.id.tv_company_naming_full_name));
        assertEquals("19.9", text(naming, R.id.tv_company_name_price));
        assertTrue(text(naming, R.id.tv_company_name_fraction).matches("\\d+分"));
        // The record is found by the company name the app sent. ztys is "0" because true solar
        // time is not tapped in this form.
        Backend.Rec rec = backend.records.values().stream().filter(r -> "嘉禾".equals(r.in.get("companyName"))).findFirst().get();
        assertEquals("2", rec.in.get("companyType"));
        assertEquals("2", rec.in.get("sex"));
        assertEquals("0", rec.in.get("ztys"));

        naming.findViewById(R.id.tv_company_name_weixin).performClick();
        TestSupport.waitFor(() -> backend.orders.values().stream().anyMatch(o -> o.subsId.equals(rec.subsId)));
        // Every order for this record is marked paid, because more than one may exist for it.
        backend.orders.values().stream().filter(o -> o.subsId.equals(rec.subsId)).forEach(o -> o.paid = true);
        wxPaid();
        CompanyNamingResultActivity report = TestSupport.follow(CompanyNamingResultActivity.class);
        TestSupport.waitFor(() -> "嘉禾合伙企业".equals(text(report, R.id.tv_company_name_full)));
        String shown = TestSupport.texts(report.getWindow().getDecorView());
        assertTrue(shown, shown.contains("深圳") && shown.contains("广告"));
        // Opening the report closes the score page.
        assertTrue(naming.isFinishing());

        form.findViewById(R.id.tvOrder).performClick();
        CompanyNamingRecordActivity records = TestSupport.follow(CompanyNamingRecordActivity.class);
        RecyclerView rows = records.findViewById(R.id.company_name_record_recyclerview);
        TestSupport.waitFor(() -> rows.getChildCount() == 1);
        rows.getChildAt(0).findViewById(R.id.tv_company_name_record_details).performClick();
        CompanyNamingResultActivity again = TestSupport.follow(CompanyNamingResultActivity.class);
        // A report opened from the records carries companyNamingFlag 2.
        assertEquals(2, again.getIntent().getIntExtra("companyNamingFlag", 0));
        TestSupport.waitFor(() -> "嘉禾合伙企业".equals(text(again, R.id.tv_company_name_full)));
        // cleartextTokens in the backend stays empty over the whole flow.
        assertEquals("[]", backend.cleartextTokens.toString());
    }

    /** An unpaid order opens no report, Alipay's not-paid is told, an expired sign-in leads to login, and the records load ends without one. */
    @Test
    public void reportOpensOnlyForAPaidOrder() {
        Backend backend = TestSupport.backend();
        TestSupport.login("13800000152");
        TestSupport.start();
        // The score page is built directly from the extras the form would pass.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompanyNamingActivity.class).putExtra("selectCompanyCity", "成都")
                .putExtra("selectCompanyName", "锦程").putExtra("selectCompanyIndustry", "商贸").putExtra("isLegalPersonInfor", 1);
        CompanyNamingActivity naming = Robolectric.buildActivity(CompanyNamingActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> "锦程".equals(text(naming, R.id.tv_company_name)) && !text(naming, R.id.tv_company_name_price).isEmpty());
        naming.findViewById(R.id.tv_company_name_zhifubao).performClick();
        TestSupport.waitFor(() -> "取消支付".equals(ShadowToast.getTextOfLatestToast()));
        naming.findViewById(R.id.tv_company_name_weixin).performClick();
        // Two orders for 锦程 mean both the Alipay tap and the WeChat tap created one.
        TestSupport.waitFor(() -> backend.orders.values().stream().filter(o -> "锦程".equals(o.scenes)).count() == 2);
        wxPaid();
        int[] seconds = {0};
        // The condition counts its own calls, so at least three checks pass before the hidden
        // dialog is accepted.
        waitPaying(() -> ++seconds[0] > 2 && !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(naming.isFinishing());
        // The order is unpaid, so the page stays open and nothing else is started.
        assertNull(shadowOf(naming).getNextStartedActivity());

        // A token the backend does not know makes the page open LoginActivity, finish itself and
        // clear the stored token.
        SpUtil.getInstance().putString("token", "expired");
        CompanyNamingActivity expired = Robolectric.buildActivity(CompanyNamingActivity.class, intent).setup().get();
        TestSupport.follow(LoginActivity.class);
        assertTrue(expired.isFinishing());
        assertEquals("", SpUtil.getInstance().getString("token"));
        // With the token now empty, the records page still ends its load with the dialog hidden.
        Robolectric.buildActivity(CompanyNamingRecordActivity.class).setup();
        TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }
}
