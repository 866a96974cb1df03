package com.quanenor.pack.bean;

/**
 * One good of a buy slot: count is the number of videos it costs, stock its total stock.
 */
public class WareBean {

    private String title;
    /**
     * price stays text and is shown as given, after "原价¥".
     */
    private String price;
    private String picUrl;
    private int count;
    /**
     * stock is the total and sets the progress bar maximum. ItemAdapter takes the remaining stock
     * from its own array.
     */
    private int stock;

    public WareBean(String title, String price, String picUrl, int count, int stock) {
        this.title = title;
        this.price = price;
        this.picUrl = picUrl;
        this.count = count;
        this.stock = stock;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public int getCount() {
        return count;
    }

    public int getStock() {
        return stock;
    }
}
