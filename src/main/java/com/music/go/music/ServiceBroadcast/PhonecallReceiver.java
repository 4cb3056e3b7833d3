/*
 * Pauses playback during phone calls and resumes it afterward. The first broadcast registers one
 * MyPhoneStateListener with TelephonyManager, and from then on that listener, not onReceive,
 * handles call states. A ringing call with a number, or going off-hook, pauses SongService.mp when
 * isPlaySong is set, the service is running and no pause for a call is already in effect.
 * Returning to idle restarts playback only if this code made the pause. NotificationBroadcast's
 * play and pause actions set isPlaySong.
 */
package com.music.go.music.ServiceBroadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.music.go.music.Activity.MusicPlayerActivity;
import com.music.go.music.Object.PlayerConstants;
import com.music.go.music.Object.UtilFunctions;
import com.music.go.music.R;

public class PhonecallReceiver extends BroadcastReceiver {
	Context context;
	CustomNotification customNotification;
	public static boolean isPlaySong=false;
	public static MyPhoneStateListener PhoneListener;
	/**
	 * Set only when this code pauses for a call, so a song the user had paused before the call
	 * stays paused at idle.
	 */
	boolean isPausedForCall = false;
	boolean isServiceRunning;



	@Override
	public void onReceive(Context context, Intent intent)
	{
		this.context=context;
		this.checkCallState(context);
		// The listener is an inner class, so it reads the context, notification and flags of the
		// receiver instance that created it; fields of later instances are never read by it.
		customNotification = new CustomNotification(context);
	}

	public void checkCallState(Context context)
	{
		TelephonyManager tmgr = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		// One listener for the process: it hears every later call state by itself
		if (PhoneListener == null) {
			PhoneListener = new MyPhoneStateListener();
			tmgr.listen(PhoneListener, PhoneStateListener.LISTEN_CALL_STATE);
		}
	}


	public class MyPhoneStateListener extends PhoneStateListener
	{
		private String TAG = "callState";
		@Override
		public void onCallStateChanged(int state,String incomingNumber)
		{
			switch(state)
			{
			case TelephonyManager.CALL_STATE_IDLE:

				// The service is checked at each state change because it may have stopped during
				// the call; if it has, nothing resumes, though isPausedForCall is already cleared.
				isServiceRunning = UtilFunctions.isServiceRunning(SongService.class.getName(), context);
				// resume playback that was paused for the call
				if(isPausedForCall && isPlaySong) {
					isPausedForCall=false;

					if (isServiceRunning)
					{
						if (!SongService.mp.isPlaying())
						{
							SongService.mp.start();

						}
						customNotification.GenerateCustomNotification();

						PlayerConstants.SONG_PAUSED=false;
						MusicPlayerActivity.changeButton();
					}



				} 
				break;

			case TelephonyManager.CALL_STATE_RINGING:
				// A null or empty number skips the pause here, but the off-hook case below still
				// pauses once the call is answered.
				if (incomingNumber != null && !incomingNumber.equals("")) {

					isServiceRunning = UtilFunctions.isServiceRunning(SongService.class.getName(), context);

					// The !isPausedForCall guard makes ringing followed by off-hook pause only
					// once.
					if(isPlaySong && !isPausedForCall && isServiceRunning)
					{
						String playPauseActionString = context.getResources().getString(R.string.pause);

						if(playPauseActionString.equalsIgnoreCase(context.getResources().getString(R.string.pause))) 
						{
							PlayerConstants.SONG_PAUSED=true;
							Log.e("try", "true");

							SongService.mp.pause();
							isPausedForCall=true;

						}

						else
						{
							PlayerConstants.SONG_PAUSED=true;
							Log.e("try", "true");

							SongService.mp.pause();
							isPausedForCall=true;

						}
						customNotification.GenerateCustomNotification();
						MusicPlayerActivity.changeButton();

					}

				}
				break;
			case TelephonyManager.CALL_STATE_OFFHOOK:

				isServiceRunning = UtilFunctions.isServiceRunning(SongService.class.getName(), context);

				if(isPlaySong && !isPausedForCall && isServiceRunning)
				{
					String playPauseActionString = context.getResources().getString(R.string.pause);

					if(playPauseActionString.equalsIgnoreCase(context.getResources().getString(R.string.pause))) 
					{
						PlayerConstants.SONG_PAUSED=true;
						SongService.mp.pause();
						isPausedForCall=true;
					}
					customNotification.GenerateCustomNotification();
					MusicPlayerActivity.changeButton();
				}
				break;
			default:
				break;
			}
		}
	}
}
