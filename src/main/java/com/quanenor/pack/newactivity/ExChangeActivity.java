package com.quanenor.pack.newactivity;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.quanenor.pack.BaseApplication;
import com.yxxinglin.xzid185227.R;

/**
 * Confirms the exchange of the good in "picUrl". Confirming sends message 274 with state true to
 * the exchange overlay's handler, which takes the price and one stock, then returns.
 */
public class ExChangeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange);
        ImageView goodsIcon = (ImageView) findViewById(R.id.img_icon);
        Glide.with(this).load(getIntent().getStringExtra("picUrl")).into(goodsIcon);
        findViewById(R.id.confirm_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = Message.obtain();
                // The receiving handler must test for this same value, so change both together.
                msg.what = 274;
                Bundle data = new Bundle();
                data.putBoolean("state", true);
                msg.setData(data);
                // A handler must have been set through setHandler before this tap, because
                // getHandler returns the stored one as it is.
                BaseApplication.instance.getHandler().sendMessage(msg);
                // The message is handled later on the handler's thread, so this screen may already
                // be gone by then.
                finish();
            }
        });
    }
}
