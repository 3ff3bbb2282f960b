/*
 * Checks the character lookup screen as reached from two entry points: the home dictionary entry
 * and the box on the name-test tab, with the test Backend answering. Each entry starts the same
 * dictionary activity with its own character, and the test waits for the answer to fill the
 * screen. Two further cases cover an answer the service marks as failed and a request that cannot
 * reach the network; each ends the lookup with a toast.
 */
package com.network.name;

import static com.network.name.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.network.name.activity.NameMeasurementActivity;
import com.network.name.activity.XinHuaDictionaryActivity;
import com.network.name.activity.XinHuaZiDianActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DictionaryTest {

    /** Home entry and the name-test tab's box each look up their own character; an empty box is refused. */
    @Test
    public void looksUpTwoCharacters() {
        TestSupport.backend();
        XinHuaZiDianActivity home = Robolectric.buildActivity(XinHuaZiDianActivity.class).setup().get();
        // An empty box is refused before anything starts: there is only a toast, and no activity
        // waits in the started queue.
        home.findViewById(R.id.tv_xinhuazidian_confirm).performClick();
        assertEquals("请先填写要查询的字", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        ((EditText) home.findViewById(R.id.et_xinhuazidian_content)).setText("林");
        home.findViewById(R.id.tv_xinhuazidian_confirm).performClick();
        XinHuaDictionaryActivity first = TestSupport.follow(XinHuaDictionaryActivity.class);
        // The answer arrives after the click, so the test waits for the character field to fill
        // before reading it.
        TestSupport.waitFor(() -> text(first, R.id.tv_xinhua_dictionary).length() > 0);
        assertEquals("林", text(first, R.id.tv_xinhua_dictionary));
        String texts = TestSupport.texts(first.findViewById(android.R.id.content));
        // The whole screen's text must carry the stroke-count and Wubi labels and the character
        // followed by an opening parenthesis. This shows the detail sections were filled, not just
        // the title.
        assertTrue(texts, texts.contains("笔画：") && texts.contains("五笔：") && texts.contains("林（"));

        NameMeasurementActivity tab = Robolectric.buildActivity(NameMeasurementActivity.class).setup().get();
        ((EditText) tab.findViewById(R.id.et_xinhua_dictionary)).setText("森");
        tab.findViewById(R.id.tv_xinhua_dictionary_confirm).performClick();
        XinHuaDictionaryActivity second = TestSupport.follow(XinHuaDictionaryActivity.class);
        TestSupport.waitFor(() -> text(second, R.id.tv_xinhua_dictionary).length() > 0);
        assertEquals("森", text(second, R.id.tv_xinhua_dictionary));
        // The pinyin plus Wubi of the two screens must differ, so the second lookup shows its own
        // answer rather than the first character's.
        assertNotEquals(text(first, R.id.tv_xinhua_dictionary_pinyin) + text(first, R.id.tv_xinhua_dictionary_wubi),
                text(second, R.id.tv_xinhua_dictionary_pinyin) + text(second, R.id.tv_xinhua_dictionary_wubi));
    }

    /** A failed answer (showapi_fee_code not 0) shows its remark and closes the screen. */
    @Test
    public void failedAnswerShowsRemarkAndCloses() {
        TestSupport.backend();
        XinHuaZiDianActivity home = Robolectric.buildActivity(XinHuaZiDianActivity.class).setup().get();
        ((EditText) home.findViewById(R.id.et_xinhuazidian_content)).setText(" ");
        home.findViewById(R.id.tv_xinhuazidian_confirm).performClick();
        XinHuaDictionaryActivity a = TestSupport.follow(XinHuaDictionaryActivity.class);
        // The failed answer closes the dictionary screen, and the toast shows the answer's remark.
        TestSupport.waitFor(a::isFinishing);
        assertEquals("请输入要查询的汉字", ShadowToast.getTextOfLatestToast());
    }

    /** With no network the lookup ends: its loading dialog closes and the failure is told. */
    @Test
    public void lookupWithoutNetworkEnds() {
        TestSupport.backend();
        String port = System.getProperty("https.proxyPort");
        // Sets the HTTPS proxy port to 1 for this test so that the lookup's request fails. The
        // finally block puts the old value back, so later tests keep their network.
        System.setProperty("https.proxyPort", "1");
        try {
            XinHuaZiDianActivity home = Robolectric.buildActivity(XinHuaZiDianActivity.class).setup().get();
            ((EditText) home.findViewById(R.id.et_xinhuazidian_content)).setText("林");
            home.findViewById(R.id.tv_xinhuazidian_confirm).performClick();
            TestSupport.follow(XinHuaDictionaryActivity.class);
            TestSupport.waitFor(() -> "请求失败".equals(ShadowToast.getTextOfLatestToast()));
            // After the failure the loading dialog must be closed, not left on screen.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            System.setProperty("https.proxyPort", port);
        }
    }
}
