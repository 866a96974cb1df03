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

/**
 * Draggable button kept inside screenWidth by screenHeight. On release it snaps to the nearer side
 * edge and fades to half alpha after one second.
 */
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
   * Offsets subtracted from every dragged position before clamping. At 0 the position is the raw
   * touch point minus the grab offset.
   */
  int xCorrection = 0;
  int yCorrection = 0;
  
  public FloatButton(Context paramContext)
  {
    super(paramContext);
  }
  
  public FloatButton(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }
  
  public void setxCorrection(int paramInt)
  {
    this.xCorrection = paramInt;
  }
  
  public void setyCorrection(int paramInt)
  {
    this.yCorrection = paramInt;
  }
  
  public void setPosition(int paramInt1, int paramInt2)
  {
    setY(paramInt2);
    setX(paramInt1);
    invalidate();
  }
  
  public void setScreenWidth(int paramInt)
  {
    this.screenWidth = paramInt;
  }
  
  public void setScreenHeight(int paramInt)
  {
    this.screenHeight = paramInt;
  }
  
  protected void onDraw(Canvas paramCanvas)
  {
    super.onDraw(paramCanvas);
    // Size is cached only when drawn, so before the first draw both values are 0 and clamping
    // ignores the button's size.
    this.width = getWidth();
    this.height = getHeight();
  }
  
  public boolean onTouchEvent(MotionEvent paramMotionEvent)
  {
    switch (paramMotionEvent.getAction())
    {
    // ACTION_MOVE.
    case 2: 
    {
      setAlpha(1.0F);
      // Keeps the grab point under the finger. For example, raw Y 500, grab offset 20 and
      // yCorrection 50 give 430.
      float f1 = paramMotionEvent.getRawY() - this.touchDownY - this.yCorrection;
      float f2 = paramMotionEvent.getRawX() - this.touchDownX - this.xCorrection;
      // Clamps so the whole button stays on screen. If the button is wider than screenWidth, the
      // right clamp gives a negative X.
      if (f2 < 0.0F)
      {
        f2 = 0.0F;
      }
      else if (this.width + f2 > this.screenWidth)
      {
        f2 = this.screenWidth - this.width;
      }
      if (f1 < 0.0F)
      {
        f1 = 0.0F;
      }
      else if (this.height + f1 > this.screenHeight)
      {
        f1 = this.screenHeight - this.height;
      }
      setY(f1);
      setX(f2);
      invalidate();
      return true;
    }
    // ACTION_DOWN. Cancels a pending fade so the button stays opaque while held. It records the
    // in-view grab offset for dragging and the raw point for the click test.
    case 0: 
      setAlpha(1.0F);
      clearAnimation();
      this.mHandler.removeMessages(1);
      this.touchDownX = paramMotionEvent.getX();
      this.touchDownY = paramMotionEvent.getY();
      this.touchDownRawX = paramMotionEvent.getRawX();
      this.touchDownRawY = paramMotionEvent.getRawY();
      setBackgroundResource(R.mipmap.xuanfu);
      return true;
    case 1: 
    {
      // Snap to the nearer horizontal screen edge
      if (getX() + this.width / 2.0F > this.screenWidth / 2) {
        ObjectAnimator.ofFloat(this, "translationX", new float[] { getX(), this.screenWidth - this.width }).setDuration(250L).start();
      } else {
        ObjectAnimator.ofFloat(this, "translationX", new float[] { getX(), 0.0F }).setDuration(250L).start();
      }
      // Fades after 1 s unless the next press removes this message first.
      this.mHandler.sendEmptyMessageDelayed(1, 1000L);
      this.touchDownX = 0.0F;
      this.touchDownY = 0.0F;
      setBackgroundResource(R.mipmap.xuanfu);
      // A release within 18 px of the press on both axes clicks. A move of 18 px or more on either
      // axis is only a drag.
      float f1 = paramMotionEvent.getRawX();
      float f2 = paramMotionEvent.getRawY();
      // A release close to the press point counts as a click
      if ((Math.abs(f1 - this.touchDownRawX) < 18.0F) && (Math.abs(f2 - this.touchDownRawY) < 18.0F))
      {
        performClick();
        return true;
      }
      return true;
    }
    // Other actions, such as cancel, go to the superclass.
    default: 
      return super.onTouchEvent(paramMotionEvent);
    }
  }
  
  @SuppressLint({"HandlerLeak"})
  private Handler mHandler = new Handler()
  {
    public void handleMessage(Message paramAnonymousMessage)
    {
      if (paramAnonymousMessage.what == 1) {
        ObjectAnimator.ofFloat(FloatButton.this, "alpha", new float[] { 1.0F, 0.5F }).setDuration(110L).start();
      }
    }
  };
  /**
   * Defaults used until setScreenWidth or setScreenHeight is called.
   */
  private int screenHeight = 600;
  private int screenWidth = 1024;
}
