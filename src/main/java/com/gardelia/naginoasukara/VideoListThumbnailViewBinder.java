/*
 * Binds thumbnails for the fragment's video list: a Bitmap value bound to an ImageView becomes its
 * image and counts as handled. Any other pair returns false, so SimpleAdapter falls back to its
 * default binding, which covers the name text.
 */
package com.gardelia.naginoasukara;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

class VideoListThumbnailViewBinder
implements SimpleAdapter.ViewBinder
{
  final VideoListFragment fragment;

  VideoListThumbnailViewBinder(VideoListFragment videoListFragment)
  {
    super();
    fragment = videoListFragment;
  }

  public boolean setViewValue(View view, Object obj, String s)
  {
    boolean success;
    if ((view instanceof ImageView) && (obj instanceof Bitmap))
    {
      ImageView imageview = (ImageView)view;
      Bitmap bitmap = (Bitmap)obj;
      imageview.setImageBitmap(bitmap);
      success = true;
    }
    else{
      success = false;
    }

    return success;
  }
}
