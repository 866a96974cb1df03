/*
 * Builds an overlay that offers one goods item in exchange for part of the
 * BaseApplication.allTimes balance, and keeps its labels and buttons in step with that balance.
 * The constructor inflates the layout, wires the listeners and passes a Handler to
 * BaseApplication.instance. bind then fills in the item data and attaches the shared banner ad,
 * and show adds the view to a host ViewGroup. A message with what 274 and a true "state" flag
 * deducts the price, saves the new balance, re-picks the visible button and lowers the shown stock
 * by one.
 */
package com.quanenor.pack.newactivity.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.quanenor.pack.BaseApplication;
import com.quanenor.pack.util.PrefsUtils;
import com.quanenor.pack.newactivity.ExChangeActivity;
import com.quanenor.pack.newactivity.RewardUtils;
import com.quanenor.pack.newactivity.reward.BannerAd;
import com.yxxinglin.xzid185227.R;

public class ExchangeView
{
  /**
   * Static so that the static onDismiss can reach them. Each new ExchangeView overwrites
   * dialogView, so onDismiss removes only the most recently created overlay.
   */
  static ViewGroup parentView;
  static View dialogView;
  Context mContext;
  ImageView closeIcon;
  RelativeLayout contentLayout;
  ImageView goodsIcon;
  /**
   * Cost in allTimes units, set by bind. A balance equal to the price counts as affordable.
   */
  int price;
  String picUrl;
  TextView stockText;
  TextView allStockText;
  ProgressBar stockProgress;
  TextView stockLeftText;
  TextView seeVideoText;
  TextView exchangeText;
  FrameLayout adContainer;
  /**
   * Remaining stock shown by the progress bar and label. It drops by one on each successful result
   * message.
   */
  int stock;
  private Handler handler;
  
  public ExchangeView(Context context)
  {
    mContext = context;
    handler = new Handler()
    {
      public void handleMessage(Message msg)
      {
        super.handleMessage(msg);
        // Only what 274 is handled. getBoolean returns false when "state" is absent, so a missing
        // flag changes nothing.
        if (msg.what == 274)
        {
          Toast.makeText(mContext, "handler", Toast.LENGTH_SHORT).show();
          Bundle data = msg.getData();
          boolean state = data.getBoolean("state");
          if (state)
          {
            // Saves the balance under "allTimes" so it persists. For example, a balance of 500 and
            // a price of 300 leave 200, which is below 300, so the see-video button comes back.
            BaseApplication.allTimes -= price;
            PrefsUtils.put(BaseApplication.context, "allTimes", BaseApplication.allTimes);
            stockText.setText(BaseApplication.allTimes + "");
            if (BaseApplication.allTimes >= price)
            {
              seeVideoText.setVisibility(View.INVISIBLE);
              exchangeText.setVisibility(View.VISIBLE);
            }
            else
            {
              seeVideoText.setVisibility(View.VISIBLE);
              exchangeText.setVisibility(View.INVISIBLE);
            }
            stock -= 1;
            // Progress is measured against the maximum that bind set from its all argument.
            stockProgress.setProgress(stock);
            stockLeftText.setText("库存剩余" + stock + "件");
          }
        }
      }
    };
    // The no-argument Handler binds to the creating thread's Looper, so messages sent to it update
    // the views on that thread.
    BaseApplication.instance.setHandler(handler);
    // Inflated with no root, so the view stays detached until show adds it.
    dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_exchange, null, false);
    contentLayout = dialogView.findViewById(R.id.lanjie_lay);
    closeIcon = dialogView.findViewById(R.id.close_view_iv);
    goodsIcon = dialogView.findViewById(R.id.img_icon);
    stockText = dialogView.findViewById(R.id.stock_tv);
    allStockText = dialogView.findViewById(R.id.all_stock_tv);
    stockProgress = dialogView.findViewById(R.id.progress_bar_h);
    stockLeftText = dialogView.findViewById(R.id.tv_kucun);
    seeVideoText = dialogView.findViewById(R.id.goto_seev_tv);
    exchangeText = dialogView.findViewById(R.id.goto_exchange_tv);
    adContainer = dialogView.findViewById(R.id.fl_ad);
    dialogView.setOnKeyListener(new View.OnKeyListener()
    {
      public boolean onKey(View v, int keyCode, KeyEvent event)
      {
        // Consuming BACK stops back from leaving the overlay.
        return keyCode == KeyEvent.KEYCODE_BACK;
      }
    });
    // An empty listener makes the content area clickable, so taps on it are consumed there and
    // don't reach the views behind it.
    contentLayout.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v) {}
    });
    closeIcon.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        onDismiss();
      }
    });
    exchangeText.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        // Sets the application-wide exchangeStarted flag before opening ExChangeActivity with the
        // item's picture URL.
        BaseApplication.exchangeStarted = true;
        Intent intent = new Intent(mContext, ExChangeActivity.class);
        intent.putExtra("picUrl", picUrl);
        mContext.startActivity(intent);
      }
    });
    seeVideoText.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        // Only visible while the balance is below the price. It asks RewardUtils for ad type 4.
        RewardUtils.showCustomAd(4);
      }
    });
  }
  
  /**
   * all becomes the progress maximum and stock its current value, so all 100 and stock 37 fill the
   * bar to 37%. The shared banner view is moved into this container only when BannerAd.bannerView
   * exists.
   */
  public void bind(String picUrl, int price, int all, int stock)
  {
    this.price = price;
    this.picUrl = picUrl;
    this.stock = stock;
    if (BaseApplication.allTimes >= this.price)
    {
      seeVideoText.setVisibility(View.INVISIBLE);
      exchangeText.setVisibility(View.VISIBLE);
    }
    else
    {
      seeVideoText.setVisibility(View.VISIBLE);
      exchangeText.setVisibility(View.INVISIBLE);
    }
    Glide.with(mContext).load(picUrl).into(goodsIcon);
    stockText.setText(BaseApplication.allTimes + "");
    allStockText.setText("/" + price + "）");
    stockProgress.setMax(all);
    stockProgress.setProgress(stock);
    stockLeftText.setText("库存剩余" + stock + "件");
    adContainer.removeAllViews();
    if (BannerAd.bannerView != null)
    {
      adContainer.addView(BannerAd.bannerView);
      BannerAd.loadBannerAd(280, 0);
    }
    refreshButtons();
  }
  
  /**
   * Re-picks the button and the balance label from the current allTimes, for callers whose balance
   * changed outside this view.
   */
  public void refreshButtons()
  {
    if (BaseApplication.allTimes >= price)
    {
      seeVideoText.setVisibility(View.INVISIBLE);
      exchangeText.setVisibility(View.VISIBLE);
    }
    else
    {
      seeVideoText.setVisibility(View.VISIBLE);
      exchangeText.setVisibility(View.INVISIBLE);
    }
    stockText.setText(BaseApplication.allTimes + "");
  }
  
  /**
   * Records the host as the static parent and adds the overlay only when it has no parent yet, so
   * repeated calls don't attach it twice.
   */
  public void show(ViewGroup layout)
  {
    parentView = layout;
    if (dialogView.getParent() == null) {
      parentView.addView(dialogView);
    }
  }
  
  /**
   * Destroys the shared banner first, then detaches the overlay. If show was never called, only
   * the banner is destroyed.
   */
  public static void onDismiss()
  {
    BannerAd.destroyBannerAd();
    if (parentView != null) {
      parentView.removeView(dialogView);
    }
  }
}
