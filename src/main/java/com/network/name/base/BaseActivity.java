package com.network.name.base;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.network.name.util.AppManager;

public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        AppManager.removeActivity(this);
        super.onDestroy();
    }

    /** From any thread: closes the screen's loading dialog and tells the user why the request ended. */
    protected void dismissAndToast(Dialog dialog, String message) {
        runOnUiThread(() -> {
            dialog.dismiss();
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        });
    }
}
