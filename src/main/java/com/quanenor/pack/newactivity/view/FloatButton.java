/*
 * Provides a draggable image button that stays inside a configured screen area and snaps to the
 * nearer left or right edge on release. ACTION_DOWN records where in the view the finger grabbed,
 * so the button follows the finger without jumping. ACTION_MOVE clamps the position to screenWidth
 * and screenHeight using the size cached in onDraw. On release, a movement under 18 pixels on both
 * axes is treated as a click. Each release schedules mHandler to fade the button to half opacity
 * one second later, and a new press cancels that pending fade.
 */
package com.quanenor.pack.newactivity.view;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.yxxinglin.xzid185227.R;

public class FloatButton
  extends AppCompatImageView
{
  private int height;
  private float touchDownRawX;
  private float touchDownRawY;
  private float touchDownX;
  private float touchDownY;
  private int width;
  /**
   * Subtracted from raw screen coordinates while dragging, so callers can shift raw positions into
   * the parent's coordinate space. Both default to zero.
   */
  int xCorrection = 0;
  int yCorrection = 0;
  
  public FloatButton(Context context)
  {
    super(context);
  }
  
  public FloatButton(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
  
  public void setxCorrection(int xCorrection)
  {
    this.xCorrection = xCorrection;
  }
  
  public void setyCorrection(int yCorrection)
  {
    this.yCorrection = yCorrection;
  }
  
  public void setPosition(int x, int y)
  {
    setY(y);
    setX(x);
    invalidate();
  }
  
  public void setScreenWidth(int screenWidth)
  {
    this.screenWidth = screenWidth;
  }
  
  public void setScreenHeight(int screenHeight)
  {
    this.screenHeight = screenHeight;
  }
  
  protected void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);
    // The size is cached on each draw. Before the first draw both values are zero, so clamping
    // then treats the button as a point.
    this.width = getWidth();
    this.height = getHeight();
  }
  
  public boolean onTouchEvent(MotionEvent event)
  {
    switch (event.getAction())
    {
    case MotionEvent.ACTION_MOVE: 
    {
      setAlpha(1.0F);
      // Top-left equals the raw finger position minus the grab offset minus the correction. For
      // example, rawX 500, grab offset 40 and correction 0 give x 460, which is then clamped to
      // the range 0 to screenWidth minus width.
      float y = event.getRawY() - this.touchDownY - this.yCorrection;
      float x = event.getRawX() - this.touchDownX - this.xCorrection;
      if (x < 0.0F)
      {
        x = 0.0F;
      }
      else if (this.width + x > this.screenWidth)
      {
        x = this.screenWidth - this.width;
      }
      if (y < 0.0F)
      {
        y = 0.0F;
      }
      else if (this.height + y > this.screenHeight)
      {
        y = this.screenHeight - this.height;
      }
      setY(y);
      setX(x);
      invalidate();
      return true;
    }
    // Cancels a pending fade so the button stays opaque while held. It records the
    // in-view grab offset for dragging and the raw point for the click test.
    case MotionEvent.ACTION_DOWN: 
      setAlpha(1.0F);
      clearAnimation();
      this.mHandler.removeMessages(1);
      this.touchDownX = event.getX();
      this.touchDownY = event.getY();
      this.touchDownRawX = event.getRawX();
      this.touchDownRawY = event.getRawY();
      setBackgroundResource(R.mipmap.xuanfu);
      return true;
    case MotionEvent.ACTION_UP: 
    {
      // Snap to the nearer horizontal screen edge
      if (getX() + this.width / 2.0F > this.screenWidth / 2) {
        // With screenWidth 1080, width 100 and x 600, the centre is at 650, which is more than
        // 540, so the button animates to 980.
        ObjectAnimator.ofFloat(this, "translationX", getX(), this.screenWidth - this.width).setDuration(250L).start();
      } else {
        ObjectAnimator.ofFloat(this, "translationX", getX(), 0.0F).setDuration(250L).start();
      }
      // Message 1 triggers the half-opacity fade after one second, unless a new ACTION_DOWN
      // removes it first.
      this.mHandler.sendEmptyMessageDelayed(1, 1000L);
      this.touchDownX = 0.0F;
      this.touchDownY = 0.0F;
      setBackgroundResource(R.mipmap.xuanfu);
      float rawX = event.getRawX();
      float rawY = event.getRawY();
      // A release close to the press point counts as a click
      if ((Math.abs(rawX - this.touchDownRawX) < 18.0F) && (Math.abs(rawY - this.touchDownRawY) < 18.0F))
      {
        performClick();
        return true;
      }
      return true;
    }
    // Other actions, such as CANCEL, go to the superclass.
    default: 
      return super.onTouchEvent(event);
    }
  }
  
  /**
   * Message 1 animates alpha from 1.0 to 0.5 over 110 ms.
   */
  @SuppressLint({"HandlerLeak"})
  private Handler mHandler = new Handler()
  {
    public void handleMessage(Message msg)
    {
      if (msg.what == 1) {
        ObjectAnimator.ofFloat(FloatButton.this, "alpha", 1.0F, 0.5F).setDuration(110L).start();
      }
    }
  };
  /**
   * Fallback bounds used until setScreenWidth and setScreenHeight supply the real ones. Both
   * clamping and edge snapping depend on them.
   */
  private int screenHeight = 600;
  private int screenWidth = 1024;
}
