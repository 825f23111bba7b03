/*
 * Behaves the same as MCountDownTimer: each tick sends whole remaining seconds, split by
 * DateTimeUtils.getDHMS, to the listener, and the finish calls setGoodsStage.
 */
package com.normevan.www.android.phone.utils;

import android.os.CountDownTimer;

/**
 * 倒计时，回调剩余的天时分秒
 */
public class MCountDownTimerNew extends CountDownTimer {
	
	public CountTimerInterface mCountTimerInterface;

	public MCountDownTimerNew(long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
	}

	@Override
	public void onFinish() {
		//倒计时结束回调
		if (mCountTimerInterface != null) {
			mCountTimerInterface.setGoodsStage();
		}
	}

	@Override
	public void onTick(long millisUntilFinished) {
		//设置倒计时回调
		String[] dhms = DateTimeUtils.getDHMS(millisUntilFinished / 1000);
		if (mCountTimerInterface != null) {
			mCountTimerInterface.setTextCountdown(dhms);
		}
	}
	
	public void setCountTimerInterface(CountTimerInterface listener) {
		this.mCountTimerInterface = listener;
	}

}
