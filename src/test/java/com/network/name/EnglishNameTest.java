/*
 * Covers the English-name feature: a form takes a Chinese name, sex, star sign and 3 to 6
 * personality labels, then opens a name list whose request the test Backend records. The first
 * test follows one choice through the list and its detail screen, then a WeChat order that is
 * marked paid in the backend. It ends at the records screen, which reopens the list without its
 * pay bar. The second test checks the form's refusals in order and what the form sends. The labels
 * and label helpers drive the label dialog; its items load over the network, so it may need more
 * than one tap to appear.
 */
package com.network.name;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.network.name.activity.EnglishNameActivity;
import com.network.name.activity.EnglishNameDetailActivity;
import com.network.name.activity.EnglishNameListActivity;
import com.network.name.activity.EnglishNameRecordActivity;
import com.network.name.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class EnglishNameTest {

    /** From the home icon: the form's input comes back as names and details; a paid choice reopens from the records. */
    @Test
    public void choosesNameAndReopensItFromRecords() {
        Backend b = TestSupport.backend();
        // Login comes before the start, so the form opens for this user; the token also identifies
        // the user in the backend lookups below.
        String token = TestSupport.login("13800001901");
        MainActivity main = TestSupport.start().get();
        main.findViewById(R.id.tvEnglish).performClick();
        EnglishNameActivity form = TestSupport.follow(EnglishNameActivity.class);
        ((EditText) form.findViewById(R.id.etName)).setText("李明");
        form.findViewById(R.id.tvWoman).performClick();
        form.findViewById(R.id.llXing).performClick();
        // ll5 in the sign dialog picks the sign that the record is later checked to hold.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll5).performClick();
        RecyclerView labels = labels(form);
        // Three labels, the fewest the form accepts.
        for (int i = 0; i < 3; i++) {
            label(labels, i);
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_character_label_confirm).performClick();
        // Keeps the form's joined label text to compare with what the backend and the records
        // screen show.
        String special = ((TextView) form.findViewById(R.id.tvSpecial)).getText().toString();
        form.findViewById(R.id.tvGo).performClick();

        EnglishNameListActivity list = TestSupport.follow(EnglishNameListActivity.class);
        RecyclerView names = list.findViewById(R.id.rvName);
        TestSupport.waitFor(() -> names.getChildCount() > 0);
        // Finds this user's name request among all backend records by its kind number 15 and the
        // user id behind the login token. Its input map must hold exactly what the form sent, with
        // sex 2 for the woman button.
        Backend.Rec rec = b.records.values().stream().filter(r -> r.kind == 15 && r.userId.equals(b.tokens.get(token).id)).findFirst().get();
        assertEquals("{chineseName=李明, sex=2, feature=" + special + ", constellation=狮子座}", rec.in.toString());
        String first = ((TextView) names.getChildAt(0).findViewById(R.id.tvName)).getText().toString();
        names.getChildAt(0).findViewById(R.id.tvDetails).performClick();
        EnglishNameDetailActivity detail = TestSupport.follow(EnglishNameDetailActivity.class);
        RecyclerView feel = detail.findViewById(R.id.rvList);
        TestSupport.waitFor(() -> feel.getAdapter() != null);
        assertEquals(first, ((TextView) detail.findViewById(R.id.tvName)).getText().toString());
        assertEquals("性别：女", ((TextView) detail.findViewById(R.id.tvSex)).getText().toString());
        assertTrue(((TextView) detail.findViewById(R.id.XingZuoMeaing)).getText().toString().startsWith("您的星座为狮子座"));
        assertEquals(3, feel.getAdapter().getItemCount());

        list.findViewById(R.id.tvWechat).performClick();
        // The order may appear only after the WeChat tap returns. It is found by the subsId it
        // shares with the name record, and it must start unpaid.
        TestSupport.waitFor(() -> b.orders.values().stream().anyMatch(o -> rec.subsId.equals(o.subsId)));
        Backend.Order order = b.orders.values().stream().filter(o -> rec.subsId.equals(o.subsId)).findFirst().get();
        assertEquals(false, order.paid);
        // Setting paid in the backend makes the records screen below treat this request as bought.
        order.paid = true;

        // The form is still open, so its order link opens the records screen.
        form.findViewById(R.id.tvOrder).performClick();
        EnglishNameRecordActivity records = TestSupport.follow(EnglishNameRecordActivity.class);
        RecyclerView rows = records.findViewById(R.id.name_measurement_record_recyclerview);
        TestSupport.waitFor(() -> rows.getChildCount() > 0);
        assertTrue(TestSupport.texts(rows).contains("中文名：李明\n性别：女\n星座：狮子座\n特征：" + special));
        rows.getChildAt(0).findViewById(R.id.tvDetails).performClick();
        EnglishNameListActivity bought = TestSupport.follow(EnglishNameListActivity.class);
        RecyclerView boughtNames = bought.findViewById(R.id.rvName);
        TestSupport.waitFor(() -> boughtNames.getChildCount() > 0);
        // A bought list hides the pay bar and still shows the first name chosen.
        assertEquals(View.GONE, bought.findViewById(R.id.llPay).getVisibility());
        assertTrue(TestSupport.texts(boughtNames).contains(first));
        boughtNames.getChildAt(0).findViewById(R.id.tvDetails).performClick();
        EnglishNameDetailActivity again = TestSupport.follow(EnglishNameDetailActivity.class);
        TextView againName = again.findViewById(R.id.tvName);
        // The reopened detail screen fills its name only after its answer arrives.
        TestSupport.waitFor(() -> againName.getText().length() > 0);
    }

    /** The form wants a login, then checks name, sign and labels in that order; labels not loaded open no dialog; the labels picked are sent. */
    @Test
    public void formChecksInOrder() {
        TestSupport.backend();
        String port = System.getProperty("https.proxyPort");
        // With the proxy port at 1 the labels cannot load, and tapping the label field must open
        // no dialog. The old port is put back before the rest of the test.
        System.setProperty("https.proxyPort", "1");
        EnglishNameActivity form;
        try {
            form = Robolectric.buildActivity(EnglishNameActivity.class).setup().get();
            form.findViewById(R.id.llSpecial).performClick();
            assertNull(ShadowDialog.getLatestDialog());
        } finally {
            System.setProperty("https.proxyPort", port);
        }
        // With nobody logged in, going on opens the login screen first.
        form.findViewById(R.id.tvGo).performClick();
        TestSupport.started(LoginActivity.class);
        TestSupport.login("13800001902");
        EditText name = form.findViewById(R.id.etName);
        // Each pair is the name typed and the toast expected: an empty name, then one character,
        // then a valid two-character name. The valid name fails next on the unchosen sign, which
        // shows the name is checked before the sign.
        String[][] steps = {{"", "请输入姓名"}, {"李", "请输入正确的姓名"}, {"李明", "请选择您的星座"}};
        for (String[] step : steps) {
            name.setText(step[0]);
            form.findViewById(R.id.tvGo).performClick();
            assertEquals(step[1], ShadowToast.getTextOfLatestToast());
        }
        form.findViewById(R.id.llXing).performClick();
        // ll12 picks the sign that is sent below.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll12).performClick();
        form.findViewById(R.id.tvGo).performClick();
        // With the sign set, having no labels stops at the label-count check.
        assertEquals("请选择3-6个标签", ShadowToast.getTextOfLatestToast());

        RecyclerView labels = labels(form);
        label(labels, 0);
        label(labels, 1);
        // Two labels are ticked and the dialog is dismissed without confirming. Once the dialog is
        // reopened, confirming straight away gives the prompt to choose labels first.
        ShadowDialog.getLatestDialog().dismiss();
        labels = labels(form);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_character_label_confirm).performClick();
        assertEquals("请先选择性格标签", ShadowToast.getTextOfLatestToast());
        StringBuilder five = new StringBuilder();
        // Taps positions 0 to 6; the seventh tap is refused because six are already chosen.
        // Position 0 is untapped below, which leaves positions 1 to 5, and five collects just
        // those texts, each followed by a comma.
        for (int i = 0; i < 7; i++) {
            String text = label(labels, i);
            five.append(i > 0 && i < 6 ? text + "," : "");
        }
        assertEquals("最多只能选择6个标签", ShadowToast.getTextOfLatestToast());
        label(labels, 0);
        // Untapping position 0 leaves five of six chosen.
        assertEquals("(已选择5/6个)", ((TextView) dialog.findViewById(R.id.tv_character_label_number)).getText().toString());
        dialog.findViewById(R.id.tv_character_label_confirm).performClick();
        // Drops the last comma so the text matches the form's comma-joined labels.
        String special = five.substring(0, five.length() - 1);
        assertEquals(special, ((TextView) form.findViewById(R.id.tvSpecial)).getText().toString());
        form.findViewById(R.id.tvGo).performClick();
        Intent intent = TestSupport.started(EnglishNameListActivity.class);
        // The woman button was never tapped here, so sex goes out as 1. The name, the ll12 sign
        // and the five labels travel as extras.
        assertEquals("李明|双鱼座|" + special + "|1", intent.getStringExtra("name") + "|" + intent.getStringExtra("xingzuo") + "|"
                + intent.getStringExtra("special") + "|" + intent.getExtras().get("sex"));

        // Reopens the dialog, which still holds the five confirmed labels, adds position 0 and
        // dismisses without confirming. The next start still sends all six labels.
        String six = special + "," + label(labels(form), 0);
        ShadowDialog.getLatestDialog().dismiss();
        form.findViewById(R.id.tvGo).performClick();
        assertEquals(six, TestSupport.started(EnglishNameListActivity.class).getStringExtra("special"));
    }

    /** Taps the label field until the label dialog shows its loaded labels. */
    private static RecyclerView labels(Activity form) {
        // Each poll taps the label field unless the dialog is already up with its list. The dialog
        // counts as ready only once at least seven label rows are laid out, since the tests tap up
        // to position 6.
        TestSupport.waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing() && dialog.findViewById(R.id.character_label_recyclerview) != null) {
                return ((RecyclerView) dialog.findViewById(R.id.character_label_recyclerview)).getChildCount() >= 7;
            }
            form.findViewById(R.id.llSpecial).performClick();
            return false;
        });
        return ShadowDialog.getLatestDialog().findViewById(R.id.character_label_recyclerview);
    }

    /** Taps the label at this position; returns its text. */
    private static String label(RecyclerView labels, int position) {
        // The row at this position must be laid out, or this throws. The click goes to the row's
        // ll7 child, and the label text is read after the click.
        View item = labels.findViewHolderForAdapterPosition(position).itemView;
        item.findViewById(R.id.ll7).performClick();
        return ((TextView) item.findViewById(R.id.tv_character_label_content)).getText().toString();
    }
}
