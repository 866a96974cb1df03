/*
 * Drives the wallet page, where the user picks a payment type and one of three withdrawal amounts,
 * starts a withdrawal, and sees the balance and five-day sign-in progress. onClick records the
 * choices in paymentType and priceIndex and swaps the images that mark them. These values are read
 * only when the withdraw button is tapped, which checks BaseApplication's signDay and
 * walletBalance before opening OrdderActivity. onResume asks BaseApplication to refresh shared
 * data, then redraws the balance and sign icons from BaseApplication's current values. walletText
 * and activity are static, so refreshBalance can be called from outside once onCreateView has run.
 */
package com.quanenor.pack.newactivity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quanenor.pack.BaseApplication;
import com.quanenor.pack.util.CommonUtils;
import com.quanenor.pack.newactivity.MainActivity;
import com.quanenor.pack.newactivity.OrdderActivity;
import com.yxxinglin.xzid185227.R;

import java.text.DecimalFormat;

public class MyFragment extends Fragment implements View.OnClickListener {

	View view;
	/**
	 * Set in onCreateView. It is used to start OrdderActivity and for the network check, and the
	 * null check in onResume relies on it.
	 */
	private static Activity activity;

	ImageView wechatChoice, alipayChoice;
	ImageView priceOneChoice, priceTwoChoice, priceThreeChoice;
	TextView withdrawButton;
	ImageView sign1Icon, sign2Icon, sign3Icon, sign4Icon, sign5Icon;
	TextView signButton;
	/**
	 * Static so refreshBalance can update it without an instance. It refers to the view from the
	 * latest onCreateView.
	 */
	static TextView walletText;
	/**
	 * Always shows two decimals, so 12.5 appears as 12.50 and 3 as 3.00.
	 */
	static DecimalFormat decimalFormat = new DecimalFormat("0.00");

