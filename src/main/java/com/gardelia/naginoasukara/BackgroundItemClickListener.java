package com.gardelia.naginoasukara;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

class BackgroundItemClickListener
implements AdapterView.OnItemClickListener
{

	final BackgroundVideoPicker picker;
	/**
	 * Holds the prefix array passed by BackgroundVideoPicker.
	 */
	private final String names[];

	BackgroundItemClickListener(BackgroundVideoPicker backgroundvideopicker, String as[])
	{
		super();
		picker = backgroundvideopicker;
		names = as;
	}

	public void onItemClick(AdapterView adapterview, View view, int i, long l)
	{        
	  // Row position indexes the array directly, one entry per row.
	  String newString = names[i];
	  SharedPreferences.Editor editor = BackgroundVideoPicker.activity.getSharedPreferences("wallpaperSettings", Context.MODE_PRIVATE).edit();
	        editor.putString("bg_video", newString);
	        editor.commit();
	  BackgroundVideoPicker.activity.finish();
	}
}
