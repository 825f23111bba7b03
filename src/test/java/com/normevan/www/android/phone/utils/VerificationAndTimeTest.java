/*
 * Needs no Android runtime: both helpers are static and take plain strings or seconds, so each
 * case is one call checked against a fixed result.
 */
package com.normevan.www.android.phone.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The phone-number check of registration and the countdown splits the auction screens show. */
public class VerificationAndTimeTest {

	@Test
	public void registerPhoneIsElevenDigitsStartingWithOne() {
		assertTrue(DataVerificationUtils.checkRegisterPhone("13800000000"));
		assertFalse(DataVerificationUtils.checkRegisterPhone("23800000000"));
		// Ten digits fail even with 1 first, and so does a letter in the last place.
		assertFalse(DataVerificationUtils.checkRegisterPhone("1380000000"));
		assertFalse(DataVerificationUtils.checkRegisterPhone("1380000000a"));
	}

	@Test
	public void countdownSplitsSecondsIntoPaddedParts() {
		// 1 day, 2 hours, 3 minutes, 4 seconds
		assertArrayEquals(new String[] { "01", "02", "03", "04" }, DateTimeUtils.getDHMS(93784));
		// hours are not capped at 24
		assertArrayEquals(new String[] { "25", "00", "00" }, DateTimeUtils.getHMS(90000));
	}
}
