/*
 * Shows the items of BaseApplication.goodsListFour in a two-column grid and pairs each grid
 * position with an Integer from levels. That array is chosen from the clock when the view is
 * created. From 20:00 to 23:59 it steps down through four minute buckets per hour and type is 1;
 * before 20:00 a fixed array and type 0 are used. The adapter and levels are static, so the static
 * helpers act on whichever instance ran setupRecycler last, and they need onCreateView to have run
 * first. Tapping an item copies its fields and its level into RewardUtils and sets mode 3.
 */
package com.quanenor.pack.newactivity.buyfragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanenor.pack.BaseApplication;
import com.quanenor.pack.newactivity.RewardUtils;
import com.quanenor.pack.newactivity.adapter.ItemAdapter;
import com.yxxinglin.xzid185227.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FourFragment extends Fragment {


    /**
     * Static so the static helpers below can reach it. It stays null until setupRecycler runs, and
     * selectItem, refreshAdapter and updateAdapterData use it without a null check.
     */
    private static ItemAdapter adapter;
    private RecyclerView recyclerView;

    /**
     * Four entries, indexed by grid position. The click handler reads it again on every tap, so a
     * later setLevels call changes what the next tap passes on.
     */
    static Integer[] levels;

    public FourFragment() {
    }

    /**
     * The grid is built while the view is inflated, so the static adapter exists as soon as this
     * view does.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_time_four, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view_4);
        setupRecycler();
        return rootView;
    }

    private  void setupRecycler() {
        int spanCount = 2;
        int type = 0;
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(), spanCount, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);


        // Hour and minute are both formatted from one Date, so they belong to the same instant, in
        // the device's default time zone. "HH" gives 00–23 and "mm" gives 00–59, which
        // Integer.valueOf parses to 0–23 and 0–59.
        SimpleDateFormat formatter   =   new   SimpleDateFormat    ("HH");
        SimpleDateFormat formatter2   =   new   SimpleDateFormat    ("mm");
        Date curDate =  new Date(System.currentTimeMillis());//获取当前时间
        String str = formatter.format(curDate);
        String str2 = formatter2.format(curDate);
        int hourNum = Integer.valueOf(str);
        int minunteNum = Integer.valueOf(str2);
        // levels depend on the current hour and minute
        if(hourNum>=20 ){
            // Each hour from 20 to 23 splits into minute 0, minutes 1–10, 11–50 and 51–59. Each
            // minute-0 array repeats the previous hour's 51–59 array, so the values do not jump at
            // the top of the hour. Example: at 21:35 the minute falls in 11–50, so levels becomes
            // {72, 10, 10, 73}.
            type =1;
            if(hourNum==20){
                if(minunteNum==0) {
                    levels = new Integer[]{100, 10, 10, 100};
                }else if(minunteNum<=10){
                    levels = new Integer[]{98, 10, 10, 97};
                }else if(minunteNum>10&&minunteNum<=50){
                    levels = new Integer[]{92, 10, 10, 89};
                }else{
                    levels = new Integer[]{87, 10, 10, 84};
                }
            }else if(hourNum==21){
                if(minunteNum==0) {
                    levels = new Integer[]{87, 10, 10, 84};
                }else if(minunteNum<=10){
                    levels = new Integer[]{83, 10, 10, 79};
                }else if(minunteNum>10&&minunteNum<=50){
                    levels = new Integer[]{72, 10, 10, 73};
                }else{
                    levels = new Integer[]{69, 10, 10, 71};
                }
            }
            else if(hourNum==22){
                if(minunteNum==0) {
                    levels = new Integer[]{69, 10, 10, 71};
                }else if(minunteNum<=10){
                    levels = new Integer[]{60, 10, 10, 62};
                }else if(minunteNum>10&&minunteNum<=50){
                    levels = new Integer[]{47, 10, 10, 43};
                }else{
                    levels = new Integer[]{42, 10, 10, 37};
                }
            }
            else{
                // Only hour 23 reaches this branch, because hours 20, 21 and 22 are matched above.
                if(minunteNum==0) {
                    levels = new Integer[]{42, 10, 10, 37};
                }else if(minunteNum<=10){
                    levels = new Integer[]{39, 10, 9, 32};
                }else if(minunteNum>10&&minunteNum<=50){
                    levels = new Integer[]{27, 10, 9, 24};
                }else{
                    levels = new Integer[]{24, 10, 9, 18};
                }
            }
        }else {
            // Hours 0–19 get the same array as exactly 20:00.
            type = 0;
            levels = new Integer[]{100, 10, 10, 100};
        }
        // The adapter receives the shared goodsListFour reference together with the levels and
        // type chosen above.
        adapter = new ItemAdapter(getActivity(), BaseApplication.goodsListFour, levels, type);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        adapter.setOnItemClickListener(new ItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The item and its level are read at the same index, so position must be valid for
                // both goodsListFour and the four-entry levels. The item info is stored before
                // setMode(3) runs.
                RewardUtils.setItemInfo(BaseApplication.goodsListFour.get(position).getPicUrl(), BaseApplication.goodsListFour.get(position).getCount(), BaseApplication.goodsListFour.get(position).getStock(), levels[position]);
                RewardUtils.setMode(3);
            }


        });
    }

    /**
     * Needs onCreateView to have run on some instance first, because adapter is used without a
     * null check.
     */
    public static void selectItem(int position){

        adapter.setSelected(position);
    }

    /**
     * When adapter is null the passed array is dropped, not kept. The next setupRecycler rebuilds
     * levels from the clock in any case.
     */
    public static void setLevels(Integer[] mlevels){
        if(adapter!=null) {
            levels = mlevels;
            adapter.setLevels(levels);
        }
    }

    /**
     * Has the same precondition as selectItem: adapter must already exist.
     */
    public static void refreshAdapter(){
        adapter.notifyDataSetChanged();
    }

    /**
     * Passes the current goodsListFour to the adapter, so a replaced list object is picked up.
     */
    public static void updateAdapterData(){
        adapter.setData(BaseApplication.goodsListFour);
    }

    /**
     * Sets the data before notifying, so the redraw on resume reflects goodsListFour as it is now.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateAdapterData();
        refreshAdapter();
    }

}