	// 0微信，1支付宝
	int paymentType = 0;
	// 0是5元， 1是20元，2是50元
	int priceIndex = 0;

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_my, container, false);
		walletText = (TextView) view.findViewById(R.id.mywallet_tv);
		wechatChoice = (ImageView) view.findViewById(R.id.chose_wx_iv);
		alipayChoice = (ImageView) view.findViewById(R.id.chose_zfb_iv);
		priceOneChoice = (ImageView) view.findViewById(R.id.chose_one_iv);
		priceTwoChoice = (ImageView) view.findViewById(R.id.chose_two_iv);
		priceThreeChoice = (ImageView) view.findViewById(R.id.chose_three_iv);
		withdrawButton = (TextView) view.findViewById(R.id.goto_txbtn_tv);
		sign1Icon = (ImageView) view.findViewById(R.id.sign_1);
		sign2Icon = (ImageView) view.findViewById(R.id.sign_2);
		sign3Icon = (ImageView) view.findViewById(R.id.sign_3);
		sign4Icon = (ImageView) view.findViewById(R.id.sign_4);
		sign5Icon = (ImageView) view.findViewById(R.id.sign_5);
		signButton = (TextView) view.findViewById(R.id.sing_btn_tv);
		activity = getActivity(); // 当前fragment所属的Activity对象

		wechatChoice.setOnClickListener(this);
		alipayChoice.setOnClickListener(this);
		priceOneChoice.setOnClickListener(this);
		priceTwoChoice.setOnClickListener(this);
		priceThreeChoice.setOnClickListener(this);
		withdrawButton.setOnClickListener(this);
		signButton.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(final View v) {
		// Payment and amount taps only change fields and images; nothing is submitted until the
		// withdraw button is tapped.
		switch (v.getId()) {
		case R.id.chose_wx_iv:
			paymentType = 0;
			// The chosen option gets zf_type_no and the other option gets zf_type_off.
			wechatChoice.setImageResource(R.mipmap.zf_type_no);
			alipayChoice.setImageResource(R.mipmap.zf_type_off);
			break;
		case R.id.chose_zfb_iv:
			paymentType = 1;
			wechatChoice.setImageResource(R.mipmap.zf_type_off);
			alipayChoice.setImageResource(R.mipmap.zf_type_no);
			break;
		case R.id.chose_one_iv:
			// 5元
			priceIndex = 0;
			// Exactly one amount image is marked on at a time, matching priceIndex.
			priceOneChoice.setImageResource(R.mipmap.price_type_on);
			priceTwoChoice.setImageResource(R.mipmap.price_type_off);
			priceThreeChoice.setImageResource(R.mipmap.price_type_off);
			break;
		case R.id.chose_two_iv:
			// 20元
			priceIndex = 1;
			priceOneChoice.setImageResource(R.mipmap.price_type_off);
			priceTwoChoice.setImageResource(R.mipmap.price_type_on);
			priceThreeChoice.setImageResource(R.mipmap.price_type_off);
			break;
		case R.id.chose_three_iv:
			// 50元
			priceIndex = 2;
			priceOneChoice.setImageResource(R.mipmap.price_type_off);
			priceTwoChoice.setImageResource(R.mipmap.price_type_off);
			priceThreeChoice.setImageResource(R.mipmap.price_type_on);
			break;
		case R.id.goto_txbtn_tv:
			// 是否满足5天签到的要求
			if (priceIndex == 0) {
				if (BaseApplication.signDay >= 5) {
					if (BaseApplication.walletBalance >= 5) {
						// The flag is raised only after every check has passed, just before the
						// order screen starts.
						BaseApplication.isWithdrawing = true;
						final Intent intent = new Intent(activity, OrdderActivity.class);
						// The amount goes as a double under price, and the selected payment type
						// goes as an int under txType.
						intent.putExtra("price", 5.00d);
						intent.putExtra("txType", paymentType);
						activity.startActivity(intent);
					} else {
						Toast.makeText(BaseApplication.context, "账户余额不足", Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(BaseApplication.context, "签到任务未达成", Toast.LENGTH_SHORT).show();
				}
			} else if (priceIndex == 1) {
				if (BaseApplication.walletBalance >= 20) {
					BaseApplication.isWithdrawing = true;
					final Intent intent = new Intent(activity, OrdderActivity.class);
					intent.putExtra("price", 20.00d);
					intent.putExtra("txType", paymentType);
					activity.startActivity(intent);
				} else {
					Toast.makeText(BaseApplication.context, "账户余额不足", Toast.LENGTH_SHORT).show();
				}
			} else if (priceIndex == 2) {
				if (BaseApplication.walletBalance >= 50) {
					BaseApplication.isWithdrawing = true;
					final Intent intent = new Intent(activity, OrdderActivity.class);
					intent.putExtra("price", 50.00d);
					intent.putExtra("txType", paymentType);
					activity.startActivity(intent);
				} else {
					Toast.makeText(BaseApplication.context, "账户余额不足", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case R.id.sing_btn_tv:
			// If not signed today, the user is sent to the task tab; otherwise to the video tab,
			// through static MainActivity methods.
			if (!BaseApplication.signedToday) {
				// 未签到
				MainActivity.selectTaskTab();
			} else {
				// 已签到
				MainActivity.selectVideoTab();
			}
			break;
		}
	}

	/**
	 * Shows BaseApplication.walletBalance as it stands at the moment of the call.
	 */
	public static void refreshBalance() {
		walletText.setText(decimalFormat.format(BaseApplication.walletBalance));
	}

	/**
	 * For signDay n in 0–4, the first n icons show done, icon n+1 shows today and the rest show
	 * upcoming; a value of 5 marks all five done. Any other value leaves the icons unchanged,
	 * while the button label still follows signedToday.
	 */
	private void refreshSignIcons() {
		switch (BaseApplication.signDay) {
		case 0:
			sign1Icon.setImageResource(R.mipmap.today_sign_1);
			sign2Icon.setImageResource(R.mipmap.end_sign_2);
			sign3Icon.setImageResource(R.mipmap.end_sign_3);
			sign4Icon.setImageResource(R.mipmap.end_sign_4);
			sign5Icon.setImageResource(R.mipmap.end_sign_5);
			break;
		case 1:
			sign1Icon.setImageResource(R.mipmap.succ_sing_1);
			sign2Icon.setImageResource(R.mipmap.today_sign_2);
			sign3Icon.setImageResource(R.mipmap.end_sign_3);
			sign4Icon.setImageResource(R.mipmap.end_sign_4);
			sign5Icon.setImageResource(R.mipmap.end_sign_5);
			break;
		case 2:
			sign1Icon.setImageResource(R.mipmap.succ_sing_1);
			sign2Icon.setImageResource(R.mipmap.succ_sing_2);
			sign3Icon.setImageResource(R.mipmap.today_sign_3);
			sign4Icon.setImageResource(R.mipmap.end_sign_4);
			sign5Icon.setImageResource(R.mipmap.end_sign_5);
			break;
		case 3:
			sign1Icon.setImageResource(R.mipmap.succ_sing_1);
			sign2Icon.setImageResource(R.mipmap.succ_sing_2);
			sign3Icon.setImageResource(R.mipmap.succ_sing_3);
			sign4Icon.setImageResource(R.mipmap.today_sign_4);
			sign5Icon.setImageResource(R.mipmap.end_sign_5);
			break;
		case 4:
			sign1Icon.setImageResource(R.mipmap.succ_sing_1);
			sign2Icon.setImageResource(R.mipmap.succ_sing_2);
			sign3Icon.setImageResource(R.mipmap.succ_sing_3);
			sign4Icon.setImageResource(R.mipmap.succ_sing_4);
			sign5Icon.setImageResource(R.mipmap.today_sign_5);
			break;
		case 5:
			sign1Icon.setImageResource(R.mipmap.succ_sing_1);
			sign2Icon.setImageResource(R.mipmap.succ_sing_2);
			sign3Icon.setImageResource(R.mipmap.succ_sing_3);
			sign4Icon.setImageResource(R.mipmap.succ_sing_4);
			sign5Icon.setImageResource(R.mipmap.succ_sing_5);
			break;
		}
		if (!BaseApplication.signedToday) {
			// getText needs the fragment to be attached, which holds when this runs from onResume.
			signButton.setText(getText(R.string.my_tag_one));
		} else {
			signButton.setText(getText(R.string.my_tag_two));
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The refresh is skipped while a request is running or the network is down. The redraw
		// below still uses whatever values BaseApplication holds right now.
		if (!BaseApplication.isRequesting) {
			if (CommonUtils.isNetworkAvailable(activity)) {
				BaseApplication.refreshData();
			}
		}
		// activity is only assigned in onCreateView, so a non-null value means the views have been
		// looked up at least once.
		if (activity != null) {
			refreshBalance();
			refreshSignIcons();
		}
	}

}
