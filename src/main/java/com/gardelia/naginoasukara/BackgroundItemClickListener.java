/*
 * Saves the chosen background video and closes the picker: a row position indexes the prefix
 * array, so clicking row 1 stores prefixes[1] under bg_video in wallpaperSettings.
 */
package com.gardelia.naginoasukara;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

class BackgroundItemClickListener
implements AdapterView.OnItemClickListener
{

	final BackgroundVideoPicker picker;
	private final String prefixes[];

	BackgroundItemClickListener(BackgroundVideoPicker backgroundVideoPicker, String[] prefixArray)
	{
		super();
		picker = backgroundVideoPicker;
		prefixes = prefixArray;
	}

	public void onItemClick(AdapterView parent, View view, int position, long id)
	{        
	  String newString = prefixes[position];
	  SharedPreferences.Editor editor = BackgroundVideoPicker.activity.getSharedPreferences("wallpaperSettings", Context.MODE_PRIVATE).edit();
	        editor.putString("bg_video", newString);
	        // commit writes synchronously, so the value is stored before finish closes the
	        // activity.
	        editor.commit();
	  BackgroundVideoPicker.activity.finish();
	}
}
