/*
 * Callback contract: receives countdown time strings and stage-change notifications.
 */
package com.normevan.www.android.phone.utils;

/**
 * 倒计时更新回调
 */
public interface CountTimerInterface {
	public void setTextCountdown(String[] userTime);

	public void setGoodsStage();
}
