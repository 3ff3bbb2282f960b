/*
 * Stand-in for Android_CN_OAID (com.github.gzuliyujiang.oaid), which no registry here serves.
 * Written from the app's callers: only the members they use.
 */
package com.github.gzuliyujiang.oaid;

public interface IGetter {
    void onOAIDGetComplete(String result);

    void onOAIDGetError(Exception error);
}
