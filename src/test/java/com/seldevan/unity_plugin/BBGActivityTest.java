/*
 * Checks the activity Unity runs in. The package's launch intent must resolve to BBGActivity, and
 * creating it must make it the activity BBGActivity.getCurrentActivity() returns. Listeners added
 * with AddActivityResultListener must each receive every activity result, in the order they were
 * added.
 */
package com.seldevan.unity_plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BBGActivityTest
{
	@Test
	public void launcherBecomesUnitysCurrentActivity()
	{
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.seldevan.dw.wealth_cn");
		assertEquals(BBGActivity.class.getName(), launch.getComponent().getClassName());
		BBGActivity activity = Robolectric.buildActivity(BBGActivity.class, launch).setup().get();
		assertSame(activity, BBGActivity.getCurrentActivity());
	}

	@Test
	public void everyListenerGetsEveryResult()
	{
		BBGActivity activity = Robolectric.buildActivity(BBGActivity.class).setup().get();
		List<String> heard = new ArrayList<>();
		// Each listener records its letter, the request code, the result code and the action of
		// the returned intent.
		activity.AddActivityResultListener((request, result, data) -> heard.add("a" + request + result + data.getAction()));
		activity.AddActivityResultListener((request, result, data) -> heard.add("b" + request + result + data.getAction()));
		Intent asked = new Intent("ask");
		activity.startActivityForResult(asked, 7);
		// Robolectric pairs this result with request code 7, because `asked` was the intent
		// started with that code.
		shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, new Intent("answer"));
		activity.startActivityForResult(asked, 8);
		shadowOf(activity).receiveResult(asked, Activity.RESULT_CANCELED, new Intent("none"));
		// RESULT_OK is -1 and RESULT_CANCELED is 0, so the first entry is "a" + 7 + -1 + "answer"
		// = "a7-1answer".
		assertEquals(List.of("a7-1answer", "b7-1answer", "a80none", "b80none"), heard);
	}
}
