/*
 * Drives the WeChat entry activity with sign-in answers built the way WeChat builds them, and
 * checks what reaches the game. answer() packs a SendAuth.Resp into a bundle, has MMessageActV2
 * start an activity with it, and takes the intent Robolectric recorded. signIn() creates the Unity
 * activity and registers the app before starting the entry activity with that intent. gameGot()
 * then reads the newest line the UnityPlayer stub logged.
 */
package com.seldevan.dw.wealth_cn.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.seldevan.unity_plugin.BBGActivity;
import com.seldevan.unity_plugin.WechatUnityInterface;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest
{
	/** WeChat's answer to the sign-in request, sent the way WeChat sends it. */
	private static Intent answer(int errCode, String code, String errStr)
	{
		Application app = RuntimeEnvironment.getApplication();
		SendAuth.Resp resp = new SendAuth.Resp();
		resp.errCode = errCode;
		resp.code = code;
		resp.errStr = errStr;
		MMessageActV2.Args args = new MMessageActV2.Args();
		args.targetPkgName = app.getPackageName();
		args.bundle = new Bundle();
		resp.toBundle(args.bundle);
		MMessageActV2.send(app, args);
		// Robolectric does not run the activity that send() starts; it records the intent, and
		// this takes that intent back.
		Intent intent = shadowOf(app).getNextStartedActivity();
		return intent.putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
	}

	private static ActivityController<WXEntryActivity> signIn(Intent answer)
	{
		// Creating BBGActivity first makes it Unity's current activity before registerApp and the
		// entry activity run, as every test here needs.
		Robolectric.buildActivity(BBGActivity.class).setup();
		WechatUnityInterface.registerApp("wx-app");
		return Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
	}

	private static String gameGot()
	{
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Unity");
		// Only the newest "Unity" line counts, so each assertion sees the message sent by the step
		// just before it.
		return logs.get(logs.size() - 1).msg;
	}

	@Test
	public void successSendsTheCodeAndFinishes()
	{
		ActivityController<WXEntryActivity> entry = signIn(answer(0, "the-code", null));
		// The stub logs "UnitySendMessage object.method: message", so this is object WechatUnity,
		// method OnAuthSuccess, message "the-code".
		assertEquals("UnitySendMessage WechatUnity.OnAuthSuccess: the-code", gameGot());
		assertTrue(entry.get().isFinishing());
	}

	@Test
	public void refusalSendsTheErrorAndFinishesThenANewAnswerIsHandled()
	{
		ActivityController<WXEntryActivity> entry = signIn(answer(-4, null, "denied"));
		assertEquals("UnitySendMessage WechatUnity.OnAuthFailure: =error=denied", gameGot());
		assertTrue(entry.get().isFinishing());

		// The second answer goes to the same, already finishing activity instance through
		// onNewIntent rather than a fresh launch.
		entry.newIntent(answer(0, "second-code", null));
		assertEquals("UnitySendMessage WechatUnity.OnAuthSuccess: second-code", gameGot());
	}
}
