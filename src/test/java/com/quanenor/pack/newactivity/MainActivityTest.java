/*
 * Checks the main screen's four bottom tabs. Each test starts the activity through the shared
 * base, drives tab clicks, and calls assertScreen. That helper confirms that only the selected tab
 * has an orange label and that only the fragment with the matching tag is visible. The second test
 * also recreates the activity and inspects the fragment manager for repeated screens.
 */
package com.quanenor.pack.newactivity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.quanenor.pack.AppTestBase;
import com.quanenor.pack.bean.TabDb;
import com.yxxinglin.xzid185227.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MainActivityTest extends AppTestBase {

    /**
     * Fragment tags in tab order: index i matches tab i and TabDb.getTabsTxt()[i], which is how
     * assertScreen pairs them.
     */
    private static final String[] TAGS = {"video", "task", "buy", "my"};

    @Test
    public void startsOnTheVideoTabAndEachTabShowsItsScreen() {
        start();
        assertEquals(4, tabs().getTabCount());
        assertScreen(0);
        // Ends back on tab 0 so that showing an already added fragment again is covered too.
        for (int i : new int[]{1, 2, 3, 0}) {
            clickTab(i);
            assertScreen(i);
        }
    }

    @Test
    public void aRecreatedActivityHoldsEachScreenOnceAndStartsOnTheVideoTab() {
        start();
        clickTab(2);
        clickTab(3);
        // Tab 3 was selected before recreation; the later assertScreen(0) shows the selection is
        // not carried over.
        activity = controller.recreate().get();
        idle();
        List<String> screens = new ArrayList<>();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Fragments without one of these tags are not collected but are still checked for
            // leftover views.
            if (Arrays.asList(TAGS).contains(fragment.getTag())) {
                screens.add(fragment.getTag());
            }
            // none is left in the views of the activity before
            assertTrue(fragment.getView() == null || fragment.getView().isAttachedToWindow());
        }
        // Comparing with the whole list in order means each tag occurs exactly once, so re-adding
        // screens beside the restored ones fails here.
        assertEquals(Arrays.asList(TAGS), screens);
        assertScreen(0);
        clickTab(3);
        assertScreen(3);
    }

    /**
     * For each of the four tabs, compares the label text, the label colour and the hidden state of
     * the fragment tagged TAGS[i]. A tag that was never added makes findFragmentByTag return null
     * and the test throw.
     */
    private void assertScreen(int selected) {
        int orange = activity.getResources().getColor(R.color._fd7237);
        int grey = activity.getResources().getColor(R.color._808080);
        for (int i = 0; i < 4; i++) {
            TabLayout.Tab tab = tabs().getTabAt(i);
            TextView label = (TextView) tab.getCustomView().findViewById(R.id.foot_tv);
            assertEquals(TabDb.getTabsTxt()[i], label.getText().toString());
            assertEquals(i == selected ? orange : grey, label.getCurrentTextColor());
            boolean hidden = activity.getSupportFragmentManager().findFragmentByTag(TAGS[i]).isHidden();
            if (i == selected) {
                assertFalse(TAGS[i], hidden);
            } else {
                assertTrue(TAGS[i], hidden);
            }
        }
    }
}
