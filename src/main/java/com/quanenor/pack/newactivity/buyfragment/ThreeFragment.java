/*
 * Lays out BaseApplication.goodsListThree in a two-column grid and maps each position to an
 * Integer from an eight-entry levels array chosen from the clock when the view is created. From
 * 16:00 to 19:59 the array steps down through four minute buckets per hour and type is 1. From
 * 20:00 a fixed array with type 2 is used, and before 16:00 another fixed array with type 0. The
 * adapter and levels are static and shared by every instance; the static helpers rely on
 * onCreateView having run. A click hands the item's fields and level to RewardUtils, then sets
 * mode 3.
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

public class ThreeFragment extends Fragment {

    /**
     * Remains null until setupRecycler assigns it. selectItem, refreshAdapter and
     * updateAdapterData do not check for that.
     */
    private static ItemAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * One entry per grid position. Each click reads the current array, so setLevels changes what
     * later clicks pass on.
     */
    static Integer[] levels;

    public ThreeFragment() {
    }

    /**
     * Building the grid here means the static adapter appears together with the view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_time_three, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view_3);
        setupRecycler();
        return rootView;
    }

    private  void setupRecycler() {
        int spanCount = 2;
        int type = 0;
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(), spanCount, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);


        // Both numbers come from the same Date in the default time zone, giving an hour of 0–23
        // and a minute of 0–59.
        SimpleDateFormat formatter   =   new   SimpleDateFormat    ("HH");
        SimpleDateFormat formatter2   =   new   SimpleDateFormat    ("mm");
        Date curDate =  new Date(System.currentTimeMillis());//获取当前时间
        String str = formatter.format(curDate);
        String str2 = formatter2.format(curDate);
        int hourNum = Integer.valueOf(str);
        int minunteNum = Integer.valueOf(str2);
        // levels depend on the current hour and minute
        if(hourNum>=16&&hourNum<20){
            // Hours 16–19 split into minute 0, minutes 1–10, 11–50 and 51–59. At 17:00 and 18:00
            // the array equals the previous hour's 51–59 array, but 19:00 differs at index 3,
            // which is 12 where 18:51 has 38. Example: at 18:30 levels is {10, 10, 51, 47, 20, 18,
            // 20, 43}.
            type =1;
            if(hourNum==16){
                if(minunteNum==0) {
                    levels = new Integer[]{10, 10, 100, 98, 20,20,20,100};
                }else if(minunteNum<=10){
                    levels = new Integer[]{10, 10, 98, 94, 20,20,20,92};
                }else if(minunteNum>10&&minunteNum<=50){
                    levels = new Integer[]{10, 10, 86, 85, 20,20,20,89};
                }else{
                    levels = new Integer[]{10, 10, 88, 82, 20,20,20,86};
                }
            }else if(hourNum==17){
                if(minunteNum==0) {
                    levels = new Integer[]{10, 10, 88, 82, 20,20,20,86};
                }else if(minunteNum<=10){
                    levels = new Integer[]{10, 10, 83, 78, 20,20,20,83};
                }else if(minunteNum>10&&minunteNum<=50){
                    levels = new Integer[]{10, 10, 78, 73, 20,19,20,72};
                }else{
                    levels = new Integer[]{10, 10, 71, 69, 20,19,20,66};
                }
            }
            else if(hourNum==18){
                if(minunteNum==0) {
                    levels = new Integer[]{10, 10, 71, 69, 20,19,20,66};
                }else if(minunteNum<=10){
                    levels = new Integer[]{10, 10, 67, 63, 20,19,20,59};
                }else if(minunteNum>10&&minunteNum<=50){
                    levels = new Integer[]{10, 10, 51, 47, 20,18,20,43};
                }else{
                    levels = new Integer[]{10, 10, 42, 38, 20,18,20,32};
                }
            }
            else{
                // Only hour 19 reaches this branch, since 16, 17 and 18 are matched first.
                if(minunteNum==0) {
                    levels = new Integer[]{10, 10, 42, 12, 20,18,20,32};
                }else if(minunteNum<=10){
                    levels = new Integer[]{10, 10, 34, 0, 19,17,20,30};
                }else if(minunteNum>10&&minunteNum<=50){
                    levels = new Integer[]{10, 10, 25, 0, 19,16,20,18};
                }else{
                    levels = new Integer[]{10, 10, 22, 0, 19,15,20,15};
                }
            }
        }else if(hourNum>=20){
            // From 20:00 to 23:59 the array equals the 19:51–19:59 one, so the values stay as they
            // were at the end of the window.
            type =2;
            levels = new Integer[]{10, 10, 22, 0, 19,15,20,15};
        }else {
            // Hours 0–15 get the 16:00 array except index 3, which is 100 instead of 98.
            type = 0;
            levels = new Integer[]{10, 10, 100, 100, 20,20,20,100};
        }
        // The adapter receives the shared goodsListThree reference plus the computed levels and
        // type.
        adapter = new ItemAdapter(getActivity(), BaseApplication.goodsListThree, levels, type);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        adapter.setOnItemClickListener(new ItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Position indexes both goodsListThree and levels, so it must be valid for both,
                // with levels holding eight entries.
                RewardUtils.setItemInfo(BaseApplication.goodsListThree.get(position).getPicUrl(), BaseApplication.goodsListThree.get(position).getCount(), BaseApplication.goodsListThree.get(position).getStock(), levels[position]);
                RewardUtils.setMode(3);
            }

        });
    }

    /**
     * adapter is used without a null check, so a view must have been created beforehand.
     */
    public static void selectItem(int position){

        adapter.setSelected(position);
    }

    /**
     * Without an adapter the array is ignored, not saved. setupRecycler recomputes levels from the
     * clock regardless.
     */
    public static void setLevels(Integer[] mlevels){
        if(adapter!=null) {
            levels = mlevels;
            adapter.setLevels(levels);
        }
    }

    /**
     * Same precondition as selectItem.
     */
    public static void refreshAdapter(){
        adapter.notifyDataSetChanged();
    }

    /**
     * Supplies the current goodsListThree object, so a reassigned list is seen by the adapter.
     */
    public static void updateAdapterData(){
        adapter.setData(BaseApplication.goodsListThree);
    }

    /**
     * The data is updated before notifying, so the resumed fragment draws the present list.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateAdapterData();
        refreshAdapter();
    }
}
