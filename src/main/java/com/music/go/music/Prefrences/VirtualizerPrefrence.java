/*
 * Saves an int progress value under the key "is_virtualizer" in the "my_virtualizer" preferences
 * file. Despite the key's name, the stored value is a number, not a flag. Each write is committed
 * immediately through the constructor's editor, and reads default to 0.
 */
package com.music.go.music.Prefrences;

import android.content.Context;
import android.content.SharedPreferences;

public class VirtualizerPrefrence {

	private static final String MY_PREFERENCES = "my_virtualizer";
	private static final String IS_VIRTUALIZER = "is_virtualizer";
	private static final int MODE_PRIVATE = Context.MODE_PRIVATE;
	
	SharedPreferences sharedPreferences;
	SharedPreferences.Editor editor;

	public VirtualizerPrefrence(Context context)
	{
		
			sharedPreferences = context.getSharedPreferences(MY_PREFERENCES,MODE_PRIVATE);
			editor = sharedPreferences.edit();
	}

	public void setVirtualizerProgress(int progress) 
	{
		editor.putInt(IS_VIRTUALIZER, progress);
		editor.commit();
	}
	public int getVirtualizerProgress()
	{
		return sharedPreferences.getInt(IS_VIRTUALIZER, 0);
	}
	
}
