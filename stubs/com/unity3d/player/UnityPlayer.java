// Stand-in for the Unity engine's player: only the members this project calls.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer
{
	public static Activity currentActivity;

	/** Hands a message to a game object's method; here it goes to the log under the tag "Unity". */
	public static void UnitySendMessage(String gameObject, String methodName, String message)
	{
		Log.i("Unity", "UnitySendMessage " + gameObject + "." + methodName + ": " + message);
	}
}
