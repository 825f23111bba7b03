/*
 * Checks, through the real screens under Robolectric, that publishing goods and rating a work are
 * refused when required input is missing. Each refusal is matched against the exact toast text the
 * app shows, and the Server is queried afterwards to confirm no record of the rejected entry
 * exists. Each test starts the Server and writes a logged-in user into the preferences before
 * building any screen.
 */
package com.normevan.www.android.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.Intent;

import com.normevan.www.android.phone.upimgutils.Bimp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.Server;

/** What publishing and rating refuse, with the app's own words. */
@RunWith(RobolectricTestRunner.class)
public class PublishRulesTest {

	@Test
	public void goodsNeedATitleAndTheirRequiredAttributes() {
		Screens.serve();
		Screens.loginAs("U1001");
		// The selected-image list is static and outlives a single test, so it is emptied first and
		// no pictures picked elsewhere carry into this form.
		Bimp.tempSelectBitmap.clear();
		ReleaseCommodityActivity form = PublishJobsTest.fromPublishMenu(R.id.ll_releasehome_yj, ReleaseCommodityActivity.class);
		PublishJobsTest.type(form, R.id.et_releasecmdy_desc, "布面油画");
		PublishJobsTest.type(form, R.id.et_releasecommodity_price, "900");
		PublishJobsTest.type(form, R.id.et_releasecommodity_freight, "0");
		PublishJobsTest.type(form, R.id.et_releasecommodity_sendaddr, "上海市徐汇区");
		// The title field is still empty here, so this first refusal comes before any category has
		// been chosen.
		PublishJobsTest.tapUntilToast(form.findViewById(R.id.ll_release_confirm), "请完善商品信息.");

		// 油画 > 风景: its 尺寸 is required
		Dialog wait = ShadowDialog.getLatestDialog();
		// Waits, for up to about 10 seconds, until the latest dialog has closed before the
		// category is chosen.
		Screens.settle(() -> !wait.isShowing());
		PublishJobsTest.chooseCategory(form, 2, 0);
		// An empty value leaves the required attribute blank, so the attribute screen shows its
		// own refusal and stays open instead of finishing.
		ReleaseAttributeActivity attrs = PublishJobsTest.fillAttributes(form, "");
		assertEquals("请完善商品属性,带*为必填项", ShadowToast.getTextOfLatestToast());
		assertFalse(attrs.isFinishing());
		PublishJobsTest.type(form, R.id.et_release_name, "湖畔晨雾");
		// With the title now filled in but the attributes still incomplete, confirm gives a
		// different refusal. The query below returns null because no goods record with that title
		// was stored.
		PublishJobsTest.tapUntilToast(form.findViewById(R.id.ll_release_confirm), "请完善属性信息.");
		assertNull(Server.record("directs", "title", "湖畔晨雾"));
	}

	@Test
	public void aRatingNeedsAScore() {
		Screens.serve();
		Screens.loginAs("U1002");
		Intent fromDetail = new Intent().putExtra("code", "D4004").putExtra("title", "铜镜求鉴");
		// The list screen is built directly from a work code and title extra rather than reached
		// by clicking through.
		AuthenticateListActivity list = Robolectric.buildActivity(AuthenticateListActivity.class, fromDetail).setup().get();
		list.findViewById(R.id.ll_auth_btmdomain).performClick();
		AuthenticateActivity rate = PublishJobsTest.next(list, AuthenticateActivity.class);
		PublishJobsTest.type(rate, R.id.et_auth_authinfo, "看不准");
		// Only a description is typed. Without a score the confirm tap is refused, the rating
		// screen stays open and no appraisal with that description is stored.
		PublishJobsTest.tapUntilToast(rate.findViewById(R.id.bt_authenticate_confirm), "请为作品评分");
		assertFalse(rate.isFinishing());
		assertNull(Server.record("appraisals", "description", "看不准"));
	}
}
