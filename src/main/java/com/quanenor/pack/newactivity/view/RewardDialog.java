/*
 * Shows a dialog with a formatted reward amount plus start and close controls, sized to 80% of the
 * screen width. Callers configure it through chained setters before showing it, because onCreate
 * calls init, and the price text is set only there. Either control first calls onBackPressed,
 * which cancels the dialog when it is cancelable, and then notifies the matching listener if one
 * is set.
 */
package com.quanenor.pack.newactivity.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.yxxinglin.xzid185227.R;

import java.text.DecimalFormat;

public class RewardDialog
  extends Dialog
{
  private double price;
  DecimalFormat priceFormat = new DecimalFormat("0.00");
  private ConfirmListener startListener;
  private CancelListener closeListener;
  private Context context;
  
  public RewardDialog(Context context)
  {
    super(context);
    this.context = context;
  }
  
  public RewardDialog setPrice(double price)
  {
    this.price = price;
    return this;
  }
  
  /**
   * Stores the callback that runs after the start control closes the dialog. Both listener setters
   * return this for chaining.
   */
  public RewardDialog setOnStartListener(String text, ConfirmListener startListener)
  {
    this.startListener = startListener;
    return this;
  }
  
  public RewardDialog setOnCloseListener(String text, CancelListener closeListener)
  {
    this.closeListener = closeListener;
    return this;
  }
  
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    init();
  }
  
  /**
   * Runs from onCreate, so a price changed after the dialog is first created is not shown.
   */
  public void init()
  {
    View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_tag, null);
    setContentView(rootView);
    ImageView closeIconImage = rootView.findViewById(R.id.dialog_close_iv);
    TextView priceText = rootView.findViewById(R.id.price_tv);
    TextView startText = rootView.findViewById(R.id.start_seev_tv);
    priceText.setText(priceFormat.format(price));
    closeIconImage.setOnClickListener(new ButtonClickListener());
    startText.setOnClickListener(new ButtonClickListener());
    Window dialogWindow = getWindow();
    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
    // On a 1080-pixel-wide screen the dialog becomes 864 pixels wide. The cast drops any fraction.
    int width = context.getResources().getDisplayMetrics().widthPixels;
    lp.width = (int) (width * 0.8D);
    dialogWindow.setAttributes(lp);
  }
  
  private class ButtonClickListener
    implements View.OnClickListener
  {
    public void onClick(View view)
    {
      // Both controls share one listener class and are told apart by view id. Any other id does
      // nothing.
      switch (view.getId())
      {
      default: 
        break;
      case R.id.start_seev_tv: 
        onBackPressed();
        if (startListener != null) {
          startListener.onStart();
        }
        break;
      case R.id.dialog_close_iv: 
        onBackPressed();
        if (closeListener != null) {
          closeListener.onClose();
        }
        break;
      }
    }
  }
  
  /**
   * Callbacks for the two controls. Each runs only after the dialog has been closed.
   */
  public interface ConfirmListener
  {
    void onStart();
  }
  
  public interface CancelListener
  {
    void onClose();
  }
}
