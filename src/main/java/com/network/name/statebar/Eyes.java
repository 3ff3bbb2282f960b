package com.network.name.statebar;

import android.app.Activity;
import android.os.Build;
import android.view.View;

public class Eyes {

    /**
     * Dark status bar icons and text, for a light status bar.
     */
    public static void setBarDarkMode(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    private Eyes() {
    }
}
