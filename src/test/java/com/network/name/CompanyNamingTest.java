/*
 * Drives the company naming flow (公司起名) through real activities under Robolectric, against a
 * TestSupport Backend whose records and orders the tests read and change. The first test walks
 * through the form, the result, the details, the packages, a paid order and the records. The
 * second covers Alipay and WeChat outcomes, paging, and an upgrade started from a reopened record.
 * The third checks the form's validation. Each order is marked paid directly in backend.orders
 * before wxPaid is called, and waitPaying then waits for the app to act on it.
 */
package com.network.name;

import static com.network.name.TestSupport.pick;
import static com.network.name.TestSupport.tapInDialog;
import static com.network.name.TestSupport.text;
import static com.network.name.TestSupport.waitPaying;
import static com.network.name.TestSupport.wxPaid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.network.name.activity.CompanyNameActivity;
import com.network.name.activity.CompanyNameDetailsActivity;
import com.network.name.activity.CompanyNamePackagesActivity;
import com.network.name.activity.CompanyNameRecordActivity;
import com.network.name.activity.CompanyNameResultActivity;
import com.network.name.activity.CompanyNamingCityActivity;
import com.network.name.activity.CompanyNamingIndustryActivity;
import com.network.name.activity.LoginActivity;
import com.network.name.util.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class CompanyNamingTest {

    /** 公司起名: pickers, legal person, preview, details, packages, a test-paid order, the paged list and the records. */
    @Test
    public void namesACompanyFromTheForm() {
        // Each test starts its own Backend and keeps the returned object to check later what the
        // app sent and ordered.
        Backend backend = TestSupport.backend();
        TestSupport.login("13800000141");
        Activity form = TestSupport.fromHome("公司起名", CompanyNameActivity.class);
        pick(form, R.id.tv_company_name_city, CompanyNamingCityActivity.class, R.id.et_company_name_search_city, "杭", "杭州");
        pick(form, R.id.tv_company_name_industry, CompanyNamingIndustryActivity.class, R.id.et_company_name_industry, "软件", "软件开发");
        ((EditText) form.findViewById(R.id.et_company_name_legal_person)).setText("王明");
        // The woman choice and true solar time set here are checked further down as sex "2" and
        // ztys "1" in the record the backend received.
        form.findViewById(R.id.tv_company_name_legal_person_woman).performClick();
        form.findViewById(R.id.tv_company_name_true_solar_time).performClick();
        form.findViewById(R.id.tv_company_name_time_of_birth).performClick();
        tapInDialog("确定");
        // The loop keeps opening the place dialog and confirming it until the field no longer
        // shows the 请选择出生地点 placeholder.
        TestSupport.waitFor(() -> {
            form.findViewById(R.id.tv_company_name_place_of_birth).performClick();
            return tapInDialog("确定") && !"请选择出生地点".equals(text(form, R.id.tv_company_name_place_of_birth));
        });
        // The birth time is read back from the field, so the result page is checked for whatever
        // text the dialog produced.
        String birth = text(form, R.id.tv_company_name_time_of_birth);
        form.findViewById(R.id.tv_company_name_confirm).performClick();

        CompanyNameResultActivity result = TestSupport.follow(CompanyNameResultActivity.class);
        RecyclerView names = result.findViewById(R.id.company_name_result_recyclerview);
        // Before any payment the result list holds three names.
        TestSupport.waitFor(() -> names.getChildCount() == 3);
        String shown = TestSupport.texts(result.getWindow().getDecorView());
        assertTrue(shown, shown.contains("杭州") && shown.contains("软件开发") && shown.contains(birth));
        // The app stores the current naming's record id under "companyNameResultSubsId", and that
        // key finds the backend record with the inputs it was sent.
        Backend.Rec rec = backend.records.get(SpUtil.getInstance().getString("companyNameResultSubsId"));
        assertEquals("2", rec.in.get("sex"));
        assertEquals("1", rec.in.get("ztys"));
        String first = ((TextView) names.getChildAt(0).findViewById(R.id.tv_company_name_full)).getText().toString();

        // The package list has to be loaded before moving on, so the result page is complete when
        // it is returned to after payment.
        TestSupport.waitFor(() -> ((RecyclerView) result.findViewById(R.id.rvPackage)).getChildCount() > 0);
        names.getChildAt(0).findViewById(R.id.tv_company_name_details).performClick();
        CompanyNameDetailsActivity details = TestSupport.follow(CompanyNameDetailsActivity.class);
        // The details page has to show the same first name the result list showed.
        TestSupport.waitFor(() -> first.equals(text(details, R.id.tv_company_name_full)));
        assertTrue(TestSupport.texts(details.getWindow().getDecorView()).contains("杭州"));
        details.findViewById(R.id.iv2).performClick();
        CompanyNamePackagesActivity packages = TestSupport.follow(CompanyNamePackagesActivity.class);
        RecyclerView list = packages.findViewById(R.id.company_name_packages_recyclerview);
        RecyclerView masters = packages.findViewById(R.id.rvMaster);
        // The packages page is ready only when it lists two packages and its master adapter holds
        // two entries.
        TestSupport.waitFor(() -> list.getChildCount() == 2 && masters.getAdapter() != null && masters.getAdapter().getItemCount() == 2);

        packages.findViewById(R.id.iv_company_name_packages_weixin).performClick();
        // Tapping WeChat creates an order whose id the app stores in SpUtil. That order has to
        // belong to the naming's record.
        TestSupport.waitFor(() -> !SpUtil.getInstance().getString("companyNamePackageOrderId").isEmpty());
        Backend.Order order = backend.orders.get(SpUtil.getInstance().getString("companyNamePackageOrderId"));
        assertEquals(rec.subsId, order.subsId);
        // The order is marked paid in the backend before wxPaid, so the app's payment check finds
        // it paid.
        order.paid = true;
        wxPaid();
        RecyclerView more = result.findViewById(R.id.more_company_name_result_recyclerview);
        // Payment closes the packages page and fills the result page's 'more' list with 5 names.
        waitPaying(() -> packages.isFinishing() && more.getAdapter() != null && more.getAdapter().getItemCount() == 5);

        // The records are opened from the form's order button, and this user has one naming, so
        // one row is expected.
        form.findViewById(R.id.tvOrder).performClick();
        CompanyNameRecordActivity records = TestSupport.follow(CompanyNameRecordActivity.class);
        RecyclerView rows = records.findViewById(R.id.company_name_record_recyclerview);
        TestSupport.waitFor(() -> rows.getChildCount() == 1);
        rows.getChildAt(0).findViewById(R.id.tv_company_name_record_details).performClick();
        CompanyNameResultActivity again = TestSupport.follow(CompanyNameResultActivity.class);
        RecyclerView reopened = again.findViewById(R.id.more_company_name_result_recyclerview);
        TestSupport.waitFor(() -> reopened.getAdapter() != null && reopened.getAdapter().getItemCount() == 5 && reopened.getChildCount() > 0
                && ((RecyclerView) again.findViewById(R.id.rvPackage)).getAdapter() != null);
        // names still belongs to the first result page; its second row gives the name expected
        // after tvNext.
        String second = ((TextView) names.getChildAt(1).findViewById(R.id.tv_company_name_full)).getText().toString();
        reopened.getChildAt(0).findViewById(R.id.tv_company_name_details).performClick();
        CompanyNameDetailsActivity paid = TestSupport.follow(CompanyNameDetailsActivity.class);
        TestSupport.waitFor(() -> first.equals(text(paid, R.id.tv_company_name_full)));
        // tvNext moves the details page on to the next name in the list.
        paid.findViewById(R.id.tvNext).performClick();
        CompanyNameDetailsActivity next = TestSupport.follow(CompanyNameDetailsActivity.class);
        TestSupport.waitFor(() -> second.equals(text(next, R.id.tv_company_name_full)));
        // llCy opens the packages page again from a paid record's details.
        next.findViewById(R.id.llCy).performClick();
        RecyclerView offer = TestSupport.follow(CompanyNamePackagesActivity.class).findViewById(R.id.company_name_packages_recyclerview);
        TestSupport.waitFor(() -> offer.getChildCount() == 2);
    }

    /** Alipay answers not paid; WeChat's success on an unpaid order is checked twice and refused; once paid the list pages by 5. */
    @Test
    public void resultUnlocksOnlyAPaidOrder() {
        Backend backend = TestSupport.backend();
        TestSupport.login("13800000142");
        // MainActivity is started first, then the result page is built directly with the extras
        // the form would pass.
        MainActivity main = TestSupport.start().get();
        Intent intent = new Intent(main, CompanyNameResultActivity.class).putExtra("companyCity", "北京")
                .putExtra("companyIndustry", "广告").putExtra("isLegalPersonInfor", 1);
        CompanyNameResultActivity result = Robolectric.buildActivity(CompanyNameResultActivity.class, intent).setup().get();
        // While the order is unpaid, the result page offers two packages.
        TestSupport.waitFor(() -> ((RecyclerView) result.findViewById(R.id.rvPackage)).getChildCount() == 2);
        result.findViewById(R.id.iv_get_name_packages_zhifubao).performClick();
        // The Alipay tap ends with the 取消支付 toast, and its order in the backend reports state() 2.
        TestSupport.waitFor(() -> "取消支付".equals(ShadowToast.getTextOfLatestToast()));
        Backend.Order ali = backend.orders.get(SpUtil.getInstance().getString("companyNamePackageOrderId"));
        assertEquals(2, ali.state());

        result.findViewById(R.id.iv_get_name_packages_weixin).performClick();
        // A new order id in SpUtil shows that the WeChat tap made an order of its own.
        TestSupport.waitFor(() -> !ali.orderId.equals(SpUtil.getInstance().getString("companyNamePackageOrderId")));
        wxPaid();
        // The order is not paid in the backend, so the WeChat callback leads to the order-error
        // toast and smart_refresh stays hidden.
        waitPaying(() -> "订单异常，请联系客服".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, result.findViewById(R.id.smart_refresh).getVisibility());

        // The same order is then marked paid, and the same callback now unlocks 5 names.
        backend.orders.get(SpUtil.getInstance().getString("companyNamePackageOrderId")).paid = true;
        wxPaid();
        RecyclerView more = result.findViewById(R.id.more_company_name_result_recyclerview);
        waitPaying(() -> more.getAdapter() != null && more.getAdapter().getItemCount() == 5);
        // Scrolling the outer view and the list to the bottom loads one more page of 5, for 10 in
        // all.
        result.findViewById(R.id.sv1).scrollTo(0, 100000);
        more.scrollBy(0, 10000);
        TestSupport.waitFor(() -> more.getAdapter().getItemCount() == 10);
        String paidSubsId = SpUtil.getInstance().getString("companyNameResultSubsId");

        // a later naming for another city, then the paid one reopened from the records: an upgrade is for the record
        intent.putExtra("companyCity", "上海");
        Robolectric.buildActivity(CompanyNameResultActivity.class, intent).setup();
        // Waiting for the stored id to change makes sure the later naming has replaced the paid
        // one as current.
        TestSupport.waitFor(() -> !paidSubsId.equals(SpUtil.getInstance().getString("companyNameResultSubsId")));
        RecyclerView rows = Robolectric.buildActivity(CompanyNameRecordActivity.class).setup().get().findViewById(R.id.company_name_record_recyclerview);
        TestSupport.waitFor(() -> rows.getChildCount() == 1);
        // The single row in the records list is opened, bringing back the paid naming.
        rows.getChildAt(0).performClick();
        CompanyNameResultActivity record = TestSupport.follow(CompanyNameResultActivity.class);
        RecyclerView reopened = record.findViewById(R.id.more_company_name_result_recyclerview);
        TestSupport.waitFor(() -> reopened.getChildCount() > 0 && ((RecyclerView) record.findViewById(R.id.rvPackage)).getAdapter() != null);
        reopened.getChildAt(0).findViewById(R.id.tv_company_name_details).performClick();
        TestSupport.follow(CompanyNameDetailsActivity.class).findViewById(R.id.rl1).performClick();
        CompanyNamePackagesActivity packages = TestSupport.follow(CompanyNamePackagesActivity.class);
        TestSupport.waitFor(() -> ((RecyclerView) packages.findViewById(R.id.company_name_packages_recyclerview)).getChildCount() == 2);
        packages.findViewById(R.id.iv_company_name_packages_weixin).performClick();
        // Exactly one order has to come from the reopened record, and it has to be for that record
        // itself, not for the later 上海 naming that is stored in SpUtil.
        TestSupport.waitFor(() -> backend.orders.values().stream().filter(o -> o.sourceSubsId.equals(paidSubsId)).count() == 1);
        assertTrue(backend.orders.values().stream().anyMatch(o -> o.sourceSubsId.equals(paidSubsId) && o.subsId.equals(paidSubsId)));
    }

    /** Logged out, confirm asks to log in; logged in, each missing or half-given field stops it with its own toast. */
    @Test
    public void formRefusesIncompleteInput() {
        TestSupport.backend();
        // No login yet, so confirm has to send the user to LoginActivity.
        Activity form = Robolectric.buildActivity(CompanyNameActivity.class).setup().get();
        form.findViewById(R.id.tv_company_name_confirm).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        TestSupport.login("13800000143");
        // Each assertToast taps confirm and expects one toast and no new activity. The checks come
        // in order: city, industry, agreement, birth time, birth place, then legal person name.
        assertToast(form, "请先选择城市");
        // City and industry arrive through the broadcasts the picker pages send, without opening
        // the pickers.
        form.sendBroadcast(new Intent("jason.broadcast.companyNameSelectedCity").putExtra("selectCity", "上海"));
        shadowOf(Looper.getMainLooper()).idle();
        assertToast(form, "请先选择行业");
        form.sendBroadcast(new Intent("jason.broadcast.companyNameIndustry").putExtra("selectIndustry", "商贸"));
        // The agreement starts ticked: this tap unticks it, and the next one ticks it again.
        form.findViewById(R.id.iv_company_name_user_agreement).performClick();
        assertToast(form, "请同意用户协议及隐私政策");
        form.findViewById(R.id.iv_company_name_user_agreement).performClick();
        ((EditText) form.findViewById(R.id.et_company_name_legal_person)).setText("李");
        assertToast(form, "请填写法人出生时间");
        form.findViewById(R.id.tv_company_name_time_of_birth).performClick();
        tapInDialog("确定");
        assertToast(form, "请填写法人出生地点");
        ((EditText) form.findViewById(R.id.et_company_name_legal_person)).setText("");
        assertToast(form, "请填写法人姓名");
    }

    /**
     * The main looper is idled first so that pending broadcasts are handled before confirm.
     * getNextStartedActivity consumes what it returns, so each call sees only activities started
     * since the previous check.
     */
    private static void assertToast(Activity form, String toast) {
        shadowOf(Looper.getMainLooper()).idle();
        form.findViewById(R.id.tv_company_name_confirm).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());
    }
}
