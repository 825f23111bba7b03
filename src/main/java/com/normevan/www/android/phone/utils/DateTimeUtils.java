/*
 * Converts between date-time strings and epoch values, and splits time gaps into zero-padded day,
 * hour, minute, second and hundredth parts for countdown display. The countdown methods that take
 * a pair of strings first call getTime on each yyyy-MM-dd HH:mm:ss string. They then take the
 * absolute difference and split it. getHMSHS, getHMS and getDHMS do the same split on a gap the
 * caller already holds. Each method creates its own formatter, and every formatter except
 * getShowTime's uses the default time zone. The seven-day methods parse a yyyy-MM-dd string with
 * getTimeYMD and step a Calendar forward one day at a time.
 */
package com.normevan.www.android.phone.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateTimeUtils {
	/**
	 * @MethodName: getTime
	 * @Description: 得到毫秒数;
	 * @param user_time
	 * @return
	 * @ReturnType long
	 */
	public static long getTime(String user_time) {
		// Stays 0 when parsing throws for any reason, so a failed parse yields the epoch rather
		// than an exception.
		long re_time = 0;
		// A new formatter on each call means no SimpleDateFormat instance is shared, since that
		// class is not thread-safe.
		SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		try {
			Date d = mSimpleDateFormat.parse(user_time);
			re_time = d.getTime();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return re_time;
	}
	
	/**
	 * @MethodName: getTimeYMD
	 * @Description: 得到毫秒数;
	 * @param user_time
	 * @return
	 * @ReturnType 	long
	 */
	public static long getTimeYMD(String user_time) {
		// Only the date is parsed, so the result is local midnight of that day in the default
		// zone, or 0 if parsing throws.
		long re_time = 0;
		SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat(
					"yyyy-MM-dd");
		try {
			Date d = mSimpleDateFormat.parse(user_time);
			re_time = d.getTime();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return re_time;
	}

	/**
	 * @MethodName: getStrTime
	 * @Description: 得到时间 格式：yyyy-MM-dd HH:mm:ss;
	 * @param cc_time
	 * @return
	 * @ReturnType String
	 */
	public static String getStrTime(long cc_time) {
		SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		// cc_time is in seconds; multiplying by 1000L in long arithmetic gives the epoch
		// milliseconds that Date expects.
		String re_StrTime = mSimpleDateFormat
				.format(new Date(cc_time * 1000L));
		return re_StrTime;
	}

	public static String getLLTime(long cc_time) {
		SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat(
				"yyyyMMddHHmmss");
		// Takes the same seconds input as getStrTime but prints only digits, so every value in
		// years 1000 to 9999 formats as 14 characters.
		String re_StrTime = mSimpleDateFormat
				.format(new Date(cc_time * 1000L));
		return re_StrTime;
	}
	
	/**
	 * @MethodName: getdyhm
	 * @Description: 得到时间 格式：MM月dd日 HH:mm;
	 * @param cc_time
	 * @return
	 * @ReturnType String
	 */
	public static String getdyhm(long cc_time) {
		SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat(
				"MM月dd日 HH:mm");
		// Every field is zero-padded to two digits, so a time of 9:05 on the 3rd prints with
		// leading zeros.
		String re_StrTime = mSimpleDateFormat
				.format(new Date(cc_time * 1000L));
		return re_StrTime;
	}

	/**
	 * @MethodName: getStr2Time
	 * @Description: 得到时间 格式：yyyy-MM-dd HH:mm:ss;
	 * @param cc_time
	 * @return
	 * @ReturnType String
	 */
	public static String getStr2Time(long cc_time) {
		SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		// Unlike the other formatters here, cc_time is already in milliseconds and is not scaled.
		String re_StrTime = mSimpleDateFormat
				.format(new Date(cc_time));
		return re_StrTime;
	}

	/**
	 * @MethodName: getStrYMDTime
	 * @Description: 得到时间 格式：yyyy-MM-dd;
	 * @param cc_time
	 * @return
	 * @ReturnType String
	 */
	public static String getStrYMDTime(long cc_time) {
		SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		// The input is in seconds, and the time of day is dropped from the output.
		String re_StrTime = mSimpleDateFormat
				.format(new Date(cc_time * 1000L));
		return re_StrTime;
	}

	/**
	 * 
	 * @param goodsDate
	 *            要倒计时的时间 yyyy-MM-dd HH:mm:ss
	 * @param currentSystemDate
	 *            服务器当前时间 yyyy-MM-dd HH:mm:ss
	 * @return
	 */
	public static String[] getDiffDateDHMS(String goodsDate,
			String currentSystemDate) {

		String[] result = new String[4];
		// Dividing by 1000 turns both values into whole seconds before the split.
		long goodsDateMills = getTime(goodsDate) / 1000;
		long currentSystemDateMills = getTime(currentSystemDate) / 1000;
		// Math.abs gives the same gap whichever time is earlier.
		long diffDateMills = Math.abs(goodsDateMills - currentSystemDateMills);
		// Each unit comes from what is left after the larger units are subtracted; for 90061 s
		// that is 1 day, 1 hour, 1 minute and 1 second, giving 01, 01, 01, 01.
		String day = diffDateMills / (60 * 60 * 24) + "";
		String hour = ((diffDateMills - Integer.parseInt(day) * 60 * 60 * 24) / (60 * 60)) + "";
		String minute = ((diffDateMills - Integer.parseInt(hour) * 60 * 60 - Integer
				.parseInt(day) * 60 * 60 * 24) / 60)
				+ "";
		String second = (diffDateMills - Integer.parseInt(hour) * 60 * 60
				- Integer.parseInt(day) * 60 * 60 * 24 - Integer
				.parseInt(minute) * 60)
				+ "";

		// Only one leading zero is added, so a count of 100 days or more keeps its full width.
		if (day.length() < 2) {
			day = "0" + day;
		}
		result[0] = day;
		if (hour.length() < 2) {
			hour = "0" + hour;
		}
		result[1] = hour;
		if (minute.length() < 2) {
			minute = "0" + minute;
		}
		result[2] = minute;
		if (second.length() < 2) {
			second = "0" + second;
		}
		result[3] = second;
		return result;
	}

	/**
	 * 
	 * @param goodsDate
	 *            要倒计时的时间 yyyy-MM-dd HH:mm:ss
	 * @param currentSystemDate
	 *            服务器当前时间 yyyy-MM-dd HH:mm:ss
	 * @return
	 */
	public static String[] getDiffDateHMSHS(String goodsDate,
			String currentSystemDate) {

		String[] result = new String[4];
		long goodsDateMills = getTime(goodsDate);
		long currentSystemDateMills = getTime(currentSystemDate);
		long diffDateMills = Math.abs(goodsDateMills - currentSystemDateMills);

		// Hours are not wrapped at 24, so a 30-hour gap yields 30.
		String hour = (diffDateMills / (60 * 60 * 1000)) + "";
		String minute = ((diffDateMills - Integer.parseInt(hour) * 60L * 60 * 1000) / (60 * 1000))
				+ "";
		String second = ((diffDateMills - Integer.parseInt(hour) * 60L * 60 * 1000 - Integer
				.parseInt(minute) * 60 * 1000) / 1000)
				+ "";

		// hundredths of a second, minus one
		String hSecond = ((diffDateMills - Integer.parseInt(hour) * 60L * 60 * 1000 - Integer
				.parseInt(minute) * 60 * 1000 - Integer.parseInt(second) * 1000)/10 -1)
				+ "";

		if (hour.length() < 2) {
			hour = "0" + hour;
		}
		result[0] = hour;
		if (minute.length() < 2) {
			minute = "0" + minute;
		}
		result[1] = minute;
		if (second.length() < 2) {
			second = "0" + second;
		}
		result[2] = second;
		
		// result[3] is set only when the part below one second is at least 10 ms; otherwise that
		// slot stays null, so callers must allow for a null fourth entry.
		if(Integer.parseInt(hSecond)>=0){
			if(hSecond.length() < 2){
				hSecond = "0" + hSecond;
			}
			result[3] = hSecond;
		}
		return result;
	}

	/**
	 * 
	 * @param goodsDate
	 *            要倒计时的时间 yyyy-MM-dd HH:mm:ss
	 * @param currentSystemDate
	 *            服务器当前时间 yyyy-MM-dd HH:mm:ss
	 * @return
	 */
	public static String[] getDiffDateHMS(String goodsDate,
			String currentSystemDate) {

		String[] result = new String[3];
		// The gap is in whole seconds, and with no day field the hour count can exceed 24.
		long goodsDateMills = getTime(goodsDate) / 1000;
		long currentSystemDateMills = getTime(currentSystemDate) / 1000;
		long diffDateMills = Math.abs(goodsDateMills - currentSystemDateMills);

		String hour = (diffDateMills / (60 * 60)) + "";
		String minute = ((diffDateMills - Integer.parseInt(hour) * 60 * 60) / 60)
				+ "";
		String second = (diffDateMills - Integer.parseInt(hour) * 60 * 60 - Integer
				.parseInt(minute) * 60)
				+ "";

		if (hour.length() < 2) {
			hour = "0" + hour;
		}
		result[0] = hour;
		if (minute.length() < 2) {
			minute = "0" + minute;
		}
		result[1] = minute;
		if (second.length() < 2) {
			second = "0" + second;
		}
		result[2] = second;
		return result;
	}

	/**
	 * 
	 * @param goodsDate
	 *            要倒计时的时间 yyyy-MM-dd HH:mm:ss
	 * @param currentSystemDate
	 *            服务器当前时间 yyyy-MM-dd HH:mm:ss
	 * @return
	 */
	public static long getDiffDateMills(String goodsDate,
			String currentSystemDate) {
		// Returns the absolute gap in milliseconds, which is the unit getHMSHS expects.
		long goodsDateMills = getTime(goodsDate);
		long currentSystemDateMills = getTime(currentSystemDate);
		long diffDateMills = Math.abs(goodsDateMills - currentSystemDateMills);
		return diffDateMills;
	}

	public static String[] getHMSHS(long diffMills) {
		String[] result = new String[4];
		// For 3723450 ms the split is 1 hour, 2 minutes and 3 seconds, with 450 ms left over;
		// 450/10 - 1 = 44, so the result is 01, 02, 03, 44.
		String hour = (diffMills / (60 * 60 * 1000)) + "";
		String minute = ((diffMills - Integer.parseInt(hour) * 60L * 60 * 1000) / (60 * 1000))
				+ "";
		String second = ((diffMills - Integer.parseInt(hour) * 60L * 60 * 1000 - Integer
				.parseInt(minute) * 60 * 1000) / 1000)
				+ "";

		// hundredths of a second, minus one
		String hSecond = ((diffMills - Integer.parseInt(hour) * 60L * 60 * 1000 - Integer
				.parseInt(minute) * 60 * 1000 - Integer.parseInt(second) * 1000)/10 -1)
				+ "";

		if (hour.length() < 2) {
			hour = "0" + hour;
		}
		result[0] = hour;
		if (minute.length() < 2) {
			minute = "0" + minute;
		}
		result[1] = minute;
		if (second.length() < 2) {
			second = "0" + second;
		}
		result[2] = second;
		
		// A leftover under 10 ms makes hSecond -1, which leaves result[3] null.
		if(Integer.parseInt(hSecond)>=0){
			if(hSecond.length() < 2){
				hSecond = "0" + hSecond;
			}
			result[3] = hSecond;
		}
		return result;
	}

	// diffMills is taken as a number of seconds here
	public static String[] getHMS(long diffMills) {
		String[] result = new String[3];
		// For 3725 seconds the split is hour 1, minute 2, second 5, giving 01, 02, 05.
		String hour = (diffMills / (60 * 60)) + "";
		String minute = ((diffMills - Integer.parseInt(hour) * 60 * 60) / 60)
				+ "";
		String second = (diffMills - Integer.parseInt(hour) * 60 * 60 - Integer
				.parseInt(minute) * 60)
				+ "";

		if (hour.length() < 2) {
			hour = "0" + hour;
		}
		result[0] = hour;
		if (minute.length() < 2) {
			minute = "0" + minute;
		}
		result[1] = minute;
		if (second.length() < 2) {
			second = "0" + second;
		}
		result[2] = second;
		return result;
	}

	// diffMills is taken as a number of seconds here
	public static String[] getDHMS(long diffMills) {
		String[] result = new String[4];
		// Uses the same split as getDiffDateDHMS, applied to a seconds value passed in directly.
		String day = diffMills / (60 * 60 * 24) + "";
		String hour = ((diffMills - Integer.parseInt(day) * 60 * 60 * 24) / (60 * 60)) + "";
		String minute = ((diffMills - Integer.parseInt(hour) * 60 * 60 - Integer
				.parseInt(day) * 60 * 60 * 24) / 60)
				+ "";
		String second = (diffMills - Integer.parseInt(hour) * 60 * 60
				- Integer.parseInt(day) * 60 * 60 * 24 - Integer
				.parseInt(minute) * 60)
				+ "";

		if (day.length() < 2) {
			day = "0" + day;
		}
		result[0] = day;

		if (hour.length() < 2) {
			hour = "0" + hour;
		}
		result[1] = hour;
		if (minute.length() < 2) {
			minute = "0" + minute;
		}
		result[2] = minute;
		if (second.length() < 2) {
			second = "0" + second;
		}
		result[3] = second;
		return result;
	}
	
	public static int getDay(){
	    // Reads the day of the month, 1 to 31, from the current time in the default time zone.
	    Calendar cal = Calendar.getInstance();  
	    int day = cal.get(Calendar.DAY_OF_MONTH);  
	    
	    return day;
	}
	
	public static String getShowTime(long milliseconds) {  
        // 获取日历函数  
        Calendar calendar = Calendar.getInstance();  
        SimpleDateFormat dateFormat =null;  
        // 设置毫秒数  
        calendar.setTimeInMillis(milliseconds);
        // 判断是否大于60分钟，如果大于就显示小时。设置日期格式 
        if(milliseconds/(1000*60) > 60){
        	dateFormat = new SimpleDateFormat("HH:mm:ss");
        }else {
        	dateFormat = new SimpleDateFormat("mm:ss");
		}
        // With UTC, the milliseconds format as an elapsed duration without any shift from the
        // device zone; under HH, 24 hours or more wraps back to 00.
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return dateFormat.format(calendar.getTime());  
    }
	
	public static String[] getAfterCurrSenvenDates(String serverTime){
		
		String[] senvenDates = new String[7];
		// Entry 0 is the input itself, with a newline inserted before the first dash to match the
		// yyyy\n-MM-dd layout of the other entries.
		senvenDates[0] = serverTime.replaceFirst("-", "\n-");
		
		// If serverTime fails to parse, timestamp is 0 and the following days are counted from the
		// epoch.
		long timestamp = getTimeYMD(serverTime);
		Calendar calendar = Calendar.getInstance(); 
		calendar.setTimeInMillis(timestamp);
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy\n-MM-dd");
		for(int i=1; i<7; i++){
			// A day past the end of the month relies on the Calendar's default lenient mode to
			// roll over; for example, day 32 of a 31-day month becomes the 1st of the next month.
			int day = calendar.get(Calendar.DAY_OF_MONTH) + 1;
			calendar.set(Calendar.DAY_OF_MONTH, day);
			String senvenDate = dateFormat.format(calendar.getTime());
			senvenDates[i] = senvenDate;
		}
		return senvenDates;
	}
	
	public static String[] getLastSevenDayMD(String serverTime){
		
		String[] senvenDates = new String[7];
		
		long timestamp = getTimeYMD(serverTime);
		Calendar calendar = Calendar.getInstance(); 
		calendar.setTimeInMillis(timestamp);
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd");
		for(int i=0; i<7; i++){
			int day;
			// The first pass sets the same day again, so entry 0 is the input date and entries 1
			// to 6 are the six days after it, each as MM-dd.
			if(i == 0){
				day = calendar.get(Calendar.DAY_OF_MONTH);
			}else{
				day = calendar.get(Calendar.DAY_OF_MONTH) + 1;
			}
			calendar.set(Calendar.DAY_OF_MONTH, day);
			String senvenDate = dateFormat.format(calendar.getTime());
			senvenDates[i] = senvenDate;
		}
		return senvenDates;
	}
	
}
