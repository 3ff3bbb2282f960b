/*
 * Robolectric tests order a master-written personal name from the master tab. A row of the master
 * list opens that master's page; its form takes surname, sex, birthplace, birth time and phone,
 * then a package screen, a confirmation screen and a payment screen follow. The first test follows
 * one order through payment into the record list and checks the four form fields in the backend
 * record. The second walks master rows 1 and 2 and checks that each page hands its surname on and
 * stores its own package id in SpUtil.
 */
package com.network.name;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.network.name.activity.FamousMasterFirstActivity;
import com.network.name.activity.FamousMasterRecordActivity;
import com.network.name.activity.FamousMasterSecondActivity;
import com.network.name.activity.FamousMasterSuccessActivity;
import com.network.name.activity.FamousMasterThirdActivity;
import com.network.name.activity.MasterLiActivity;
import com.network.name.activity.MasterLinActivity;
import com.network.name.activity.MasterOtherActivity;
import com.network.name.util.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class MasterNameTest {

    @Test
    public void ordersNameFromMasterTab() {
        Backend backend = TestSupport.backend();
        String token = TestSupport.login("13800000016");
        MainActivity main = TestSupport.start().get();
        main.findViewById(R.id.index_bottom_bar_famous_master).performClick();
        RecyclerView masters = main.findViewById(R.id.rv_master);
        TestSupport.waitFor(() -> masters.getChildCount() > 0);
        masters.getChildAt(0).findViewById(R.id.rlMain).performClick();

        MasterLinActivity lin = TestSupport.follow(MasterLinActivity.class);
        // The wait until the master's name appears makes the page's data load before the form is
        // filled.
        TestSupport.waitFor(() -> TestSupport.texts(lin.getWindow().getDecorView()).contains("林清远"));
        ((EditText) lin.findViewById(R.id.et_famous_master_surname)).setText("王");
        lin.findViewById(R.id.tv_famous_master_woman).performClick();
        TestSupport.pick(lin.findViewById(R.id.tv_famous_master_place_of_birth));
        TestSupport.pick(lin.findViewById(R.id.tv_famous_master_time));
        // Place and time are read back after picking, so the assertions compare against whatever
        // the pickers produced rather than fixed values.
        String place = ((TextView) lin.findViewById(R.id.tv_famous_master_place_of_birth)).getText().toString();
        String time = ((TextView) lin.findViewById(R.id.tv_famous_master_time)).getText().toString();
        ((EditText) lin.findViewById(R.id.et_famous_master_phone)).setText("13800000016");
        lin.findViewById(R.id.tv_famous_master_confirm).performClick();

        FamousMasterFirstActivity first = TestSupport.follow(FamousMasterFirstActivity.class);
        RecyclerView packages = first.findViewById(R.id.rv_masterli);
        // Confirming only after the package rows appear lets the screen's default package be part
        // of the order.
        TestSupport.waitFor(() -> packages.getChildCount() > 0);
        first.findViewById(R.id.tv_famous_master_first_confirm).performClick();

        FamousMasterSecondActivity second = TestSupport.follow(FamousMasterSecondActivity.class);
        TextView surname = second.findViewById(R.id.tv_famous_master_second_surname);
        // The surname is filled in after the screen opens, so the test waits for non-empty text
        // before comparing.
        TestSupport.waitFor(() -> surname.getText().length() > 0);
        assertEquals("王", surname.getText().toString());
        assertEquals("女", ((TextView) second.findViewById(R.id.tv_famous_master_second_man)).getText().toString());
        second.findViewById(R.id.tv_famous_master_second_confirm).performClick();

        FamousMasterThirdActivity third = TestSupport.follow(FamousMasterThirdActivity.class);
        third.findViewById(R.id.tv_famous_master_third_weixin).performClick();
        Backend.Order order = TestSupport.order(token);
        Map<String, Object> in = backend.records.get(order.subsId).in;
        // The four fields are joined into one string so that a mismatch shows all of them. Gender
        // "2" is the value the woman tap above is expected to produce.
        assertEquals("王|2|" + place + "|" + time, in.get("surname") + "|" + in.get("gender") + "|" + in.get("birthAddress") + "|" + in.get("birthDate"));
        order.paid = true;
        TestSupport.wxPaid();
        TestSupport.follow(FamousMasterSuccessActivity.class);
        // Back on the master page after the success screen must finish it.
        lin.onBackPressed();
        assertTrue(lin.isFinishing());

        main.findViewById(R.id.index_bottom_bar_me).performClick();
        main.findViewById(R.id.tv_mine_famous_master).performClick();
        FamousMasterRecordActivity records = TestSupport.follow(FamousMasterRecordActivity.class);
        RecyclerView list = records.findViewById(R.id.famous_master_record_recyclerview);
        TestSupport.waitFor(() -> list.getChildCount() > 0);
        assertTrue(TestSupport.texts(list).contains(place));
        // The records screen's confirm button is expected to move the main pager to item 2.
        records.findViewById(R.id.tv_famous_master_record_confirm).performClick();
        TestSupport.waitFor(() -> main.index_vp_fragment_list_top.getCurrentItem() == 2);
    }

    /** The pages of masters with contentType 3 and 2 carry the same form to the order, with that master's package. */
    @Test
    public void otherMasterPagesCarryFormToOrder() {
        TestSupport.login("13800000026");
        MainActivity main = TestSupport.start().get();
        main.findViewById(R.id.index_bottom_bar_famous_master).performClick();
        RecyclerView masters = main.findViewById(R.id.rv_master);
        // More than two rows are needed because the loop taps rows 1 and 2.
        TestSupport.waitFor(() -> masters.getChildCount() > 2);
        // Row 1 is expected to open MasterLiActivity and row 2 MasterOtherActivity, indexed as row
        // - 1.
        List<Class<? extends Activity>> pages = Arrays.asList(MasterLiActivity.class, MasterOtherActivity.class);
        for (int row = 1; row <= 2; row++) {
            masters.getChildAt(row).findViewById(R.id.rlMain).performClick();
            Activity page = TestSupport.follow(pages.get(row - 1));
            ((EditText) page.findViewById(R.id.et_famous_master_surname)).setText("赵" + row);
            TestSupport.pick(page.findViewById(R.id.tv_famous_master_place_of_birth));
            TestSupport.pick(page.findViewById(R.id.tv_famous_master_time));
            ((EditText) page.findViewById(R.id.et_famous_master_phone)).setText("13800000026");
            page.findViewById(R.id.tv_famous_master_confirm).performClick();
            FamousMasterFirstActivity first = TestSupport.follow(FamousMasterFirstActivity.class);
            RecyclerView packages = first.findViewById(R.id.rv_masterli);
            TestSupport.waitFor(() -> packages.getChildCount() > 0);
            first.findViewById(R.id.tv_famous_master_first_confirm).performClick();
            TextView surname = TestSupport.follow(FamousMasterSecondActivity.class).findViewById(R.id.tv_famous_master_second_surname);
            TestSupport.waitFor(() -> surname.getText().length() > 0);
            assertEquals("赵" + row, surname.getText().toString());
            // SpUtil's "famoutMasterPackagesId" must hold the master's package id, G61 for row 1
            // and G31 for row 2. The key is read exactly as spelled.
            assertEquals(row == 1 ? "G61" : "G31", SpUtil.getInstance().getString("famoutMasterPackagesId"));
        }
        // A fresh TestSupport.backend() call is used to read cleartextTokens, which must be empty
        // after both passes.
        assertEquals("[]", TestSupport.backend().cleartextTokens.toString());
    }
}
