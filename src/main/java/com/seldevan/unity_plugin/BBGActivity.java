/*
 * Extends the Unity player activity so plugin code can receive activity results. Listeners added
 * with AddActivityResultListener are kept in a list. After the base class handles a result, it is
 * passed to each listener in the order they were added.
 */
package com.seldevan.unity_plugin;

import android.content.Intent;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.ArrayList;

public class BBGActivity extends UnityPlayerActivity
{

	public static BBGActivity getCurrentActivity()
	{
		return (BBGActivity) UnityPlayer.currentActivity;
	}
	
	private final ArrayList<IActivityResultListener> _activityResultListeners = new ArrayList<>();

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		for (IActivityResultListener listener : _activityResultListeners) {
			listener.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	
	public void AddActivityResultListener(IActivityResultListener listener){
		// Listeners are never removed and duplicates are kept, so a listener added twice runs
		// twice per result.
		_activityResultListeners.add(listener);
	}

	public interface IActivityResultListener {
		void onActivityResult(int requestCode, int resultCode, Intent data);
	}
}
