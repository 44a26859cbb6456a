/*
 * Receives the WeChat SDK's reply after a login request and passes it on to Unity. The activity
 * builds an SDK handle with the app ID stored by WechatUnityInterface.registerApp and hands each
 * incoming intent to that handle. The SDK then calls back onReq or onResp on this object. onResp
 * sends the outcome to the Unity object "WechatUnity" and closes the activity.
 */
package com.seldevan.dw.wealth_cn.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.seldevan.unity_plugin.WechatUnityInterface;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unity3d.player.UnityPlayer;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("Unity", "---WXEntryActivity onCreate---");

        // WechatAppID is only set by WechatUnityInterface.registerApp, so that call has to run
        // before this activity opens. The handle is kept in a field so onNewIntent can reuse it.
        wxApi = WXAPIFactory.createWXAPI(this, WechatUnityInterface.WechatAppID, true);
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Log.d("Unity","---onNewIntent---");

        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newer intent rather than the one that
        // started the activity.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        Log.d("Unity","---onReq---" + req.toString());
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d("Unity","---onResp---" + resp.toString());
        if (resp.errCode == 0) {
            SendAuth.Resp authResp = (SendAuth.Resp)resp;
            // The auth code is a credential and is not written to the log
            Log.d("Unity","---onResp-1-code-");
            UnityPlayer.UnitySendMessage("WechatUnity", "OnAuthSuccess", authResp.code);
        } else {
          // Any nonzero errCode ends up here. If errStr is null, Java string concatenation yields
          // "=error=null".
          UnityPlayer.UnitySendMessage("WechatUnity", "OnAuthFailure", "=error=" + resp.errStr);
        }
        this.finish();
    }
}
