/*
 * Receives WeChat Pay responses, forwards the outcome to the shared PayListenerUtils singleton and
 * then closes. onCreate and onNewIntent both hand the current intent to the application-wide
 * IWXAPI with this activity as handler, and that call triggers onResp. onNewIntent also calls
 * setIntent, so getIntent stays current when the activity is reused.
 */
package com.network.name.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.network.name.R;
import com.network.name.application.MyApplication;
import com.network.name.util.LogUtil;
import com.network.name.util.PayListenerUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;
    private String TAG = "WXPayEntryActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxpay_entry);

        // onNewIntent uses this field, so it depends on onCreate having run first.
        api = MyApplication.getWxapi();

        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }
    @Override
    public void onResp(BaseResp resp) {
        LogUtil.e(TAG, "WX code:------>" + resp.errCode );
        // Success, cancel and generic error each call a different listener method. Other codes,
        // such as auth denied, notify no listener, but the activity still finishes below.
        switch (resp.errCode){
            case BaseResp.ErrCode.ERR_OK:
                PayListenerUtils.getInstance().addSuccess();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                PayListenerUtils.getInstance().addCancel();
                break;
            case BaseResp.ErrCode.ERR_COMM:
                PayListenerUtils.getInstance().addError();
                break;
            default:
                break;
        }
        finish();
    }
}
