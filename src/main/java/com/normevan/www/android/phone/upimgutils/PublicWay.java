/*
 * Process-wide static state: an int num, initially 9, and a shared list of activities.
 */
package com.normevan.www.android.phone.upimgutils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class PublicWay {
	public static int num = 9;

	public static List<Activity> activityList = new ArrayList<Activity>();
}
