package com.quanenor.pack.bean;

import com.yxxinglin.xzid185227.R;

/**
 * Texts and icons of the four bottom tabs, in tab order: video, task, buy, my.
 */
public class TabDb {

    public static String[] getTabsTxt() {
        // Index i here matches index i of both icon arrays. Each call builds a new array.
        return new String[]{"视频", "任务", "抢购", "我的"};
    }

    public static int[] getTabsImg() {
        return new int[]{R.mipmap.tab_video, R.mipmap.tab_task, R.mipmap.tab_buy, R.mipmap.tab_my};
    }

    public static int[] getTabsImgLight() {
        return new int[]{R.mipmap.tab_video_light, R.mipmap.tab_task_light, R.mipmap.tab_buy_light, R.mipmap.tab_my_light};
    }
}
