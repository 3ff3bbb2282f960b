package com.network.name;

import android.app.Dialog;

import androidx.fragment.app.FragmentPagerAdapter;

import com.network.name.activity.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

/**
 * The app's start for the README's ./run (not part of the test suite): opens LauncherActivity under Robolectric,
 * agrees to the first-run dialog, follows it to MainActivity and prints what each tab shows.
 * With -Dbackend.port it uses the stand-in already running there, else it starts one.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        String port = System.getProperty("backend.port");
        if (port == null) {
            TestSupport.backend();
        } else {
            Backend.use(Integer.parseInt(port));
        }
        Robolectric.buildActivity(LauncherActivity.class).setup();
        Dialog agreement = ShadowDialog.getLatestDialog();
        System.out.println("== 首次启动\n" + TestSupport.texts(agreement.getWindow().getDecorView()));
        agreement.findViewById(R.id.bt_agreement).performClick();
        MainActivity main = TestSupport.follow(MainActivity.class);
        FragmentPagerAdapter pages = (FragmentPagerAdapter) main.index_vp_fragment_list_top.getAdapter();
        for (int i = 0; i < pages.getCount(); i++) {
            main.index_vp_fragment_list_top.setCurrentItem(i, false);
            long until = System.currentTimeMillis() + 2000;
            TestSupport.waitFor(() -> System.currentTimeMillis() > until);
            System.out.println("== 第" + (i + 1) + "页\n" + TestSupport.texts(pages.getItem(i).getView()));
        }
    }
}
