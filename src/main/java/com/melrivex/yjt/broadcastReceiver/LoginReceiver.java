/*
 * Forwards three in-app account broadcasts to a single LoginListener. register stores the listener
 * and subscribes this receiver through LocalBroadcastManager, then onReceive maps each action
 * string to its callback. register must run first, because onReceive calls the stored listener
 * directly.
 */
package com.melrivex.yjt.broadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

public class LoginReceiver extends BroadcastReceiver {

	private LoginListener listener;
	public void register(Context context, LoginListener listener) {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.melrivex.yjt.loggedIn");
		filter.addAction("com.melrivex.yjt.loggedOut");
		filter.addAction("com.melrivex.yjt.userInfoChanged");
		// The listener is stored before registering, so it is set before any delivery can reach
		// onReceive.
		this.listener = listener;
		LocalBroadcastManager.getInstance(context).registerReceiver(this, filter);
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {

		// Only the three actions added in register are handled; any other action matches no case
		// and triggers no callback.
		switch (intent.getAction()) {

		case "com.melrivex.yjt.loggedIn":
			listener.onLoggedIn();
			break;
		
		case "com.melrivex.yjt.loggedOut":
			listener.onLoggedOut();
			break;
			
		case "com.melrivex.yjt.userInfoChanged":
			listener.onUserInfoChanged();
			break;
			
		}
		
	}
	
	public interface LoginListener {
		void onLoggedIn();
		void onLoggedOut();
		void onUserInfoChanged();
	}
	
}
