/*
 * Persists a pair of float values in the "set_angle" shared preferences file and reads them back.
 * The constructor opens the file and keeps one editor for all writes. setAngle stores both values
 * and commits them synchronously, and each getter returns 0 until a value has been saved.
 */
package com.music.go.music.Prefrences;

import android.content.Context;
import android.content.SharedPreferences;

public class AnglePrefrences {

	private static final String MY_PREFERENCES = "set_angle";
	private static final String is_x = "is_x";
	private static final String is_y = "is_y";
	private static final int MODE_PRIVATE = Context.MODE_PRIVATE;
	
	Context context;
	SharedPreferences sharedPreferences;
	SharedPreferences.Editor editor;

	public AnglePrefrences(Context context)
	{
		
			sharedPreferences = context.getSharedPreferences(MY_PREFERENCES,MODE_PRIVATE);
			editor = sharedPreferences.edit();
	}

	public void setAngle(float x, float y)
	{
		editor.putFloat(is_x,x);
		editor.putFloat(is_y,y);
		editor.commit();
	}
	
	public float getAngleX()
	{
		return sharedPreferences.getFloat(is_x, 0);
	}
	
	public float getAngleY()
	{
		return sharedPreferences.getFloat(is_y, 0);
	}
}
