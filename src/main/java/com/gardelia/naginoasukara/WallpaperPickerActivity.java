/*
 * Opens the system live wallpaper screen for this package's WallpaperService and then closes
 * itself. It first asks for the preview of that exact component; if no activity handles that
 * intent, it falls back to the general live wallpaper chooser, and if that also throws it shows a
 * toast and stays open.
 */
package com.gardelia.naginoasukara;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class WallpaperPickerActivity extends Activity
{

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        try
        {
            // The service class name is built as the package name plus .WallpaperService, so the
            // service must live under that exact name.
            ComponentName component = new ComponentName(getPackageName(), getPackageName() + ".WallpaperService");
            Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, component);
            startActivity(intent);
            finish();
        }
        catch(ActivityNotFoundException anfex)
        {
            try
            {
                startActivity(new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER));
                finish();
            }
            catch(Exception e)
            {
                Toast.makeText(this, "Your device does not support this video wallpaper", Toast.LENGTH_LONG).show();
            }
        }
    }
}
