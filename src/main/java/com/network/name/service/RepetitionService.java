package com.network.name.service;

import android.app.IntentService;
import android.content.Intent;
import android.widget.Toast;

import com.network.name.util.LogUtil;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class RepetitionService extends IntentService {
    /**
     * Also passed to super, where it names the worker thread.
     */
    public static final String TAG="RepetitionService";
    public RepetitionService() {
        super("RepetitionService");
    }
    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.d(TAG,"onCreate");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        LogUtil.e("sdfasdf","dddd");
        Toast.makeText(getApplicationContext(),"dddddd",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroy() {
        LogUtil.d(TAG,"onDestroy");
        super.onDestroy();
    }


}
