/*
 * Static bridge called from Unity for WeChat login. registerApp stores the app ID and creates the
 * shared SDK handle. sendAuthRequest uses that handle to start authorization, and WXEntryActivity
 * receives the reply. registerApp must run first, because sendAuthRequest does nothing while the
 * handle is null.
 */
package com.seldevan.unity_plugin;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unity3d.player.UnityPlayer;

public class WechatUnityInterface
{

    public  static  String  WechatAppID;
    static IWXAPI _WechatApi ;


    /**
     * 检测是否安装微信
     */
    public static boolean isWechatInstalled()
    {
        Activity activity = UnityPlayer.currentActivity;
        IWXAPI wxainstall = WXAPIFactory.createWXAPI(activity, null);

        // When the SDK does not report the app, a direct lookup of the package is tried. A missing
        // package throws NameNotFoundException, which is caught and leads to false.
        if (wxainstall.isWXAppInstalled()) {
            return true;
        }
        PackageManager pm =activity.getPackageManager();
        PackageInfo pi;

        try {
            pi = pm.getPackageInfo("com.tencent.mm", 0);
            if (pi != null) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 初始化授权的功能，才能唤起微信
     *
     * @param appID 传入微信开放平台申请的appID
     */
    public static boolean registerApp(String appID) {
        Log.d("Unity","-registerApp-->");
        WechatAppID=appID;
        //注册微信类
        Activity activity = UnityPlayer.currentActivity;
        _WechatApi = WXAPIFactory.createWXAPI(activity, null);
        return _WechatApi.registerApp(appID);
    }

    /**
     * 微信登录
     */
    public static void sendAuthRequest() {
        Log.d("Unity","-sendAuthRequest-->");
        if (_WechatApi != null) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "...";
            // The reply arrives in WXEntryActivity.onResp, not here.
            _WechatApi.sendReq(req);
        }
    }
}
