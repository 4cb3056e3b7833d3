/*
 * Stores one on/off flag in the "my_preferences" file. onEqualizer writes the flag and commits it
 * at once through the editor opened in the constructor. isEqualizerOn reads it back and reports
 * false while nothing has been saved.
 */
package com.music.go.music.Prefrences;

import android.content.Context;
import android.content.SharedPreferences;

public class EqualizerPrefrence {

	private static final String MY_PREFERENCES = "my_preferences";
	private static final String IS_EQUALIZER = "is_equalizer";
	private static final int MODE_PRIVATE = Context.MODE_PRIVATE;
	
	Context context;
	SharedPreferences sharedPreferences;
	SharedPreferences.Editor editor;

	public EqualizerPrefrence(Context context)
	{
		
			sharedPreferences = context.getSharedPreferences(MY_PREFERENCES,MODE_PRIVATE);
			editor = sharedPreferences.edit();
	}

	public void onEqualizer(boolean isEqualizerOn) 
	{
		editor.putBoolean(IS_EQUALIZER,isEqualizerOn);
		editor.commit();
	}
	public boolean isEqualizerOn()
	{
		return sharedPreferences.getBoolean(IS_EQUALIZER, false);
	}
	
}
