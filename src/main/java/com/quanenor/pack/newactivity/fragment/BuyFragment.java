/*
 * Shows four time-slot pages (8:00, 12:00, 16:00, 20:00) in a ViewPager that is driven by two
 * SlidingTabLayouts and a row of four indicator images. All of these are kept in static fields so
 * the static methods can reach them. onCreateView binds the views, creates the page fragments and
 * picks the slot for the current hour. It then labels the second tab row with each slot's status
 * and selects that page. Swipes and tab taps both go through setCurrentItem and selectIndicator,
 * so pager, tabs and indicator stay in step. onTimeChange repeats the slot choice for an hour
 * passed in and needs onCreateView to have run first, while dispatchIntegers routes a level array
 * to the page class for that hour.
 */
package com.quanenor.pack.newactivity.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.quanenor.pack.BaseApplication;
import com.quanenor.pack.util.CommonUtils;
import com.quanenor.pack.newactivity.buyfragment.FourFragment;
import com.quanenor.pack.newactivity.buyfragment.OneFragment;
import com.quanenor.pack.newactivity.buyfragment.ThreeFragment;
import com.quanenor.pack.newactivity.buyfragment.TwoFragment;
import com.yxxinglin.xzid185227.R;

import java.util.ArrayList;
import java.util.Calendar;

public class BuyFragment extends Fragment implements ViewPager.OnPageChangeListener, OnTabSelectListener {

	/**
	 * Set at the end of onCreateView and read by onResume for the network check.
	 */
	private static FragmentActivity activity;
	private static SlidingTabLayout topTabLayout;
	private static SlidingTabLayout secondTabLayout;
	/**
	 * Holds the four page instances in tab-title order, so index i is the page for slot i.
	 */
	private static ArrayList<Fragment> fragments;
	private static ImageView pageOneIndicator, pageTwoIndicator, pageThreeIndicator, pageFourIndicator;

