/*
 * Shows a list of 15 MoneyBean rows and a floating button whose limits and starting position are
 * derived from the screen size; tapping the button switches to the buy tab. Tapping a row opens a
 * RewardDialog with that row's price. Confirming removes the row, refreshes the adapter, resets
 * BaseApplication.rewardCounter and shows ad 5, while cancelling calls
 * RewardUtils.onDialogCanceled. onResume redraws the list and attempts application initialisation
 * like TaskFragment does.
 */
package com.quanenor.pack.newactivity.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.quanenor.pack.BaseApplication;
import com.quanenor.pack.adapter.VideoAdapter;
import com.quanenor.pack.util.CommonUtils;
import com.quanenor.pack.bean.MoneyBean;
import com.quanenor.pack.newactivity.MainActivity;
import com.quanenor.pack.newactivity.RewardUtils;
import com.quanenor.pack.newactivity.view.FloatButton;
import com.quanenor.pack.newactivity.view.RewardDialog;
import com.yxxinglin.xzid185227.R;

import java.util.ArrayList;
import java.util.List;

public class VideoFragment extends Fragment {

    private RecyclerView recyclerView;

    VideoAdapter videoAdapter;

    private List<MoneyBean> moneyList;
    /**
     * Static and set before the list and button are built, because the window service lookup, the
     * dp conversions and each RewardDialog use it.
     */
    private static Activity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video, container, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

        activity = getActivity();
        initMoneyData();
        initRecyclerView();

        FloatButton floatButton = (FloatButton) view.findViewById(R.id.float_btn);
        // If dp2px(50) gives 150 px on a 1080x1920 screen, the button's height limit is 1770 and
        // its x position is 930.
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point outPoint = new Point();
        display.getSize(outPoint);

        int width = outPoint.x;
        int height = outPoint.y;
        floatButton.setScreenHeight(height - CommonUtils.dp2px(50, activity));
        floatButton.setScreenWidth(width);
        floatButton.setyCorrection(CommonUtils.dp2px(30, activity));
        floatButton.setPosition(width - CommonUtils.dp2px(50, activity),
                height - CommonUtils.dp2px(200, activity));
        floatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.selectBuyTab();
            }
        });

        return view;
    }

    private void initMoneyData() {
        moneyList = new ArrayList<>();
        // Fills the list with 15 default beans; each row's price comes from MoneyBean.getPrice
        // when it is tapped.
        for (int i = 0; i < 15; i++) {
            MoneyBean moneyBean = new MoneyBean();
            moneyList.add(moneyBean);
        }
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        videoAdapter = new VideoAdapter(getActivity(), moneyList);
        recyclerView.setAdapter(videoAdapter);

        videoAdapter.setOnItemClickListener(new VideoAdapter.VideoItemClickListener() {
            @Override
            public void onItemClick(View v, final int position) {
                // position is the index tapped at that moment, and the same index is used for the
                // price and for the removal on confirm.
                new RewardDialog(activity).setPrice(moneyList.get(position).getPrice())
                        .setOnStartListener("确定", new RewardDialog.ConfirmListener() {

                            @Override
                            public void onStart() {
                                // The row is removed and the list redrawn before the ad is
                                // requested, so the entry is gone whatever happens with the ad.
                                videoAdapter.removeItem(position);
                                videoAdapter.refreshData();
                                videoAdapter.notifyDataSetChanged();
                                // Sets rewardCounter back to 0 just before showCustomAd(5) is
                                // called.
                                BaseApplication.rewardCounter = 0;
                                RewardUtils.showCustomAd(5);
                            }
                        }).setOnCloseListener("取消", new RewardDialog.CancelListener() {

                    @Override
                    public void onClose() {
                        RewardUtils.onDialogCanceled();
                    }
                }).show();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the rows on return to this tab, then tries initialisation while
        // BaseApplication.initialized is false and canInitialize permits it.
        videoAdapter.notifyDataSetChanged();
        if (!BaseApplication.initialized) {
            if (CommonUtils.canInitialize(activity)) {
                BaseApplication.initialize();
            }
        }
    }

}
