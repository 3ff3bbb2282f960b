/*
 * Receives WeChat SDK responses for login, share and mini-program launch, and hands the results to
 * the rest of the app. Because the class extends WXPayEntryActivity, the inherited onCreate and
 * onNewIntent pass each incoming intent to the SDK with this instance as handler, so the SDK calls
 * the onResp below rather than the payment version. A successful login sends the auth code in a
 * package-local "WeiXinLog" broadcast. A denial or cancel shows a toast, and error code -3 sends a
 * "WeiXinLog2" broadcast. Most branches then finish the activity.
 */
package com.network.name.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.network.name.util.LogUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends WXPayEntryActivity implements IWXAPIEventHandler {

    //微信返回的消息类型
    private static final int RETURN_MSG_TYPE_LOGIN = 1; // 登录
    private static final int RETURN_MSG_TYPE_SHARE = 2; // 分享

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Requests that start from WeChat are ignored.
     */
    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        //错误码：-4  用户拒绝授权
        LogUtil.e("WXEntryActivity", "resp.errStr" + resp.errStr);
        LogUtil.e("WXEntryActivity", "错误码 : " + resp.errCode);
        // Mini-program launch responses carry extMsg, which is only logged here; the response
        // still goes through the errCode switch below.
        if(resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM){
            WXLaunchMiniProgram.Resp launchMiniProResp = (WXLaunchMiniProgram.Resp) resp;
            String extra = launchMiniProResp.extMsg;
            LogUtil.e("sdfasdsfdf", extra);

        }
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // setPackage limits the broadcast to this app's own receivers registered for
                // "WeiXinLog".
                Intent intent = new Intent();
                intent.setAction("WeiXinLog");
                intent.setPackage(getPackageName());

                // The type constants follow the SDK command types, 1 for auth and 2 for share. Any
                // other type, such as a mini-program launch, broadcasts the action with no extras.
                switch (resp.getType()) {
                    case RETURN_MSG_TYPE_LOGIN:
                        //拿到微信返回的code，通过广播交给登录页面
                        String code = ((SendAuth.Resp) resp).code;
                        LogUtil.e("WXEntryActivity", "code received");
                        intent.putExtra("status", true);
                        intent.putExtra("code", code);
                        break;

                    // A share success calls finish here, but execution continues, so the action is
                    // still broadcast without status or code extras.
                    case RETURN_MSG_TYPE_SHARE:
                        finish();
                        break;
                }
                sendBroadcast(intent);
                finish();
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                // The literal 2 is the share type, the same as RETURN_MSG_TYPE_SHARE. Every other
                // type is reported as a login failure.
                if (2 == resp.getType()) {
                    Toast.makeText(WXEntryActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(WXEntryActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
                }
                // Denied and cancelled responses also finish the activity.
                finish();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                if (2 == resp.getType()) {
                    Toast.makeText(WXEntryActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(WXEntryActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
                }
                finish();
                break;
            case BaseResp.ErrCode.ERR_UNSUPPORT:

                break;
            // -3 goes out on a separate action with the raw error code as an int extra, so
            // listeners can tell it apart from login results.
            case -3://发送失败
                Intent intent2 = new Intent();
                intent2.setAction("WeiXinLog2");
                intent2.setPackage(getPackageName());
                intent2.putExtra("code", resp.errCode);
                sendBroadcast(intent2);
                finish();
                break;
            default:
                break;
        }
    }
}
