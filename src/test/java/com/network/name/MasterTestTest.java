/*
 * A Robolectric test orders a master name test for three people from the master tab's tvJieMing
 * list. The form's rvInfo list gets one filled row, two more rows are added and filled, and a
 * phone is entered. The check screen must echo every person, and the payment screen creates an
 * order whose backend record carries the first person's fields and the others in remark. After
 * payment, the fourth tab of the record screen opens a detail view that must show all three people
 * and the order id.
 */
package com.network.name;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.network.name.activity.FamousMasterRecordActivity;
import com.network.name.activity.FamousMasterSuccessActivity;
import com.network.name.activity.MasterTestFourthActivity;
import com.network.name.activity.MasterTestNameActivityNew;
import com.network.name.activity.MasterTestSecondActivity;
import com.network.name.activity.MasterTestThirdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class MasterTestTest {

    @Test
    public void masterTestsThreePeopleFromMasterTab() {
        Backend backend = TestSupport.backend();
        String token = TestSupport.login("13800000019");
        MainActivity main = TestSupport.start().get();
        main.findViewById(R.id.index_bottom_bar_famous_master).performClick();
        // tvJieMing switches the master tab to the list of masters for this service.
        main.findViewById(R.id.tvJieMing).performClick();
        RecyclerView masters = main.findViewById(R.id.rvJie);
        TestSupport.waitFor(() -> masters.getChildCount() > 0);
        masters.getChildAt(0).findViewById(R.id.rlMain).performClick();

        MasterTestNameActivityNew form = TestSupport.follow(MasterTestNameActivityNew.class);
        RecyclerView people = form.findViewById(R.id.rvInfo);
        TestSupport.waitFor(() -> people.getChildCount() > 0);
        View first = people.getChildAt(0);
        ((EditText) first.findViewById(R.id.etName)).setText("张小明");
        first.findViewById(R.id.tvWoman).performClick();
        // The second argument picks the lunar ("农历") option, which the test later expects as
        // dateType "2" and in both echoes.
        TestSupport.pick(first.findViewById(R.id.tvTime), "农历");
        TestSupport.pick(first.findViewById(R.id.tvPlace));
        // Each pass taps tvAdd on the last row, waits for a new row, then fills the row at the old
        // count. Starting from 1 row, the new rows are index 1 and then index 2.
        for (String name : new String[]{"李华", "王芳"}) {
            int rows = people.getChildCount();
            people.getChildAt(rows - 1).findViewById(R.id.tvAdd).performClick();
            TestSupport.waitFor(() -> people.getChildCount() > rows);
            View next = people.getChildAt(rows);
            ((EditText) next.findViewById(R.id.etName)).setText(name);
            TestSupport.pick(next.findViewById(R.id.tvTime));
            TestSupport.pick(next.findViewById(R.id.tvPlace));
        }
        // The test expects the second row's delete control to stay hidden even with three rows
        // present.
        assertEquals(View.GONE, people.getChildAt(1).findViewById(R.id.tvDelete).getVisibility());
        ((EditText) form.findViewById(R.id.etPhone)).setText("13800000019");
        form.findViewById(R.id.tvGo).performClick();

        MasterTestSecondActivity check = TestSupport.follow(MasterTestSecondActivity.class);
        String echo = ((TextView) check.findViewById(R.id.tvContent)).getText().toString();
        // The echoed text is passed as the assertion message so a failure shows what the screen
        // printed.
        assertTrue(echo, echo.contains("张小明") && echo.contains("农历") && echo.contains("李华") && echo.contains("王芳"));
        TextView price = check.findViewById(R.id.tvPrice);
        // The price loads separately, and the test waits for it before going on to payment.
        TestSupport.waitFor(() -> price.getText().length() > 0);
        check.findViewById(R.id.tvGo).performClick();

        MasterTestThirdActivity third = TestSupport.follow(MasterTestThirdActivity.class);
        third.findViewById(R.id.tv_famous_master_third_weixin).performClick();
        Backend.Order order = TestSupport.order(token);
        Map<String, Object> in = backend.records.get(order.subsId).in;
        // testName is the first person only; "2" is the woman tap, "2" the lunar date type, and
        // "8" the master of row 0.
        assertEquals("张小明|2|2|8", in.get("testName") + "|" + in.get("gender") + "|" + in.get("dateType") + "|" + in.get("greatMasterId"));
        assertTrue(String.valueOf(in.get("remark")).contains("李华"));
        // The order name carries the head count: three people give "大师测名(3人)".
        assertEquals("大师测名(3人)", order.name);
        order.paid = true;
        TestSupport.wxPaid();
        TestSupport.follow(FamousMasterSuccessActivity.class);

        main.findViewById(R.id.index_bottom_bar_me).performClick();
        main.findViewById(R.id.tv_mine_famous_master).performClick();
        FamousMasterRecordActivity records = TestSupport.follow(FamousMasterRecordActivity.class);
        // tv4 selects the record tab whose list is famous_master_record_recyclerview4.
        records.findViewById(R.id.tv4).performClick();
        RecyclerView list = records.findViewById(R.id.famous_master_record_recyclerview4);
        TestSupport.waitFor(() -> list.getChildCount() > 0);
        list.getChildAt(0).findViewById(R.id.tv_famous_master_record_details).performClick();
        MasterTestFourthActivity detail = TestSupport.follow(MasterTestFourthActivity.class);
        String shown = ((TextView) detail.findViewById(R.id.tvContent)).getText().toString();
        // The detail text must contain the order id from the backend, not only the form's data.
        assertTrue(shown, shown.contains("张小明") && shown.contains("农历") && shown.contains(order.orderId));
        assertTrue(shown, shown.contains("李华") && shown.contains("王芳"));
    }
}
