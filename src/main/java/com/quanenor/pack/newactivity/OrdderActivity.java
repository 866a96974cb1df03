package com.quanenor.pack.newactivity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.yxxinglin.xzid185227.R;

import java.text.DecimalFormat;

/**
 * The withdrawal order: the amount ("price") and the payout method ("txType", 0 微信, 1 支付宝)
 * it was started with.
 */
public class OrdderActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ordder);
        TextView priceText = (TextView) findViewById(R.id.price_tv);
        TextView txTypeText = (TextView) findViewById(R.id.tx_type_tv);
        // A missing price shows "0.00元".
        priceText.setText(new DecimalFormat("0.00").format(getIntent().getDoubleExtra("price", 0)) + "元");
        // Only 1 maps to 支付宝. A 0, a missing extra or any other value shows 微信.
        txTypeText.setText(getIntent().getIntExtra("txType", 0) == 1 ? "支付宝" : "微信");
    }
}
