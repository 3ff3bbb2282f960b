package com.network.name.util;

import android.os.Environment;

public class MemoryManager {

    /**
     * The phone's built-in shared storage, or null when it is not mounted.
     */
    public static String getPhoneInSDCardPath() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * The removable SD card, as the system names it, or null when there is none.
     */
    public static String getPhoneOutSDCardPath() {
        return System.getenv("SECONDARY_STORAGE");
    }
}
