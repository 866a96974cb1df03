/*
 * Shows an overlay holding the shared InteractionAd view, with a close icon that removes it. The
 * constructor attaches the ad view and starts loading it, so creating an instance alone triggers
 * the load, while show only adds the overlay to a host ViewGroup. parentView and dialogView are
 * static, so the static onDismiss removes the most recently created overlay and destroys the
 * interaction ad.
 */
package com.quanenor.pack.newactivity.view;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.quanenor.pack.newactivity.RewardUtils;
import com.quanenor.pack.newactivity.reward.InteractionAd;
import com.yxxinglin.xzid185227.R;

public class InterstitialAdView
{
  static ViewGroup parentView;
  static View dialogView;
  Context mContext;
  ImageView closeIcon;
  FrameLayout adContainer;
  
  public InterstitialAdView(Context context)
  {
    mContext = context;
    dialogView = LayoutInflater.from(context).inflate(R.layout.interad_view, null, false);
    closeIcon = dialogView.findViewById(R.id.close_inter_view);
    adContainer = dialogView.findViewById(R.id.fl_ad);
    adContainer.removeAllViews();
    if (InteractionAd.interactionView != null)
    {
      adContainer.addView(InteractionAd.interactionView);
      InteractionAd.loadInteractionAd(360, 0);
    }
    closeIcon.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        onDismiss();
        // Closing the overlay also resets RewardUtils.cashGuideShown to false after the overlay is
        // removed.
        RewardUtils.cashGuideShown = false;
      }
    });
    dialogView.setOnKeyListener(new View.OnKeyListener()
    {
      public boolean onKey(View v, int keyCode, KeyEvent event)
      {
        // Consuming BACK keeps the back key from closing the overlay.
        return keyCode == KeyEvent.KEYCODE_BACK;
      }
    });
  }
  
  public void show(ViewGroup layout)
  {
    parentView = layout;
    // Unlike the other overlays, this adds the view without checking for a parent. Calling it
    // twice on the same instance makes addView throw, because the view already has a parent.
    parentView.addView(dialogView);
  }
  
  public static void onDismiss()
  {
    InteractionAd.destroyInteractionAd();
    if (parentView != null) {
      parentView.removeView(dialogView);
    }
  }
}
