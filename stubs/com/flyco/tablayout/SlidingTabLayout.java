/*
 * Stand-in for FlycoTabLayout's SlidingTabLayout (not served for the support library). It hands
 * on to the design TabLayout: one tab per title, kept on the pager's page; a tapped tab moves the
 * pager and is reported to the OnTabSelectListener.
 */
package com.flyco.tablayout;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class SlidingTabLayout extends TabLayout {

    private ViewPager viewPager;
    private OnTabSelectListener listener;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            Tab tab = getTabAt(position);
            if (tab != null && !tab.isSelected()) {
                tab.select();
            }
        }
    };

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                // A tab selected to follow the pager is not a tap.
                if (viewPager != null && viewPager.getCurrentItem() != tab.getPosition()) {
                    viewPager.setCurrentItem(tab.getPosition());
                    if (listener != null) {
                        listener.onTabSelect(tab.getPosition());
                    }
                }
            }

            @Override
            public void onTabUnselected(Tab tab) {
            }

            @Override
            public void onTabReselected(Tab tab) {
                if (listener != null) {
                    listener.onTabReselect(tab.getPosition());
                }
            }
        });
    }

    /**
     * This stub accepts a pager without an adapter, an empty titles array, and a titles count that
     * differs from the page count, unlike FlycoTabLayout, which throws IllegalStateException for
     * each of these. Here empty titles just leave no tabs, and extra or missing titles are not
     * checked.
     */
    public void setViewPager(ViewPager vp, String[] titles) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
        viewPager = vp;
        removeAllTabs();
        for (int i = 0; i < titles.length; i++) {
            addTab(newTab().setText(titles[i]), i == vp.getCurrentItem());
        }
        vp.addOnPageChangeListener(pageListener);
    }

    public void setViewPager(ViewPager vp, String[] titles, FragmentActivity activity, final ArrayList<Fragment> fragments) {
        vp.setAdapter(new FragmentPagerAdapter(activity.getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        setViewPager(vp, titles);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }
}
