/*
 * Handles headset plug broadcasts: the base receiver's handling runs first, then the tuner
 * fragment gets the matching call only if its view exists.
 */
package com.music.go.music.ServiceBroadcast;

import android.content.Context;
import android.content.Intent;

import com.music.go.music.Activity.HeadphoneActivity;
import com.music.go.music.Fragments.EquilizerTunerFragment;

/**
 * The headphone screen's headset receiver: CheckMusicIntentReceiver's work, then the screen shows or
 * hides its channel options.
 */
public class MusicIntentReceiver extends CheckMusicIntentReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
		EquilizerTunerFragment fragment = HeadphoneActivity.equilizerTunerFragment;
		// until its view exists, the fragment reads IS_HEADPHONE_PLUGGED itself
		if (fragment == null || fragment.getView() == null) {
			return;
		}
		// ACTION_HEADSET_PLUG reports 1 when plugged and 0 when unplugged; -1 marks a missing
		// extra and matches neither branch.
		int state = intent.getIntExtra("state", -1);
		if (state == 1) {
			fragment.headsetPlugged();
		} else if (state == 0) {
			fragment.headsetUnplugged();
		}
	}
}
