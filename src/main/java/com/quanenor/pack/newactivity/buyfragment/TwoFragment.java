/*
 * Displays BaseApplication.goodsListTwo in a two-column grid and pairs each position with an
 * Integer from a four-entry levels array picked from the clock when the view is created. Between
 * 12:00 and 15:59 the first two entries step down through four minute buckets per hour and type is
 * 1. From 16:00 a fixed array with type 2 is used, and before 12:00 another fixed array with type
 * 0. The adapter and levels are static and shared, and the static helpers need onCreateView to
 * have run. Selecting an item passes its fields and level to RewardUtils and sets mode 3.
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

public class TwoFragment extends Fragment {



    /**
     * Null until setupRecycler assigns it. Only setLevels guards against that.
     */
    private static ItemAdapter adapter;
    private RecyclerView recyclerView;

    /**
     * Four entries matched to grid positions. Each click reads the current array, so setLevels
     * changes what subsequent clicks pass.
     */
    static Integer[] levels;

    public TwoFragment() {
    }

    /**
     * The grid, and with it the static adapter, is set up as soon as the view is inflated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_time_two, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view_2);
        setupRecycler();
        return rootView;
    }

    private  void setupRecycler() {
        int spanCount = 2;
        int type = 1;
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(), spanCount, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);


        // A single Date feeds both formatters, so hour (0–23) and minute (0–59) share one instant
        // in the default time zone.
        SimpleDateFormat formatter   =   new   SimpleDateFormat    ("HH");
        SimpleDateFormat formatter2   =   new   SimpleDateFormat    ("mm");
        Date curDate =  new Date(System.currentTimeMillis());//获取当前时间
        String str = formatter.format(curDate);
        String str2 = formatter2.format(curDate);
        int hourNum = Integer.valueOf(str);
        int minunteNum = Integer.valueOf(str2);
        // levels depend on the current hour and minute
        if(hourNum>=12&&hourNum<16){
            // Hours 12–15 split into minute 0, minutes 1–10, 11–50 and 51–59. Each minute-0 array
            // repeats the prior hour's 51–59 array. Example: at 14:45 the minute falls in 11–50,
            // so levels is {45, 47, 10, 10}.
            type =1;
            if(hourNum==12){
                if(minunteNum==0) {
                    levels = new Integer[]{100, 100, 10, 10};
                }else if(minunteNum<=10){
                    levels = new Integer[]{96, 98, 10, 10};
                }else if(minunteNum>10&&minunteNum<=50){
                    levels = new Integer[]{90, 91, 10, 10};
                }else{
                    levels = new Integer[]{86, 88, 10, 10};
                }
            }else if(hourNum==13){
                if(minunteNum==0) {
                    levels = new Integer[]{86, 88, 10, 10};
                }else if(minunteNum<=10){
                    levels = new Integer[]{84, 85, 10, 10};
                }else if(minunteNum>10&&minunteNum<=50){
                    levels = new Integer[]{78, 79, 10, 10};
                }else{
                    levels = new Integer[]{72, 74, 10, 10};
                }
            }
            else if(hourNum==14){
                if(minunteNum==0) {
                    levels = new Integer[]{72, 74, 10, 10};
                }else if(minunteNum<=10){
                    levels = new Integer[]{53, 69, 10, 10};
                }else if(minunteNum>10&&minunteNum<=50){
                    levels = new Integer[]{45, 47, 10, 10};
                }else{
                    levels = new Integer[]{31, 36, 10, 10};
                }
            }
            else{
                // Only hour 15 reaches this branch, the last hour of the 12–15 window.
                if(minunteNum==0) {
                    levels = new Integer[]{31, 36, 10, 10};
                }else if(minunteNum<=10){
                    levels = new Integer[]{11, 33, 10, 10};
                }else if(minunteNum>10&&minunteNum<=50){
                    levels = new Integer[]{0, 31, 10, 10};
                }else{
                    levels = new Integer[]{0, 29, 10, 10};
                }
            }
        }else if(hourNum>=16){
            // From 16:00 to 23:59 the array equals the 15:51–15:59 one, keeping the end-of-window
            // values.
            levels = new Integer[]{0, 29, 10, 10};
            type = 2;
        }else{
            // Hours 0–11 use the same array as exactly 12:00.
            levels = new Integer[]{100, 100, 10, 10};
            type = 0;
        }
        // The adapter gets the shared goodsListTwo reference plus the levels and type chosen
        // above.
        adapter = new ItemAdapter(getActivity(), BaseApplication.goodsListTwo, levels, type);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        adapter.setOnItemClickListener(new ItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // One position reads both goodsListTwo and the four-entry levels, so it must be in
                // range for each. The item info is stored before the mode is set.
                RewardUtils.setItemInfo(BaseApplication.goodsListTwo.get(position).getPicUrl(), BaseApplication.goodsListTwo.get(position).getCount(), BaseApplication.goodsListTwo.get(position).getStock(), levels[position]);
                RewardUtils.setMode(3);
            }

        });
    }

    /**
     * adapter is dereferenced without a check, so onCreateView must have run first.
     */
    public static void selectItem(int position){

        adapter.setSelected(position);
    }

    /**
     * A null adapter means the array is discarded. levels is recomputed from the clock in the next
     * setupRecycler.
     */
    public static void setLevels(Integer[] mlevels){
        if(adapter!=null) {
            levels = mlevels;
            adapter.setLevels(levels);
        }
    }

    /**
     * Needs an existing adapter, like selectItem.
     */
    public static void refreshAdapter(){
        adapter.notifyDataSetChanged();
    }

    /**
     * Re-reads BaseApplication.goodsListTwo, so a newly assigned list object reaches the adapter.
     */
    public static void updateAdapterData(){
        adapter.setData(BaseApplication.goodsListTwo);
    }

    /**
     * The data is reset first so the notify on resume redraws the current list.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateAdapterData();
        refreshAdapter();
    }
}
