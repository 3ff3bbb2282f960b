/*
 * Robolectric tests drive the master tab's company-naming flow against the in-process Backend:
 * login, the company list, the naming form, a confirmation screen, a payment screen and then the
 * record list. Each test checks what reached the backend record for its order (fields of the
 * record's input map, kind, urgency, amount) and what the record list shows afterwards. openRow
 * walks from the launcher to one row of the company list and returns the screen that row opens.
 * choose fills a picker-backed field and returns once the field's text has changed. The first test
 * uses row 0 of the list and the second uses row 1.
 */
package com.network.name;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.network.name.activity.CompanyNamingCityActivity;
import com.network.name.activity.CompanyNamingIndustryActivity;
import com.network.name.activity.CompanyNamingIndustryActivity2;
import com.network.name.activity.FamousMasterRecordActivity;
import com.network.name.activity.FamousMasterSuccessActivity;
import com.network.name.activity.MasterCompanyFirstActivity;
import com.network.name.activity.MasterCompanyNameActivity;
import com.network.name.activity.MasterCompanySecondActivity;
import com.network.name.activity.MasterCompanyThirdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Map;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class MasterCompanyTest {

    @Test
    public void ordersCompanyNameFromMasterTab() {
        // The Backend handle is taken before login because its records, orders and cleartextTokens
        // are read at the end of the test.
        Backend backend = TestSupport.backend();
        String token = TestSupport.login("13800000017");
        // Row 0 opens the plain company-name form; row 1 in the next test opens the same form
        // class with a package list.
        MasterCompanyNameActivity form = openRow(0, MasterCompanyNameActivity.class);
        TextView city = form.findViewById(R.id.tv_company_name_city);
        TextView industry = form.findViewById(R.id.tv_company_name_industry);
        // The city and industry TextViews are kept so their picked text can be compared later with
        // the backend record and the record list.
        choose(city, CompanyNamingCityActivity.class);
        choose(industry, CompanyNamingIndustryActivity.class);
        // the shop form's industry fills the shop form alone
        form.findViewById(R.id.tvDian).performClick();
        choose(form.findViewById(R.id.tv_company_name_industry2), CompanyNamingIndustryActivity2.class);
        // This switches back to the company form before submitting. The record must still carry
        // the company pick as companyLine and companyType "1", not the shop industry chosen a step
        // earlier.
        form.findViewById(R.id.tvCompany).performClick();
        form.findViewById(R.id.tvAdd).performClick();
        ((EditText) form.findViewById(R.id.et_company_name_legal_person)).setText("李四");
        // Choosing woman here is what the test expects to arrive as sex "2" in the record.
        form.findViewById(R.id.tv_company_name_legal_person_woman).performClick();
        TestSupport.pick(form.findViewById(R.id.tv_company_name_time_of_birth));
        TestSupport.pick(form.findViewById(R.id.tv_company_name_place_of_birth));
        ((EditText) form.findViewById(R.id.etPhone)).setText("13800000017");
        form.findViewById(R.id.tv_company_name_confirm).performClick();

        MasterCompanySecondActivity second = TestSupport.follow(MasterCompanySecondActivity.class);
        String echo = TestSupport.texts(second.getWindow().getDecorView());
        // The whole second screen's text must echo the city, the industry and the legal person
        // typed above.
        assertTrue(echo.contains(city.getText()) && echo.contains(industry.getText()) && echo.contains("李四"));
        // llJiaji1 adds the urgent option. The test then expects isUrgent 1, a shown price of ¥
        // 598.5 and amt 59850, the displayed amount times 100.
        second.findViewById(R.id.llJiaji1).performClick();
        second.findViewById(R.id.tv_famous_master_second_confirm).performClick();

        MasterCompanyThirdActivity third = TestSupport.follow(MasterCompanyThirdActivity.class);
        assertEquals("¥ 598.5", ((TextView) third.findViewById(R.id.tv_famous_master_third_price)).getText().toString());
        third.findViewById(R.id.tv_famous_master_third_weixin).performClick();
        // The order is looked up by the session token. Its subsId keys the backend record whose
        // input map is checked below.
        Backend.Order order = TestSupport.order(token);
        Map<String, Object> in = backend.records.get(order.subsId).in;
        assertEquals(city.getText().toString(), in.get("companyLocation"));
        assertEquals(industry.getText().toString(), in.get("companyLine"));
        assertEquals("1", in.get("companyType"));
        assertEquals("李四", in.get("bossName"));
        assertEquals("2", in.get("sex"));
        assertEquals(1, order.isUrgent);
        assertEquals(59850, order.amt);
        // The order is marked paid on the backend side before the WeChat result is simulated; the
        // test then expects the success screen.
        order.paid = true;
        TestSupport.wxPaid();
        TestSupport.follow(FamousMasterSuccessActivity.class);

        // The record screen is built directly, not reached by a tap. tv2 selects the list in which
        // the company order must appear by its city.
        FamousMasterRecordActivity records = Robolectric.buildActivity(FamousMasterRecordActivity.class).setup().get();
        records.findViewById(R.id.tv2).performClick();
        RecyclerView list = records.findViewById(R.id.famous_master_record_recyclerview2);
        TestSupport.waitFor(() -> list.getChildCount() > 0);
        assertTrue(TestSupport.texts(list).contains(city.getText()));
        // No entry may have been added to the backend's cleartextTokens at any point in the flow.
        assertEquals("[]", backend.cleartextTokens.toString());
    }

    /** A shop package picked from the list opens MasterCompanyFirstActivity; its order goes to the shop records with its master, and shows its city and time there with no legal person. */
    @Test
    public void shopPackageOrderKeepsMasterAndType() throws InterruptedException {
        Backend backend = TestSupport.backend();
        String token = TestSupport.login("13800000018");
        // The package list loads after the screen opens, so the test waits for at least one row
        // before tapping the first.
        MasterCompanyNameActivity form = openRow(1, MasterCompanyNameActivity.class);
        RecyclerView packages = form.findViewById(R.id.rvPackage);
        TestSupport.waitFor(() -> packages.getChildCount() > 0);
        packages.getChildAt(0).findViewById(R.id.rlMain).performClick();

        MasterCompanyFirstActivity first = TestSupport.follow(MasterCompanyFirstActivity.class);
        // the package answer reaches a shop screen that was left first
        TestSupport.leaveBeforeAnswers(() -> Robolectric.buildActivity(MasterCompanyFirstActivity.class, first.getIntent()).setup().pause().stop().destroy());
        TextView city = first.findViewById(R.id.tv_company_name_city);
        choose(city, CompanyNamingCityActivity.class);
        // The form is switched to shop, its shop industry is picked, and then it is switched back
        // with tvCompany. The test still expects kind 8 and shopLocation below for a package from
        // this list.
        first.findViewById(R.id.tvDian).performClick();
        choose(first.findViewById(R.id.tv_company_name_industry2), CompanyNamingIndustryActivity2.class);
        first.findViewById(R.id.tvCompany).performClick();
        choose(first.findViewById(R.id.tv_company_name_industry), CompanyNamingIndustryActivity2.class);
        ((EditText) first.findViewById(R.id.etPhone)).setText("13800000018");
        first.findViewById(R.id.tv_company_name_confirm).performClick();

        MasterCompanySecondActivity second = TestSupport.follow(MasterCompanySecondActivity.class);
        // The confirmation screen labels the city with the shop wording "店铺城市：".
        assertTrue(TestSupport.texts(second.getWindow().getDecorView()).contains("店铺城市："));
        second.findViewById(R.id.tv_famous_master_second_confirm).performClick();
        MasterCompanyThirdActivity third = TestSupport.follow(MasterCompanyThirdActivity.class);
        third.findViewById(R.id.tv_famous_master_third_weixin).performClick();
        Backend.Order order = TestSupport.order(token);
        Backend.Rec rec = backend.records.get(order.subsId);
        assertEquals(8, rec.kind);
        assertEquals(city.getText().toString(), rec.in.get("shopLocation"));
        // The package carries its master, so greatMasterId "1" must reach the record.
        assertEquals("1", rec.in.get("greatMasterId"));
        // This test only flips paid and opens the records directly; no WeChat result is simulated.
        order.paid = true;
        FamousMasterRecordActivity records = Robolectric.buildActivity(FamousMasterRecordActivity.class).setup().get();
        records.findViewById(R.id.tv3).performClick();
        RecyclerView list = records.findViewById(R.id.famous_master_record_recyclerview3);
        TestSupport.waitFor(() -> list.getChildCount() > 0);
        // The expected row text is the city, a newline, and the order's created time in yyyy-MM-dd
        // HH:mm:ss, formatted in the test JVM's default time zone.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(order.created);
        assertTrue(TestSupport.texts(list).contains(city.getText() + "\n" + time));
    }

    /** From the launcher to the master tab's company list, then the row at index. */
    private static <T extends Activity> T openRow(int index, Class<T> next) {
        MainActivity main = TestSupport.start().get();
        // The bottom bar opens the master tab, and tvCompanyName switches it to the company list.
        main.findViewById(R.id.index_bottom_bar_famous_master).performClick();
        main.findViewById(R.id.tvCompanyName).performClick();
        RecyclerView rows = main.findViewById(R.id.rvCompany);
        // The wait needs more than index children so that getChildAt(index) returns a row. For
        // index 1, at least two rows must be laid out.
        TestSupport.waitFor(() -> rows.getChildCount() > index);
        rows.getChildAt(index).findViewById(R.id.rlMain).performClick();
        return TestSupport.follow(next);
    }

    /** Opens the picker screen from the field and taps its first entry; the field shows it. */
    private static void choose(TextView field, Class<? extends Activity> picker) {
        // The old text is captured so the final wait can tell that the pick has landed. If the
        // first entry equals the current text, that condition never holds.
        String before = field.getText().toString();
        field.performClick();
        Activity list = TestSupport.follow(picker);
        // The picker fills its list asynchronously. findViewById returns the first view with id
        // ll23 in the tree, which the test taps as the first entry.
        TestSupport.waitFor(() -> list.findViewById(R.id.ll23) != null);
        list.findViewById(R.id.ll23).performClick();
        TestSupport.waitFor(() -> !field.getText().toString().equals(before));
    }
}
