package com.quanenor.pack.bean;

/**
 * One row of the task list: its picture, title, the video count it needs, its reward and whether
 * it is done.
 */
public class TaskBean {

    /**
     * pic is a drawable resource id, which TaskAdapter passes to Glide.
     */
    private int pic;
    private String title;
    /**
     * counts is the todayTimes target. A value of 0 or less hides the progress row.
     */
    private int counts;
    private double price;
    private boolean over;

    public int getPic() {
        return pic;
    }

    public void setPic(int pic) {
        this.pic = pic;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCounts() {
        return counts;
    }

    public void setCounts(int counts) {
        this.counts = counts;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public boolean isOver() {
        return over;
    }

    public void setOver(boolean over) {
        this.over = over;
    }
}
