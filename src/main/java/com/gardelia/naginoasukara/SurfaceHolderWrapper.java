/*
 * Passes each SurfaceHolder call through to the holder given to the constructor, so it can stand
 * in wherever a SurfaceHolder is expected; setKeepScreenOn is the only method with an empty body.
 */
package com.gardelia.naginoasukara;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;

// Delegates to another SurfaceHolder but ignores setKeepScreenOn
public class SurfaceHolderWrapper implements SurfaceHolder {
  /**
   * Never null-checked; with a null delegate every forwarding call throws NullPointerException,
   * while setKeepScreenOn still does nothing.
   */
  private SurfaceHolder delegate;
  public SurfaceHolderWrapper(final SurfaceHolder delegate) {
    this.delegate = delegate;
  }

  @Override
  public void addCallback(Callback callback) {
    delegate.addCallback(callback);
  }

  @Override
  public Surface getSurface() {
    return delegate.getSurface();
  }

  @Override
  public Rect getSurfaceFrame() {
    return delegate.getSurfaceFrame();
  }

  @Override
  public boolean isCreating() {
    return delegate.isCreating();
  }

  @Override
  public Canvas lockCanvas() {
    return delegate.lockCanvas();
  }

  @Override
  public Canvas lockCanvas(Rect arg0) {
    return delegate.lockCanvas(arg0);
  }

  @Override
  public void removeCallback(Callback arg0) {
    delegate.removeCallback(arg0);
  }

  @Override
  public void setFixedSize(int arg0, int arg1) {
    delegate.setFixedSize(arg0, arg1);
  }

  @Override
  public void setFormat(int arg0) {
    delegate.setFormat(arg0);
  }

  /**
   * The request is dropped rather than passed on, so the delegate's keep-screen-on state stays as
   * it was.
   */
  @Override
  @SuppressWarnings("deprecation")
  public void setKeepScreenOn(boolean arg0) {
  }

  @Override
  public void setSizeFromLayout() {
    delegate.setSizeFromLayout();
  }

  @Override
  public void setType(int arg0) {
    delegate.setType(arg0);
  }

  @Override
  public void unlockCanvasAndPost(Canvas arg0) {
    delegate.unlockCanvasAndPost(arg0);
  }
}
