package com.quanenor.pack.bean;

import com.quanenor.pack.util.CommonUtils;

/**
 * One reward item of the video list. Each new bean draws its own price with two decimals.
 */
public class MoneyBean {

    private double price;

    public MoneyBean() {
        // Rounded to cents: a draw of 0.4567 gives 46, then 0.46.
        price = Math.round(CommonUtils.nextDouble(0.1, 1.0) * 100) / 100.0;
    }

    public double getPrice() {
        return price;
    }
}
