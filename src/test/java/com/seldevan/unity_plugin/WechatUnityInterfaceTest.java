/*
 * Tests the static WeChat bridge against a WeChat package faked in Robolectric's package manager.
 * Before each test, startGame clears the cached API object and creates BBGActivity, so no earlier
 * registration carries over and a current activity exists. installWechat reads the signature the
 * SDK compares against by reflection, so WeChat can be installed with a matching certificate or a
 * foreign one. The tests cover install detection, registration and its broadcast, and the rule
 * that an auth request goes out only after registerApp.
 */
package com.seldevan.unity_plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class WechatUnityInterfaceTest
{
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void startGame()
	{
		// _WechatApi is static and outlives a single test, so it is cleared here.
		WechatUnityInterface._WechatApi = null;
		Robolectric.buildActivity(BBGActivity.class).setup();
	}

	/** Installs WeChat signed with its own certificate, as the SDK knows it, or with another one. */
	private void installWechat(boolean genuine) throws Exception
	{
		// The SDK keeps the certificate it accepts in a private static field, which is read here
		// without copying or interpreting its value.
		Field certificate = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
		certificate.setAccessible(true);
		PackageInfo wechat = new PackageInfo();
		wechat.packageName = "com.tencent.mm";
		// Any string other than the SDK's own certificate gives a signature the SDK will not
		// match.
		wechat.signatures = new Signature[] {new Signature(genuine ? (String) certificate.get(null) : "0102")};
		shadowOf(app.getPackageManager()).installPackage(wechat);
	}

	@Test
	public void isWechatInstalled() throws Exception
	{
		assertFalse(WechatUnityInterface.isWechatInstalled());
		installWechat(true);
		assertTrue(WechatUnityInterface.isWechatInstalled());
		installWechat(false); // the SDK refuses it: the package manager finds it
		assertTrue(WechatUnityInterface.isWechatInstalled());
	}

	@Test
	public void registerApp() throws Exception
	{
		// With no WeChat installed, registration fails, but the app id is stored anyway.
		assertFalse(WechatUnityInterface.registerApp("wx-none"));
		assertEquals("wx-none", WechatUnityInterface.WechatAppID);

		installWechat(true);
		assertTrue(WechatUnityInterface.registerApp("wx-app"));
		assertEquals("wx-app", WechatUnityInterface.WechatAppID);
		Intent broadcast = shadowOf(app).getBroadcastIntents().get(0);
		assertEquals(ConstantsAPI.ACTION_HANDLE_APP_REGISTER, broadcast.getAction());
		assertEquals("weixin://registerapp?appid=wx-app", broadcast.getStringExtra(ConstantsAPI.CONTENT));
	}

	@Test
	public void sendAuthRequestOnlyAfterRegisterApp() throws Exception
	{
		installWechat(true);
		WechatUnityInterface.sendAuthRequest();
		// Before registerApp, the request starts no activity, so nothing is recorded.
		assertNull(shadowOf(app).getNextStartedActivity());

		WechatUnityInterface.registerApp("wx-app");
		WechatUnityInterface.sendAuthRequest();
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(ConstantsAPI.WXApp.WXAPP_MSG_ENTRY_CLASSNAME, started.getComponent().getClassName());
		// The request is decoded again from the started intent's extras to check the scope it
		// asked for.
		assertEquals("snsapi_userinfo", new SendAuth.Req(started.getExtras()).scope);
	}
}
