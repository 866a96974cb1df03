/*
 * Exercises the "my" tab: the payout-method and amount toggles, the withdraw button's checks on
 * sign-in days and balance, and the balance and sign-in row redrawn from BaseApplication's static
 * fields. Tests write those fields directly and click through the base helpers. They read icons
 * back as the resource ids their drawables were created from.
 */
package com.quanenor.pack.newactivity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanenor.pack.AppTestBase;
import com.quanenor.pack.BaseApplication;
import com.yxxinglin.xzid185227.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyTest extends AppTestBase {

    private View my() {
        return shown("my");
    }

    /**
     * Compares icons by the mipmap id the drawable was built from rather than by pixels.
     */
    private int image(int id) {
        return shadowOf(((ImageView) my().findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void payoutChoiceMarksOneMethodAndOneAmount() {
        start();
        clickTab(3);
        // The two method icons act as a pair: the chosen one shows zf_type_no and the other
        // zf_type_off.
        click(my(), R.id.chose_zfb_iv);
        assertEquals(R.mipmap.zf_type_off, image(R.id.chose_wx_iv));
        assertEquals(R.mipmap.zf_type_no, image(R.id.chose_zfb_iv));
        click(my(), R.id.chose_wx_iv);
        assertEquals(R.mipmap.zf_type_no, image(R.id.chose_wx_iv));
        assertEquals(R.mipmap.zf_type_off, image(R.id.chose_zfb_iv));

        int[] amounts = {R.id.chose_one_iv, R.id.chose_two_iv, R.id.chose_three_iv};
        // After each amount click, only that icon is on and the other two are off.
        for (int chosen : amounts) {
            click(my(), chosen);
            for (int amount : amounts) {
                assertEquals(amount == chosen ? R.mipmap.price_type_on : R.mipmap.price_type_off, image(amount));
            }
        }
    }

    @Test
    public void withdrawOpensTheOrderWithPriceAndMethod() {
        start();
        clickTab(3);
        // A balance of 20 exactly covers the second amount, which withdrawRulesPerAmount shows
        // costs 20.
        BaseApplication.walletBalance = 20;
        click(my(), R.id.chose_zfb_iv);
        click(my(), R.id.chose_two_iv);
        click(my(), R.id.goto_txbtn_tv);
        assertTrue(BaseApplication.isWithdrawing);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrdderActivity.class.getName(), intent.getComponent().getClassName());

        // Builds the order screen from the captured intent, so the price and method it shows come
        // from the intent's extras.
        OrdderActivity order = Robolectric.buildActivity(OrdderActivity.class, intent).setup().get();
        assertEquals("20.00元", text(order.getWindow().getDecorView(), R.id.price_tv));
        assertEquals("支付宝", text(order.getWindow().getDecorView(), R.id.tx_type_tv));
    }

    @Test
    public void withdrawRulesPerAmount() {
        start();
        clickTab(3);
        // Sign day 4 with a balance of 100 isolates the sign-in rule, so the first toast is the
        // sign-in one.
        BaseApplication.signDay = 4;
        BaseApplication.walletBalance = 100;
        click(my(), R.id.goto_txbtn_tv);
        assertEquals("签到任务未达成", ShadowToast.getTextOfLatestToast());
        BaseApplication.signDay = 5;
        // 4.99 against the default amount of 5 is the boundary: one cent short gives the balance
        // toast and starts nothing, while exactly 5 starts an order priced 5.0.
        BaseApplication.walletBalance = 4.99;
        click(my(), R.id.goto_txbtn_tv);
        assertEquals("账户余额不足", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        BaseApplication.walletBalance = 5;
        click(my(), R.id.goto_txbtn_tv);
        assertEquals(5.0, shadowOf(activity).getNextStartedActivity().getDoubleExtra("price", 0), 0);

        // With sign day 0 the third amount still reaches the balance check, failing at 49.99, and
        // the second amount (20) starts an order, so here the sign-in rule bites only on the
        // default amount.
        BaseApplication.signDay = 0;
        BaseApplication.walletBalance = 49.99;
        click(my(), R.id.chose_three_iv);
        click(my(), R.id.goto_txbtn_tv);
        assertEquals("账户余额不足", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        click(my(), R.id.chose_two_iv);
        click(my(), R.id.goto_txbtn_tv);
        assertEquals(20.0, shadowOf(activity).getNextStartedActivity().getDoubleExtra("price", 0), 0);
    }

    @Test
    public void balanceAndSignInFollowTheSavedState() {
        start();
        BaseApplication.walletBalance = 12.5;
        BaseApplication.signDay = 2;
        // The new static values appear only after a pause and resume, so the tab reads them when
        // it resumes.
        pauseAndResume();
        clickTab(3);
        assertEquals("12.50", text(my(), R.id.mywallet_tv));
        // With signDay 2, the day 2 slot shows done, day 3 is today's slot and day 4 a later one.
        assertEquals(R.mipmap.succ_sing_2, image(R.id.sign_2));
        assertEquals(R.mipmap.today_sign_3, image(R.id.sign_3));
        assertEquals(R.mipmap.end_sign_4, image(R.id.sign_4));
        assertEquals(activity.getString(R.string.my_tag_one), text(my(), R.id.sing_btn_tv));
        // Before today's sign-in the button opens the task tab. After showCustomAd(1) signs day 3,
        // the same button opens the video tab.
        click(my(), R.id.sing_btn_tv);
        assertFalse(activity.getSupportFragmentManager().findFragmentByTag("task").isHidden());

        RewardUtils.showCustomAd(1);
        pauseAndResume();
        assertEquals(R.mipmap.succ_sing_3, image(R.id.sign_3));
        assertEquals(activity.getString(R.string.my_tag_two), text(my(), R.id.sing_btn_tv));
        click(my(), R.id.sing_btn_tv);
        assertFalse(activity.getSupportFragmentManager().findFragmentByTag("video").isHidden());
    }
}
