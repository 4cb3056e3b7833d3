/*
 * Handles headset plug events through the "state" extra. A state of 1 sets the shared
 * PlayerConstants.IS_HEADPHONE_PLUGGED flag. A state of 0 clears that flag, calls setVolume(1, 1)
 * on SongService.mp when it is not null, and saves equalizer tune 2. Any other state is only
 * logged, including the -1 default used when the extra is missing.
 */
package com.music.go.music.ServiceBroadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.music.go.music.Object.PlayerConstants;
import com.music.go.music.Prefrences.EqualizerTunePrefrences;

public class CheckMusicIntentReceiver extends BroadcastReceiver {

	EqualizerTunePrefrences equalizerTunePrefrences;

	@Override
	public void onReceive(Context context, Intent intent) {
		equalizerTunePrefrences = new EqualizerTunePrefrences(context);
			String action = intent.getAction();

		    if(action.equals(Intent.ACTION_HEADSET_PLUG)){
		        int state = intent.getIntExtra("state", -1);
		        switch (state) {
		        case 0:
		            Log.d("", "unPlugged");
			          PlayerConstants.IS_HEADPHONE_PLUGGED =false;
			          if (SongService.mp != null) {
							SongService.mp.setVolume(1, 1);
						}
			          equalizerTunePrefrences.setEqualizerTune(2);
		            break;
		        case 1:
		            Log.d("", "Plugged");
		            PlayerConstants.IS_HEADPHONE_PLUGGED =true;
		            break;
		        default:
		            Log.d("", "I have no idea what the headset state is");
		        }
		    }
	}
}
