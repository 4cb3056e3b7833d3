/*
 * Keeps a single int under the key "mode" in the "equalizer_tune" preferences file.
 * setEqualizerTune commits it synchronously, and getEqualizerTune returns 0 when nothing is
 * stored. CheckMusicIntentReceiver writes 2 here when a headset is unplugged.
 */
package com.music.go.music.Prefrences;

import android.content.Context;
import android.content.SharedPreferences;

public class EqualizerTunePrefrences {

	private static final String MY_PREFERENCES = "equalizer_tune";
	private static final String MODE = "mode";
	private static final int MODE_PRIVATE = Context.MODE_PRIVATE;
	
	Context context;
	SharedPreferences sharedPreferences;
	SharedPreferences.Editor editor;

	public EqualizerTunePrefrences(Context context)
	{
		
			sharedPreferences = context.getSharedPreferences(MY_PREFERENCES,MODE_PRIVATE);
			editor = sharedPreferences.edit();
	}

	public void setEqualizerTune(int x)
	{
		editor.putInt(MODE,x);
		editor.commit();
	}
	
	public int getEqualizerTune()
	{
		return sharedPreferences.getInt(MODE, 0);
	}
	
	
}
