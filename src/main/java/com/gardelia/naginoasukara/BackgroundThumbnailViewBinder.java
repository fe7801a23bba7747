/*
 * Binds thumbnails for the background video list: a Bitmap value bound to an ImageView is set as
 * its image and reported as handled. Any other pair returns false, leaving SimpleAdapter's default
 * binding, so the name text is bound as usual.
 */
package com.gardelia.naginoasukara;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

class BackgroundThumbnailViewBinder
implements SimpleAdapter.ViewBinder
{
  final BackgroundVideoPicker picker;

  BackgroundThumbnailViewBinder(BackgroundVideoPicker backgroundVideoPicker)
  {
    super();
    picker = backgroundVideoPicker;
  }

  @Override
  public boolean setViewValue(View view, Object obj, String name)
  {
    boolean success;
    if ((view instanceof ImageView) && (obj instanceof Bitmap))
    {
      ImageView imageView = (ImageView)view;
      Bitmap image = (Bitmap)obj;
      imageView.setImageBitmap(image);
      success = true;
    }
    else{
      success = false;
    }
    return success ;
  }
}
