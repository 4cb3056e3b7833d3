/*
 * Turns media-button presses and notification actions into player commands. ACTION_MEDIA_BUTTON
 * events are handled first and return early: play/pause toggles on PlayerConstants.SONG_PAUSED,
 * next and previous go through Controls, and stop is only logged. Other intents are dispatched by
 * action string. Play and pause set PhonecallReceiver.isPlaySong and SONG_PAUSED, call start or
 * pause on SongService.mp, and refresh the notification and the activity buttons. Next and
 * previous also update both activities, broadcast "SONG.CHANGE" and call playSong, while delete
 * stops SongService and cancels the notification.
 */
package com.music.go.music.ServiceBroadcast;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.music.go.music.Activity.HeadphoneActivity;
import com.music.go.music.Activity.MusicPlayerActivity;
import com.music.go.music.Object.Controls;
import com.music.go.music.Object.PlayerConstants;
import com.music.go.music.Object.Song_Detail;
import com.music.go.music.R;

public class NotificationBroadcast extends BroadcastReceiver {
	public NotificationBroadcast() {
	}

	@Override
	public void onReceive(Context context, Intent intent) {


		CustomNotification customNotification = new CustomNotification(context);

		Log.e("trgdfgggfggdfg","pause");

     if(intent.getAction().equals(Intent.ACTION_MEDIA_BUTTON))
		{


			// Only the press (ACTION_DOWN) is acted on; a button press sends a down and then an up
			// event, so this makes one press toggle once rather than twice.
			KeyEvent keyEvent = (KeyEvent) intent.getExtras().get(Intent.EXTRA_KEY_EVENT);

			if (keyEvent.getAction() != KeyEvent.ACTION_DOWN)
				return;

			switch (keyEvent.getKeyCode())
			{
				case KeyEvent.KEYCODE_HEADSETHOOK:
				case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
					// The headset hook and play/pause keys share one toggle driven by the global
					// SONG_PAUSED flag: false pauses and true plays.
					if (PlayerConstants.SONG_PAUSED==false) {
						Controls.pauseControl(context);
						try {
							// Any exception from the activity's static update is logged and does
							// not stop the handler.
							MusicPlayerActivity.changeSlidePanelButton();
						}
						catch (Exception e)
						{
							Log.e("sgdgdfgdfbg",String.valueOf(e));
						}
						Log.e("try","pause");
					}
					else
					{

						Controls.playControl(context);
						try {
							MusicPlayerActivity.changeSlidePanelButton();
						}
						catch (Exception e)
						{
							Log.e("sgdgdfgdfbg",String.valueOf(e));
						}
						Log.e("try", "play");
					}
					break;
				case KeyEvent.KEYCODE_MEDIA_STOP:
					Log.e("Stop", "stop");

					break;
				case KeyEvent.KEYCODE_MEDIA_NEXT:
					Log.d("TAG", "TAG" + ": KEYCODE_MEDIA_NEXT");
					Controls.next_Control(context);
					// The notification is regenerated after the skip so that it follows the
					// current state.
					customNotification.GenerateCustomNotification();
					break;
				case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
					Log.d("TAG", "TAG" + ": KEYCODE_MEDIA_PREVIOUS");
					Controls.previous_Control(context);
					customNotification.GenerateCustomNotification();

					break;
				
				
			}
			// Media-button intents end here and never reach the action-string branch below.
			return;
		}

		
		// Null pointer and runtime exceptions anywhere in the action-string branch are swallowed
		// by the catches at its end, so a failed step leaves the rest of that branch undone
		// without crashing the receiver.
		try
		{
			if (intent.getAction().equals("com.tutorialsface.audioplayer.play"))
			{
				Log.e("try1","play");
				// isPlaySong tells PhonecallReceiver to pause for a ringing or answered call and
				// to resume afterward.
				PhonecallReceiver.isPlaySong=true;
				String playPauseActionString = context.getResources().getString(R.string.play);
				if (playPauseActionString.equalsIgnoreCase(context.getResources().getString(R.string.play))) 
				{
					PlayerConstants.SONG_PAUSED=false;
					Log.e("try1","false");

					if (SongService.currentVersionSupportLockScreenControls)
					{
					}

					SongService.mp.start();
				}
				else if(playPauseActionString.equalsIgnoreCase(context.getResources().getString(R.string.pause))) 
				{
					PlayerConstants.SONG_PAUSED=true;
					Log.e("try1","true");

					if (SongService.currentVersionSupportLockScreenControls)
					{
					}
					SongService.mp.pause();
				}
				customNotification.GenerateCustomNotification();
				try {
					MusicPlayerActivity.changeSlidePanelButton();
				}
				catch (Exception e)
				{
					Log.e("sgdgdfgdfbg",String.valueOf(e));
				}
				Log.d("TAG", "TAG Pressed: " + playPauseActionString);
			} 
			
			else if (intent.getAction().equals("com.tutorialsface.audioplayer.pause")) 
			{
				Log.e("try1","pause");
				// Clearing isPlaySong keeps PhonecallReceiver from pausing for a call, and from
				// resuming afterward, once the user has paused.
				PhonecallReceiver.isPlaySong=false;
				String playPauseActionString = context.getResources().getString(R.string.pause);

				if (playPauseActionString.equalsIgnoreCase(context.getResources().getString(R.string.play))) 
				{
					PlayerConstants.SONG_PAUSED=false;
					if (SongService.currentVersionSupportLockScreenControls)
					{
						Log.e("playing","play");
					}
					SongService.mp.start();
				} else if (playPauseActionString.equalsIgnoreCase(context.getResources().getString(R.string.pause))) 
				{
					PhonecallReceiver.isPlaySong=false;
					PlayerConstants.SONG_PAUSED=true;
					try
					{
						if (SongService.currentVersionSupportLockScreenControls)
						{
							Log.e("playing","pause");
						}
					}
					catch (NullPointerException e)
					{

					}

					SongService.mp.pause();
				} 

				customNotification.GenerateCustomNotification();

				try {
					MusicPlayerActivity.changeSlidePanelButton();
				}
				catch (Exception e)
				{
					Log.e("sgdgdfgdfbg",String.valueOf(e));
				}

				Log.d("TAG", "TAG Pressed: " + playPauseActionString);
		    	
			}

			 else if (intent.getAction().equals("com.tutorialsface.audioplayer.next")) 
			{
				 Controls.next_Control(context);
				  // Reads the song that Controls left selected, with SONG_NUMBER as the index into
				  // SONGS_LIST; its path is handed to playSong after the notification is rebuilt.
				  Song_Detail currentSong = PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER);
				  String path=currentSong.path;
			   MusicPlayerActivity.updateUI();
				 HeadphoneActivity.updateUI(true);
				  // "SONG.CHANGE" is sent as a global broadcast, the same action that
				  // SongChaneBroadcast sends.
				  Intent in = new Intent("SONG.CHANGE");
				  context.sendBroadcast(in);
					  customNotification.GenerateCustomNotification();
					  customNotification.playSong(path, currentSong);



				 
			}
			
			 else if (intent.getAction().equals("com.tutorialsface.audioplayer.delete")) 
			{
				 try
				 {
					 MusicPlayerActivity.linearLayoutPlay.setVisibility(View.GONE);
					MusicPlayerActivity. Play.setVisibility(View.VISIBLE);
					 MusicPlayerActivity.Pause.setVisibility(View.GONE);
				 }
				 catch (Exception e)
				 {
					 e.printStackTrace();
				 }

				Log.e("Stop1", "stop");
				// KitKat (API 19) takes its own path: it also sets SongService.isclose and sets
				// the activity's play views directly. Other versions stop the service, cancel the
				// notification and call changeSlidePanelButton instead.
				if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {

					Log.e("stopservice", String.valueOf(SongService.isclose));

					Intent i = new Intent(context, SongService.class);
					context.stopService(i);
					NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
					// Removes the notification posted under CustomNotification.NOTIFICATION_ID
					// once the service has been asked to stop.
					mNotificationManager.cancel(CustomNotification.NOTIFICATION_ID);

					SongService.isclose = true;

					try {
						MusicPlayerActivity.linearLayoutPlay.setVisibility(View.GONE);
						MusicPlayerActivity. Play.setVisibility(View.VISIBLE);
						MusicPlayerActivity.Pause.setVisibility(View.GONE);
					}
					catch (Exception e)
					{
						Log.e("sgdgdfgdfbg",String.valueOf(e));
					}

				} else {
					Log.e("stopservice21", "stopservice");
					Intent i = new Intent(context, SongService.class);
					context.stopService(i);
					NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
					mNotificationManager.cancel(CustomNotification.NOTIFICATION_ID);

					try {
						MusicPlayerActivity.changeSlidePanelButton();
					}
					catch (Exception e)
					{
						Log.e("sgdgdfgdfbg",String.valueOf(e));
					}




				}
			
			}
			 
			 else if (intent.getAction().equals("com.tutorialsface.audioplayer.previous")) 
				{
				 Controls.previous_Control(context);
				  Song_Detail currentSong = PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER);
				  String path=currentSong.path;
					MusicPlayerActivity.updateUI();
					HeadphoneActivity.updateUI(true);
					Intent in = new Intent("SONG.CHANGE");
					context.sendBroadcast(in);
					  customNotification.GenerateCustomNotification();
					  customNotification.playSong(path, currentSong);
				 
				}
		}
		catch (NullPointerException e)
		{
			
		}
		catch (RuntimeException r)
		{
			
		}
	}

	/**
	 * Returns this receiver's fully qualified class name.
	 */
	public String ComponentName()
	{
		return getClass().getName();
	}
}
