/*
 * Checks the screen that routes push messages. Each test builds the view intent a push would send,
 * lets the manifest pick the activity, and starts it. A web link opens the web screen with the
 * decoded address, detectName opens the main screen on its fourth top page, and an empty or
 * unknown link just closes the routing screen.
 */
package com.network.name;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.network.name.activity.JudgeActivity;
import com.network.name.activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JudgeTest {
    private final Application mApp = RuntimeEnvironment.getApplication();

    /** Plays the push service: the message's links as the intent that it sends, resolved by the manifest. */
    private JudgeActivity push(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW).setPackage(mApp.getPackageName())
                .putExtra("jsonscheme", "[{\"id\":\"m1\",\"schemeLink\":\"\"},{\"id\":\"m1\",\"schemeLink\":\"" + link + "\"}]");
        ResolveInfo info = mApp.getPackageManager().resolveActivity(intent, 0);
        // Fails if the manifest does not route this intent to JudgeActivity.
        assertEquals(JudgeActivity.class.getName(), info.activityInfo.name);
        intent.setClassName(mApp, info.activityInfo.name);
        return Robolectric.buildActivity(JudgeActivity.class, intent).setup().get();
    }

    @Test
    public void pushLinksOpenTheirScreens() {
        TestSupport.backend();
        JudgeActivity judge = push("haomingzi://push/url?link=http%3A%2F%2Fh5.example%2Fact.html");
        assertTrue(judge.isFinishing());
        Intent web = shadowOf(mApp).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The link parameter is URL-decoded before it is passed on.
        assertEquals("http://h5.example/act.html", web.getStringExtra("toWebUrl"));
        assertEquals(1, web.getIntExtra("fromPush", 0));

        push("haomingzi://push/detectName");
        MainActivity main = TestSupport.follow(MainActivity.class);
        // Item 3 is the fourth page, counting from 0.
        assertEquals(3, main.index_vp_fragment_list_top.getCurrentItem());
    }

    /** A push whose links are empty, or lead to no screen, closes the routing screen instead of crashing or staying blank. */
    @Test
    public void linksToNoScreenFinish() {
        TestSupport.backend();
        assertTrue(push("").isFinishing());
        assertTrue(push("haomingzi://push/unknown").isFinishing());
    }
}