	private static OneFragment oneFragment;
	private static TwoFragment twoFragment;
	private static ThreeFragment threeFragment;
	private static FourFragment fourFragment;
	private static ViewPager viewPager;

	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.fragment_buy, container, false);
		// Views and fragments must both exist before the tab layouts are bound to them below.
		bindViews(view);
		initFragments();
		// The hour 0–23 of the device clock decides the current slot. For example, hour 14 selects
		// index 1 with the labels ended, rushing, upcoming, upcoming.
		final int currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		int currentIndex = 0;
		String[] secondTabNames = new String[0];
		// Before 8 no slot has started, so page 0 is shown with all four labels set to upcoming.
		if (currentHour < 8) {
			currentIndex = 0;
			secondTabNames = new String[] { "即将开始", "即将开始", "即将开始", "即将开始" };
		} else if (currentHour >=8 && currentHour < 12) {
			currentIndex = 0;
			secondTabNames = new String[] { "正在抢购", "即将开始", "即将开始", "即将开始"};
		} else if (currentHour >= 12 && currentHour < 16) {
			currentIndex = 1;
			secondTabNames = new String[] { "已结束", "正在抢购", "即将开始", "即将开始"};
		} else if (currentHour >= 12 && currentHour < 20) {
			currentIndex = 2;
			secondTabNames = new String[] { "已结束", "已结束", "正在抢购", "即将开始"};
		} else if (currentHour >= 20) {
			currentIndex = 3;
			secondTabNames = new String[] { "已结束", "已结束", "已结束", "正在抢购"};
		}
		// The top row gets fixed slot titles and the second row gets status labels. Both rows are
		// bound to the same pager and fragment list, so either row can drive it.
		topTabLayout.setViewPager(viewPager, new String[] { "8:00", "12:00", "16:00", "20:00"}, getActivity(), fragments);
		secondTabLayout.setViewPager(viewPager, secondTabNames, getActivity(), fragments);
		viewPager.addOnPageChangeListener(this);
		topTabLayout.setOnTabSelectListener(this);
		secondTabLayout.setOnTabSelectListener(this);
		viewPager.setCurrentItem(currentIndex);
		// Called directly because setCurrentItem on the page already shown (index 0) reports no
		// page change to onPageSelected.
		selectIndicator(currentIndex);
		activity = getActivity();
		return view;
	}

	private void bindViews(final View view) {
		viewPager = (ViewPager) view.findViewById(R.id.viewpager);
		topTabLayout = (SlidingTabLayout) view.findViewById(R.id.stl_main);
		secondTabLayout = (SlidingTabLayout) view.findViewById(R.id.stl2_main);
		pageOneIndicator = (ImageView) view.findViewById(R.id.page_one_iv);
		pageTwoIndicator = (ImageView) view.findViewById(R.id.page_two_iv);
		pageThreeIndicator = (ImageView) view.findViewById(R.id.page_three_iv);
		pageFourIndicator = (ImageView) view.findViewById(R.id.page_four_iv);
	}

	private void initFragments() {
		oneFragment = new OneFragment();
		twoFragment = new TwoFragment();
		threeFragment = new ThreeFragment();
		fourFragment = new FourFragment();
		fragments = new ArrayList<Fragment>();
		fragments.add(oneFragment);
		fragments.add(twoFragment);
		fragments.add(threeFragment);
		fragments.add(fourFragment);
	}

	@Override
	public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(final int position) {
		// Keeps the indicator matched to the pager after a swipe. For example, moving from page 1
		// to page 2 leaves only the third image visible.
		viewPager.setCurrentItem(position);
		selectIndicator(position);
	}

	@Override
	public void onPageScrollStateChanged(final int position) {

	}

	@Override
	public void onTabSelect(final int position) {
		// A tap on either tab row moves the pager and the indicator to that slot.
		viewPager.setCurrentItem(position);
		selectIndicator(position);
	}

	@Override
	public void onTabReselect(final int position) {

	}

	@Override
	public void onResume() {
		super.onResume();
		// 回到前台时刷新数据
		if (!BaseApplication.isRequesting) {
			// Only reached when no request is already running. Shared data is refreshed only when
			// the network is available, checked against the activity stored in onCreateView.
			if (CommonUtils.isNetworkAvailable(activity)) {
				BaseApplication.refreshData();
			}
		}
	}

	/**
	 * Makes exactly one of the four images visible for index 0–3. Any other index leaves them as
	 * they were.
	 */
	private static void selectIndicator(final int index) {
		switch (index) {
		case 0:
			pageOneIndicator.setVisibility(View.VISIBLE);
			pageTwoIndicator.setVisibility(View.INVISIBLE);
			pageThreeIndicator.setVisibility(View.INVISIBLE);
			pageFourIndicator.setVisibility(View.INVISIBLE);
			break;
		case 1:
			pageTwoIndicator.setVisibility(View.VISIBLE);
			pageOneIndicator.setVisibility(View.INVISIBLE);
			pageThreeIndicator.setVisibility(View.INVISIBLE);
			pageFourIndicator.setVisibility(View.INVISIBLE);
			break;
		case 2:
			pageThreeIndicator.setVisibility(View.VISIBLE);
			pageOneIndicator.setVisibility(View.INVISIBLE);
			pageTwoIndicator.setVisibility(View.INVISIBLE);
			pageFourIndicator.setVisibility(View.INVISIBLE);
			break;
		case 3:
			pageFourIndicator.setVisibility(View.VISIBLE);
			pageOneIndicator.setVisibility(View.INVISIBLE);
			pageTwoIndicator.setVisibility(View.INVISIBLE);
			pageThreeIndicator.setVisibility(View.INVISIBLE);
			break;
		}
	}

	/**
	 * Static, but it reads the views and fragments stored by the latest onCreateView, so it must
	 * not run before that. For hour 17, for example, it relabels the second row, calls
	 * selectItem(2) on the second page and selectItem(1) on the third, then shows page 2. Hours
	 * below 12 only relabel and move the pager.
	 */
	public static void onTimeChange(final int currentTime) {
		// 时间变化，需要刷新界面tab显示，同时，刷新几个不同的fragment界面显示内容
		int currentIndex = 0;
		// Shows the received hour as a short toast on every call.
		Toast.makeText(BaseApplication.context, "当前时间 " + currentTime, Toast.LENGTH_SHORT).show();
		if (currentTime < 8) {
			currentIndex = 0;
			final String[] secondTabNams = { "即将开始", "即将开始", "即将开始", "即将开始" };
			// Only the second row is rebound with new labels; the top row keeps the titles set in
			// onCreateView.
			secondTabLayout.setViewPager(viewPager, secondTabNams);
		} else if (currentTime >= 8 && currentTime < 12) {
			currentIndex = 0;
			final String[] secondTabNams = { "正在抢购", "即将开始", "即将开始", "即将开始"};
			secondTabLayout.setViewPager(viewPager, secondTabNams);
		} else if (currentTime >= 12 && currentTime < 16) {
			currentIndex = 1;
			final String[] secondTabNams = { "已结束", "正在抢购", "即将开始", "即将开始"};
			secondTabLayout.setViewPager(viewPager, secondTabNams);
			// When a slot begins, the page that just ended gets selectItem(2) and the newly
			// current page gets selectItem(1).
			oneFragment.selectItem(2);
			twoFragment.selectItem(1);
		} else if (currentTime >= 16 && currentTime < 20) {
			currentIndex = 2;
			final String[] secondTabNams = { "已结束", "已结束", "正在抢购", "即将开始"};
			secondTabLayout.setViewPager(viewPager, secondTabNams);
			twoFragment.selectItem(2);
			threeFragment.selectItem(1);
		} else if (currentTime >= 20) {
			currentIndex = 3;
			final String[] secondTabNams = { "已结束", "已结束", "已结束", "正在抢购"};
			secondTabLayout.setViewPager(viewPager, secondTabNams);
			threeFragment.selectItem(2);
			fourFragment.selectItem(1);
		}
		viewPager.setCurrentItem(currentIndex);
		selectIndicator(currentIndex);
	}
	
	/**
	 * 按小时把数据分发到对应的fragment中
	 */
	public static void dispatchIntegers(int timeHour, Integer[] levels) {
		// Hours below 8 match no branch, so the levels are dropped. Hour 13, for example, sends
		// them to TwoFragment. setLevels is static, so no page instance is needed.
		if (timeHour >= 8 && timeHour < 12) {
			OneFragment.setLevels(levels);
		} else if (timeHour >= 12 && timeHour < 16) {
			TwoFragment.setLevels(levels);
		} else if (timeHour >= 16 && timeHour < 20) {
			ThreeFragment.setLevels(levels);
		} else if (timeHour >= 20) {
			FourFragment.setLevels(levels);
		}
	}
}
