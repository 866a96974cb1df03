/*
 * Shows the items of BaseApplication.goodsListOne in a two-column grid and gives each position an
 * Integer from an eight-entry levels array picked from the clock when the view is created. Between
 * 8:00 and 11:59 the array steps down through four minute buckets per hour and type is 1. From
 * 12:00 a fixed array with type 2 is used, and before 8:00 another fixed array with type 0. The
 * adapter and levels are static and shared by every instance, and the static helpers need
 * onCreateView to have run first. Clicking an item stores its fields and level in RewardUtils and
 * sets mode 3.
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

public class OneFragment extends Fragment {

    /**
     * Null until setupRecycler runs. Every static helper except setLevels uses it directly.
     */
    private static ItemAdapter adapter;
    private RecyclerView recyclerView;

    /**
     * Eight entries, one per grid position. It is read fresh on each click, so setLevels affects
     * later clicks.
     */
    static Integer[] levels;

    public OneFragment() {
    }

    /**
     * The grid is built during inflation, so the static adapter is ready once the view exists.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_time_one, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view_1);
        setupRecycler();
        return rootView;
    }

    private  void setupRecycler() {
        int spanCount = 2;
        int type = 1;
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(), spanCount, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);


        // Hour and minute come from a single Date in the default time zone and parse to 0–23 and
        // 0–59.
        SimpleDateFormat formatter   =   new   SimpleDateFormat    ("HH");
        SimpleDateFormat formatter2   =   new   SimpleDateFormat    ("mm");
        Date curDate =  new Date(System.currentTimeMillis());//获取当前时间
        String str = formatter.format(curDate);
        String str2 = formatter2.format(curDate);
        int hourNum = Integer.valueOf(str);
        int minunteNum = Integer.valueOf(str2);
        // levels depend on the current hour and minute
        if(hourNum>=8&&hourNum<12){
            // Hours 8–11 split into minute 0, minutes 1–10, 11–50 and 51–59. Each minute-0 array
            // equals the prior hour's 51–59 array. Example: at 9:05 the minute is in 1–10, so
            // levels is {10, 86, 10, 80, 20, 20, 82, 20}.
            type =1;
            if(hourNum==8){
                if(minunteNum==0) {
                    levels = new Integer[]{10, 100, 10, 100, 20,20,100,20};
                }else if(minunteNum<=10){
                    levels = new Integer[]{10, 99, 10, 98,20,20,97,20};
                }else if(minunteNum>10&&minunteNum<=50){
                    levels = new Integer[]{10, 93, 10, 89,20,20,91,20};
                }else{
                    levels = new Integer[]{10, 89, 10, 82,20,20,84,20};
                }
            }else if(hourNum==9){
                if(minunteNum==0) {
                    levels = new Integer[]{10, 89, 10, 82,20,20,84,20};
                }else if(minunteNum<=10){
                    levels = new Integer[]{10, 86, 10, 80,20,20,82,20};
                }else if(minunteNum>10&&minunteNum<=50){
                    levels = new Integer[]{10, 81, 10, 78,20,20,74,20};
                }else{
                    levels = new Integer[]{10, 78, 10, 74,20,20,65,20};
                }
            }
            else if(hourNum==10){
                if(minunteNum==0) {
                    levels = new Integer[]{10, 78, 10, 74,20,20,65,20};
                }else if(minunteNum<=10){
                    levels = new Integer[]{10, 74, 10, 72,20,20,62,20};
                }else if(minunteNum>10&&minunteNum<=50){
                    levels = new Integer[]{10, 58, 10, 59,20,20,57,20};
                }else{
                    levels = new Integer[]{10, 46, 10, 42,20,20,45,20};
                }
            }
            else{
                // Only hour 11 reaches this branch, the last hour of the 8–11 window.
                if(minunteNum==0) {
                    levels = new Integer[]{10, 46, 10, 42,20,20,45,20};
                }else if(minunteNum<=10){
                    levels = new Integer[]{10, 44, 10, 41,20,20,41,20};
                }else if(minunteNum>10&&minunteNum<=50){
                    levels = new Integer[]{10, 36, 10, 38,20,20,37,20};
                }else{
                    levels = new Integer[]{10, 28, 10, 34,19,20,28,20};
                }
            }
        }else if(hourNum>=12){
            // This fixed array applies from 12:00 through 23:59. Its second and fourth entries are
            // 0, and it does not match the 11:51–11:59 array.
            levels = new Integer[]{10, 0, 10, 0,19,20,20,20};
            type = 2;
        }else{
            // Hours 0–7 land here. The values match 8:00 except entry 6, which is 20 instead of
            // 100.
            levels = new Integer[]{10, 100, 10, 100,20,20,20,20};
            type = 0;
        }
        // The adapter is built with the shared goodsListOne reference plus the levels and type
        // chosen above.
        adapter = new ItemAdapter(getActivity(), BaseApplication.goodsListOne, levels, type);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        adapter.setOnItemClickListener(new ItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The same index reads both goodsListOne and levels, so position must be below the
                // list size and below eight. The item info is set before the mode.
                RewardUtils.setItemInfo(BaseApplication.goodsListOne.get(position).getPicUrl(), BaseApplication.goodsListOne.get(position).getCount(), BaseApplication.goodsListOne.get(position).getStock(), levels[position]);
                RewardUtils.setMode(3);
            }


        });
    }

    /**
     * adapter is dereferenced unchecked, so a view must have been created first.
     */
    public static void selectItem(int position){

        adapter.setSelected(position);
    }

    /**
     * If no adapter exists yet the array is discarded. The next setupRecycler derives levels from
     * the clock again.
     */
    public static void setLevels(Integer[] mlevels){
        if(adapter!=null) {
            levels = mlevels;
            adapter.setLevels(levels);
        }
    }

    /**
     * Redraws every item and needs an existing adapter.
     */
    public static void refreshAdapter(){
        adapter.notifyDataSetChanged();
    }

    /**
     * Re-reads BaseApplication.goodsListOne, so a newly assigned list object reaches the adapter.
     */
    public static void updateAdapterData(){
        adapter.setData(BaseApplication.goodsListOne);
    }

    /**
     * The data is reset before the notify call, so the redraw on resume sees the current list.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateAdapterData();
        refreshAdapter();
    }
}
