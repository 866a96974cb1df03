/*
 * Builds an overlay that announces a money amount, with a title, a banner ad, close and delete
 * icons, and a watch-video button. The close and delete icons both show a full-screen ad through
 * RewardUtils, then remove the overlay and destroy the banner. The watch button requests ad type 6
 * or 8, depending on BaseApplication.videoRewardMode. bind fills the texts and attaches the shared
 * banner, and show adds the view only when it has no parent. parentView and dialogView are static,
 * so the static onDismiss acts on the most recently created overlay.
 */
package com.quanenor.pack.newactivity.view;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanenor.pack.BaseApplication;
import com.quanenor.pack.newactivity.RewardUtils;
import com.quanenor.pack.newactivity.reward.BannerAd;
import com.yxxinglin.xzid185227.R;

import java.text.DecimalFormat;

public class ReceiveView
{
  static ViewGroup parentView;
  static View dialogView;
  /**
   * Always two decimals: 1.5 becomes "1.50" and 3 becomes "3.00".
   */
  DecimalFormat priceFormat = new DecimalFormat("0.00");
  Context mContext;
  RelativeLayout contentLayout;
  TextView titleText;
  TextView priceText;
  ImageView closeIcon;
  ImageView deleteIcon;
  ImageView seeVideoIcon;
  FrameLayout adContainer;
  
  public ReceiveView(Context context)
  {
    mContext = context;
    dialogView = LayoutInflater.from(context).inflate(R.layout.receiveview, null, false);
    contentLayout = dialogView.findViewById(R.id.lanjie_lay);
    titleText = dialogView.findViewById(R.id.title_tv);
    priceText = dialogView.findViewById(R.id.price_tv);
    closeIcon = dialogView.findViewById(R.id.dialog_close_iv);
    deleteIcon = dialogView.findViewById(R.id.delete_tv);
    seeVideoIcon = dialogView.findViewById(R.id.see_video_btn);
    adContainer = dialogView.findViewById(R.id.fl_ad);
    // The container starts empty. The banner is attached later, in bind.
    adContainer.removeAllViews();
    dialogView.setOnKeyListener(new View.OnKeyListener()
    {
      public boolean onKey(View v, int keyCode, KeyEvent event)
      {
        // Consumes BACK so back can't close the overlay.
        return keyCode == KeyEvent.KEYCODE_BACK;
      }
    });
    contentLayout.setOnClickListener(new View.OnClickListener()
    {
      // An empty listener makes the content area clickable, so taps on it are consumed instead of
      // passing through.
      public void onClick(View v) {}
    });
    closeIcon.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        // The full-screen ad is requested before dismissal. onDismiss then destroys the banner and
        // detaches the overlay.
        RewardUtils.showFullScreenAd();
        onDismiss();
      }
    });
    deleteIcon.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        RewardUtils.showFullScreenAd();
        onDismiss();
      }
    });
    seeVideoIcon.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        // videoRewardMode 1 uses ad type 6. Any other value uses 8.
        if (BaseApplication.videoRewardMode == 1) {
          RewardUtils.showCustomAd(6);
        } else {
          RewardUtils.showCustomAd(8);
        }
      }
    });
  }
  
  public void bind(String title, double price)
  {
    titleText.setText(title);
    // A price of 1.5 is shown as "+1.50" followed by the currency suffix.
    priceText.setText("+" + priceFormat.format(price) + "元");
    // The container is cleared before re-adding, so repeated binds don't stack banner views in it.
    adContainer.removeAllViews();
    if (BannerAd.bannerView != null)
    {
      adContainer.addView(BannerAd.bannerView);
      BannerAd.loadBannerAd(280, 0);
    }
  }
  
  public void show(ViewGroup layout)
  {
    parentView = layout;
    if (dialogView.getParent() == null) {
      parentView.addView(dialogView);
    }
  }
  
  /**
   * Destroys the shared banner, then detaches the overlay if show has set a parent.
   */
  public static void onDismiss()
  {
    BannerAd.destroyBannerAd();
    if (parentView != null) {
      parentView.removeView(dialogView);
    }
  }
}
