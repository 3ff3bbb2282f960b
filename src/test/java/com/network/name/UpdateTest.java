package com.network.name;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;

import com.network.name.service.DownloadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

import backend.Backend;

/** The start checks the version, offers the newer one, downloads it and hands it to the installer. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    @Test
    public void newerVersionDownloadsAndOpensTheInstaller() {
        Backend b = TestSupport.backend();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        TestSupport.launchedMain();
        TestSupport.waitFor(() -> TestSupport.dialog("立刻更新") != null);
        AlertDialog update = (AlertDialog) TestSupport.dialog("立刻更新");
        assertTrue(TestSupport.texts(update.getWindow().getDecorView()).contains("新版本 " + b.appVersion));
        assertEquals("稍后更新", update.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());

        update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent[] service = new Intent[1];
        TestSupport.waitFor(() -> (service[0] = shadowOf(app).getNextStartedService()) != null);
        assertEquals(DownloadService.class.getName(), service[0].getComponent().getClassName());
        Dialog progress = TestSupport.dialog("正在下载");
        Robolectric.buildService(DownloadService.class, service[0]).create().startCommand(0, 1);

        Intent[] install = new Intent[1];
        TestSupport.waitFor(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null && Intent.ACTION_VIEW.equals(install[0].getAction()));
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals("com.network.name.fileProvider", install[0].getData().getAuthority());
        assertEquals(64 * 1024, new File(Environment.getExternalStorageDirectory(), "xiazai").length());
        assertFalse(progress.isShowing());
    }

    @Test
    public void sameVersionOffersNothing() {
        Backend b = TestSupport.backend();
        b.appVersion = 1;
        try {
            TestSupport.launchedMain();
            TestSupport.waitFor(() -> ShadowLog.getLogsForTag("MainActivityNew").size() == 2);
            assertNull(TestSupport.dialog("立刻更新"));
        } finally {
            b.appVersion = 2;
        }
    }
}
