/*
 * Robolectric tests cover name measurement (测名). The first runs the tab's form through a free
 * preview and an unpaid order that the test marks paid. It then opens the full report, reopens it
 * from the records, and checks that a retest skips the preview. The second checks that the form
 * refuses a one-character name and that the company form takes the city and industry pickers'
 * broadcasts and passes the legal person on. The third checks that an empty record list sends the
 * user back to the tab. Screens are read through the text and texts helpers and driven by taps,
 * pickers and popup taps.
 */
package com.network.name;

import static com.network.name.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.network.name.activity.CompanyNamingActivity;
import com.network.name.activity.CompanyNamingCityActivity;
import com.network.name.activity.CompanyNamingIndustryActivity;
import com.network.name.activity.HomeNameMeasurementActivity;
import com.network.name.activity.NameMeasurementActivity;
import com.network.name.activity.NameMeasurementDetailsActivity;
import com.network.name.activity.NameMeasurementRecordActivity;
import com.network.name.util.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class MeasureTest {

    /** 测名 tab: form → free preview → unpaid order → (test pays) full report → records reopen it → a retest goes straight to it. */
    @Test
    public void testsNameFromTabToReportAndRecords() {
        Backend backend = TestSupport.backend();
        TestSupport.login("13800000013");
        MainActivity main = TestSupport.start().get();
        main.findViewById(R.id.index_bottom_bar_name_measurement).performClick();
        // The form is the view of item 3 of the top pager's adapter, the same index the third test
        // expects the pager to return to.
        View form = ((FragmentPagerAdapter) main.index_vp_fragment_list_top.getAdapter()).getItem(3).getView();
        ((EditText) form.findViewById(R.id.et_name_measuerment_name)).setText("李明轩");
        form.findViewById(R.id.llMeasureSex).performClick();
        // The sex popup's ll1 entry is the one the preview later reports as "性别：女".
        TestSupport.popup(R.id.ll1);
        TestSupport.pick(form.findViewById(R.id.tv_name_measuerment_time_of_birth));
        TestSupport.pick(form.findViewById(R.id.tv_name_measuerment_place_of_birth));
        form.findViewById(R.id.tv_name_measuerment_confirm).performClick();

        HomeNameMeasurementActivity preview = TestSupport.follow(HomeNameMeasurementActivity.class);
        LinearLayout chars = preview.findViewById(R.id.ll5);
        TestSupport.waitFor(() -> chars.getChildCount() > 0);
        // texts puts a newline after each character view, so "李明轩" reads as "李\n明\n轩\n".
        assertEquals("李\n明\n轩\n", TestSupport.texts(chars));
        // The two analyses start with the given-name characters 明 and 轩; the surname 李 has none.
        assertTrue(text(preview, R.id.tv_home_name_measuerment_first_naming_analysis).startsWith("明："));
        assertTrue(text(preview, R.id.tv_home_name_measuerment_second_naming_analysis).startsWith("轩："));
        assertEquals("性别：女", text(preview, R.id.tvSex));
        // The test waits for the price to load before it taps pay.
        TestSupport.waitFor(() -> !text(preview, R.id.tv_home_name_measurement_price).isEmpty());
        preview.findViewById(R.id.tv_home_name_measurement_weixin).performClick();
        // The pay tap stores the subsId in SpUtil. The order is created asynchronously, so the
        // test waits until a backend order with that subsId exists, then fetches it.
        String subsId = SpUtil.getInstance().getString("nameMeasurementSubsId");
        TestSupport.waitFor(() -> backend.orders.values().stream().anyMatch(o -> subsId.equals(o.subsId)));
        Backend.Order order = backend.orders.values().stream().filter(o -> subsId.equals(o.subsId)).findFirst().get();
        // The order must start unpaid; only the test's own flip makes it paid before the WeChat
        // result.
        assertFalse(order.paid);
        order.paid = true;
        TestSupport.wxPaid();

        NameMeasurementDetailsActivity report = TestSupport.follow(NameMeasurementDetailsActivity.class);
        TestSupport.waitFor(() -> text(report, R.id.tv_name_measurement_fraction).length() > 0);
        assertEquals("李\n明\n轩\n", TestSupport.texts(report.findViewById(R.id.ll_full_name)));
        // The section read from tv_name_measurement_50 must mention the given name 明轩.
        assertTrue(text(report, R.id.tv_name_measurement_50).contains("明轩"));
        RecyclerView masters = report.findViewById(R.id.rv_masterlist);
        TestSupport.waitFor(() -> masters.getChildCount() > 0);

        // The form's tvOrder opens the record list while the report is still open.
        form.findViewById(R.id.tvOrder).performClick();
        NameMeasurementRecordActivity records = TestSupport.follow(NameMeasurementRecordActivity.class);
        RecyclerView list = records.findViewById(R.id.name_measurement_record_recyclerview);
        TestSupport.waitFor(() -> list.getChildCount() > 0);
        assertTrue(TestSupport.texts(list).contains("李明轩"));
        list.getChildAt(0).findViewById(R.id.ll1).performClick();
        NameMeasurementDetailsActivity again = TestSupport.follow(NameMeasurementDetailsActivity.class);
        TestSupport.waitFor(() -> text(again, R.id.tv_name_measurement_fraction).length() > 0);
        // Reopening from the records must show the same score as the first report.
        assertEquals(text(report, R.id.tv_name_measurement_fraction), text(again, R.id.tv_name_measurement_fraction));

        // A second confirm with the same paid name opens the preview, which is expected to hand
        // straight on to the report and finish itself.
        form.findViewById(R.id.tv_name_measuerment_confirm).performClick();
        HomeNameMeasurementActivity paid = TestSupport.follow(HomeNameMeasurementActivity.class);
        NameMeasurementDetailsActivity last = TestSupport.follow(NameMeasurementDetailsActivity.class);
        assertTrue(paid.isFinishing());
        // its answer comes within this test, not while the next one sets up
        TestSupport.waitFor(() -> text(last, R.id.tv_name_measurement_fraction).length() > 0);
    }

    /** The form refuses a one-character name; the company form takes the pickers' broadcasts and hands the legal person on. */
    @Test
    public void formChecksAndCompanyHandOn() {
        TestSupport.login("13800000113");
        // The host activity is built directly, so the form lives under its fragment_root view.
        NameMeasurementActivity host = Robolectric.buildActivity(NameMeasurementActivity.class).setup().get();
        View form = host.findViewById(R.id.fragment_root);
        ((EditText) form.findViewById(R.id.et_name_measuerment_name)).setText("李");
        form.findViewById(R.id.tv_name_measuerment_confirm).performClick();
        // A single-character name stops at a toast and starts nothing.
        assertEquals("请输入完整姓名", ShadowToast.getTextOfLatestToast());

        // The picker classes' action constants are broadcast with selectCity and selectIndustry
        // extras, the way the pickers would.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(CompanyNamingCityActivity.companyNameSelectedCity).putExtra("selectCity", "杭州"));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(CompanyNamingIndustryActivity.companyNameIndustry).putExtra("selectIndustry", "软件"));
        // Waiting on the industry, the second broadcast, then checking the city covers both
        // receivers.
        TestSupport.waitFor(() -> text(host, R.id.tv_name_measuerment_industry).equals("软件"));
        assertEquals("杭州", text(host, R.id.tv_name_measuerment_city));
        ((EditText) form.findViewById(R.id.et_name_measuerment_company_name)).setText("云帆");
        ((EditText) form.findViewById(R.id.et_name_measuerment_legal_person)).setText("王立");
        TestSupport.pick(form.findViewById(R.id.tv_legal_person_time_of_birth));
        TestSupport.pick(form.findViewById(R.id.tv_legal_person_place_of_birth));
        form.findViewById(R.id.tv_legal_person_gregorian_calendar).performClick();
        // The popup tap is followed by an expected selectLegalPersonDateType of 2.
        TestSupport.popup(R.id.tv_popupwindow_gregorian_calendar);
        form.findViewById(R.id.tv_company_name_confirm).performClick();
        // getNextStartedActivity returns the next queued start intent, which must target
        // CompanyNamingActivity.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CompanyNamingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("王立", next.getStringExtra("selectLegalPersonName"));
        // With no sex tapped in this test, the form shows 女 and sends selectLegalPersonSex 2; the
        // default 0 would mean the extra is missing.
        assertEquals("女", text(host, R.id.tvCompanySex));
        assertEquals(2, next.getIntExtra("selectLegalPersonSex", 0));
        assertEquals(2, next.getIntExtra("selectLegalPersonDateType", 0));
    }

    /** With no tests yet, 立即测名 on the records screen brings the 测名 tab forward. */
    @Test
    public void emptyRecordsLeadBackToTab() {
        TestSupport.login("13800000213");
        // MainActivity is built first so the records screen has a tab to bring forward when its
        // button is tapped.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NameMeasurementRecordActivity records = Robolectric.buildActivity(NameMeasurementRecordActivity.class).setup().get();
        TextView confirm = records.findViewById(R.id.tv_name_measurement_record_confirm);
        // The confirm text turns to "立即测名" once the empty record list has loaded.
        TestSupport.waitFor(() -> "立即测名".contentEquals(confirm.getText()));
        confirm.performClick();
        // Item 3 is the 测名 tab, and the records screen must finish after switching to it.
        TestSupport.waitFor(() -> main.index_vp_fragment_list_top.getCurrentItem() == 3);
        assertTrue(records.isFinishing());
    }
}
