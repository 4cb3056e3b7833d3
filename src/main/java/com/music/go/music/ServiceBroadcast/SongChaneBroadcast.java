/*
 * Relays every broadcast it receives as a global "SONG.CHANGE" broadcast, the same action that
 * NotificationBroadcast sends after next and previous.
 */
package com.music.go.music.ServiceBroadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SongChaneBroadcast extends BroadcastReceiver {

	public SongChaneBroadcast() {
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		Intent in = new Intent("SONG.CHANGE");
		context.sendBroadcast(in);
	}


}
