/*
 * Reads a whole asset file into a String by copying it in 1024-byte chunks into an in-memory
 * buffer.
 */
package com.network.name.util;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CityJsonFileReader {
    public static String getJson(Context context, String fileName) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try (InputStream inputStream = context.getAssets().open(fileName);
             BufferedInputStream bis = new BufferedInputStream(inputStream)) {
            int len = 0;
            byte[] b = new byte[1024];
            while ((len = bis.read(b)) != -1) {
                byteArrayOutputStream.write(b, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // On an IOException, returns whatever was read before it, or an empty string if the open
        // failed. Bytes are decoded with the platform default charset.
        return byteArrayOutputStream.toString();
    }

}
