/*
 * Builds the task list shown in a RecyclerView and decides what a tap on each row does.
 * onCreateView fills taskList with one blank entry at index 0, the fixed tasks tb1 to tb11 at
 * indexes 1 to 11, and a blank entry at index 12, then hands the list to TaskAdapter. Each row's
 * done flag is read from preferences under "list_b" plus its index plus keySuffix, and the click
 * handler writes it back under the same key. The index in taskList must therefore match the key
 * number. taskAdapter, taskList and activity are static, so they are shared by the click listener
 * and onResume and are replaced each time the view is created.
 */
package com.quanenor.pack.newactivity.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanenor.pack.BaseApplication;
import com.quanenor.pack.util.CommonUtils;
import com.quanenor.pack.util.PrefsUtils;
import com.quanenor.pack.bean.TaskBean;
import com.quanenor.pack.newactivity.MainActivity;
import com.quanenor.pack.newactivity.RewardUtils;
import com.quanenor.pack.newactivity.adapter.TaskAdapter;
import com.yxxinglin.xzid185227.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TaskFragment extends Fragment {

    private RecyclerView recyclerView;

    /**
     * Static so the click listener and onResume reach the adapter built by the latest
     * onCreateView.
     */
    private static TaskAdapter taskAdapter;

    private static List<TaskBean> taskList;
    private static Activity activity;

    /**
     * Locale.ROOT keeps '.' as the decimal separator, so Double.valueOf can parse the text again;
     * for example 0.2567 becomes "0.26" and then 0.26.
     */
    static DecimalFormat priceFormat = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.ROOT));

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_task, container, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.task_recy);

        // taskList must exist before initRecyclerView passes it to the adapter, so these two calls
        // cannot be swapped.
        initTaskData();
        initRecyclerView();

        // Assigned after the adapter is built; onResume passes it to CommonUtils.canInitialize.
        activity = getActivity();

        return view;
    }

    /**
     * Rebuilds the list from scratch on every view creation, so done flags always come fresh from
     * preferences.
     */
    private void initTaskData() {
        taskList = new ArrayList<>();

        // Blank entry at index 0 shifts the tasks so that tbN sits at index N, matching the
        // "list_b"+position keys used on click.
        TaskBean tb0 = new TaskBean();
        taskList.add(tb0);

        // Each flag is false when nothing is stored yet, and keySuffix keeps these keys separate
        // from other stored values. No key is read for indexes 1 and 4, since those rows are never
        // marked done.
        boolean list_b2 = (boolean) PrefsUtils.get(BaseApplication.context,
                "list_b2" + BaseApplication.keySuffix, false);
        boolean list_b3 = (boolean) PrefsUtils.get(BaseApplication.context,
                "list_b3" + BaseApplication.keySuffix, false);
        boolean list_b5 = (boolean) PrefsUtils.get(BaseApplication.context,
                "list_b5" + BaseApplication.keySuffix, false);
        boolean list_b6 = (boolean) PrefsUtils.get(BaseApplication.context,
                "list_b6" + BaseApplication.keySuffix, false);
        boolean list_b7 = (boolean) PrefsUtils.get(BaseApplication.context,
                "list_b7" + BaseApplication.keySuffix, false);
        boolean list_b8 = (boolean) PrefsUtils.get(BaseApplication.context,
                "list_b8" + BaseApplication.keySuffix, false);
        boolean list_b9 = (boolean) PrefsUtils.get(BaseApplication.context,
                "list_b9" + BaseApplication.keySuffix, false);
        boolean list_b10 = (boolean) PrefsUtils.get(BaseApplication.context,
                "list_b10" + BaseApplication.keySuffix, false);
        boolean list_b11 = (boolean) PrefsUtils.get(BaseApplication.context,
                "list_b11" + BaseApplication.keySuffix, false);

        // Always starts not done; position 1's click checks BaseApplication.todaySignIsOverTask
        // instead of this flag.
        TaskBean tb1 = new TaskBean();
        tb1.setPic(R.mipmap.sign_in);
        tb1.setTitle("早起签到");
        tb1.setCounts(0);
        tb1.setPrice(1.0);
        tb1.setOver(false);
        taskList.add(tb1);

        TaskBean tb2 = new TaskBean();
        tb2.setPic(R.mipmap.show);
        tb2.setTitle("放映厅");
        tb2.setCounts(3);
        tb2.setPrice(2.0);
        tb2.setOver(list_b2);
        taskList.add(tb2);

        TaskBean tb3 = new TaskBean();
        tb3.setPic(R.mipmap.remind);
        tb3.setTitle("开启签到提醒");
        tb3.setCounts(0);
        tb3.setPrice(1.0);
        tb3.setOver(list_b3);
        taskList.add(tb3);

        // Always not done; a tap on position 4 only switches tabs and changes no state.
        TaskBean tb4 = new TaskBean();
        tb4.setPic(R.mipmap.red_bag);
        tb4.setTitle("提现奖励");
        tb4.setCounts(0);
        tb4.setPrice(2.0);
        tb4.setOver(false);
        taskList.add(tb4);

        TaskBean tb5 = new TaskBean();
        tb5.setPic(R.mipmap.video_clip);
        tb5.setTitle("看视频1次");
        tb5.setCounts(1);
        tb5.setPrice(0.5);
        tb5.setOver(list_b5);
        taskList.add(tb5);

        TaskBean tb6 = new TaskBean();
        tb6.setPic(R.mipmap.video_clip);
        tb6.setTitle("看视频3次");
        tb6.setCounts(3);
        tb6.setPrice(2.0);
        tb6.setOver(list_b6);
        taskList.add(tb6);

        TaskBean tb7 = new TaskBean();
        tb7.setPic(R.mipmap.video_clip);
        tb7.setTitle("看视频5次");
        tb7.setCounts(5);
        tb7.setPrice(2.0);
        tb7.setOver(list_b7);
        taskList.add(tb7);

        TaskBean tb8 = new TaskBean();
        tb8.setPic(R.mipmap.video_clip);
        tb8.setTitle("看视频10次");
        tb8.setCounts(10);
        tb8.setPrice(5.0);
        tb8.setOver(list_b8);
        taskList.add(tb8);

        TaskBean tb9 = new TaskBean();
        tb9.setPic(R.mipmap.video_clip);
        tb9.setTitle("看视频20次");
        tb9.setCounts(20);
        tb9.setPrice(15.0);
        tb9.setOver(list_b9);
        taskList.add(tb9);

        TaskBean tb10 = new TaskBean();
        tb10.setPic(R.mipmap.video_clip);
        tb10.setTitle("看视频50次");
        tb10.setCounts(50);
        tb10.setPrice(29.0);
        tb10.setOver(list_b10);
        taskList.add(tb10);

        TaskBean tb11 = new TaskBean();
        tb11.setPic(R.mipmap.video_clip);
        tb11.setTitle("看视频100次");
        tb11.setCounts(100);
        tb11.setPrice(59.0);
        tb11.setOver(list_b11);
        taskList.add(tb11);

        // Trailing blank entry at index 12; if tapped, it falls into the video branch and uses
        // whatever isOver and getCounts return for an unset bean.
        TaskBean tb12 = new TaskBean();
        taskList.add(tb12);
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        taskAdapter = new TaskAdapter(getActivity(), taskList);
        recyclerView.setAdapter(taskAdapter);

        taskAdapter.setOnItemClickListener(new TaskAdapter.TaskItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // Position 1 only shows ad 9, and only while today's sign-in is not yet counted as
                // done.
                if (position == 1) {
                    if (!BaseApplication.todaySignIsOverTask)  {
                        RewardUtils.showCustomAd(9);
                    }
                } else if (position == 3) {
                    // Position 3 is marked done and saved right after showCustomAd(2) is called,
                    // without waiting on any ad result.
                    RewardUtils.showCustomAd(2);

                    taskList.get(position).setOver(true);
                    // Writes "list_b3" plus the suffix, the same key initTaskData reads for tb3.
                    PrefsUtils.put(BaseApplication.context, "list_b" + position
                            + BaseApplication.keySuffix, true);
                    taskAdapter.notifyDataSetChanged();
                } else if (position == 4) {
                    MainActivity.selectMyTab();
                } else if (!taskList.get(position).isOver()) {
                    // Video tasks pay out only once todayTimes has reached the task's required
                    // count, for example 5 for "看视频5次". Otherwise reward video 7 plays.
                    if (BaseApplication.todayTimes >= taskList.get(position).getCounts()) {
                        // the reward shrinks as the wallet balance grows
                        double price;
                        if (BaseApplication.walletBalance < 10) {
                            price = Double.valueOf(priceFormat.format(CommonUtils.nextDouble(0.1, 0.4)));
                        } else if (BaseApplication.walletBalance >= 10 && BaseApplication.walletBalance < 15) {
                            price = Double.valueOf(priceFormat.format(CommonUtils.nextDouble(0.05, 0.15)));
                        }else {
                            price = Double.valueOf(priceFormat.format(CommonUtils.nextDouble(0.01, 0.02)));
                        }
                        // Records the reward and refreshes the balance. It then adds the price to
                        // walletBalance and stores it under "muWallet", a key with no keySuffix.
                        RewardUtils.addRecord("完成视频广告奖励任务", price);
                        RewardUtils.refreshBalance();
                        BaseApplication.walletBalance += price;
                        PrefsUtils.put(BaseApplication.context, "muWallet", BaseApplication.walletBalance);

                        // Marks the row done in memory and in preferences. Later taps skip it,
                        // because the enclosing check sees isOver() as true.
                        taskList.get(position).setOver(true);
                        PrefsUtils.put(BaseApplication.context, "list_b" + position
                                + BaseApplication.keySuffix, true);
                        taskAdapter.notifyDataSetChanged();
                    } else {
                        RewardUtils.showCustomAd(7);
                    }
                }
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
        // Refreshes the rows so that state changed elsewhere, such as todayTimes, is redrawn.
        taskAdapter.notifyDataSetChanged();
        // Attempts the one-time application initialisation on each resume until
        // BaseApplication.initialized is true, and only when CommonUtils.canInitialize allows it
        // for the stored activity.
        if (!BaseApplication.initialized) {
            if (CommonUtils.canInitialize(activity)) {
                BaseApplication.initialize();
            }
        }
    }

}
