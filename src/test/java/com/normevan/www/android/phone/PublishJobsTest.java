/*
 * Drives the app's publish flows end to end under Robolectric, then checks the saved record in
 * Server and the lists that should show it. Each flow opens the home screen, picks an entry in the
 * footer's publish menu and fills the form: text, category dialogs, the attribute screen, a camera
 * photo, date and time pickers or the map screen. Screens are chained by taking each started
 * intent from the activity's shadow and building the next activity with it, and results are handed
 * back by hand with receiveResult. Bimp.tempSelectBitmap is static state the forms share, so the
 * publish helpers clear it first. Grid counts are checked against its size. Waits on background
 * answers go through Screens.settle, whose result is asserted.
 */
package com.normevan.www.android.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Instrumentation;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.normevan.www.android.phone.upimgutils.Bimp;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;

import standin.server.Server;

/** Publishing from the footer's publish menu, and what the user then sees in the lists. */
@RunWith(RobolectricTestRunner.class)
public class PublishJobsTest {

	/** Taps the footer's publish button on the home screen and then the menu entry; the screen it opens. */
	static <T extends Activity> T fromPublishMenu(int entry, Class<T> screen) {
		// setup() runs the whole create-to-resume sequence, so the footer button is laid out and
		// clickable before the tap.
		Activity home = Robolectric.buildActivity(Home3Activity.class).setup().get();
		home.findViewById(R.id.iv_send).performClick();
		// The menu is read as the latest dialog, so it must be fetched right after the tap and
		// before anything else opens a dialog.
		Dialog menu = ShadowDialog.getLatestDialog();
		menu.findViewById(entry).performClick();
		// Robolectric does not launch started activities; the intent is taken from the shadow and
		// its class is checked, so a wrong menu entry fails here rather than as a cast error
		// later.
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		// Building with the captured intent passes its extras on to the new screen.
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	/** "My releases" from the user centre. */
	static Activity myReleases() {
		Activity center = Robolectric.buildActivity(UCenterInfoActivity.class).setup().get();
		center.findViewById(R.id.ll_uc_myrelease_list).performClick();
		Intent next = shadowOf(center).getNextStartedActivity();
		return Robolectric.buildActivity(MyReleaseListActivity.class, next).setup().get();
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/**
	 * A photo as the user adds one: the grid's add cell, 拍照, and the camera's picture, handed back
	 * after the form restarts, as Android does; the grid then shows it.
	 */
	static void takePhoto(Activity form) {
		GridView grid = (GridView) form.findViewById(R.id.noScrollgridview);
		// The add cell sits just after the picked pictures, so its position is the list size; with
		// nothing picked it is position 0.
		grid.performItemClick(null, Bimp.tempSelectBitmap.size(), 0);
		// The camera/album choice is a popup window, not a dialog, so it is read from the
		// application's shadow.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.item_popupwindows_camera)
				.performClick();
		// The camera request is captured so the reply can use its own intent, which carries the
		// request code the form waits for.
		ShadowActivity.IntentForResult camera = shadowOf(form).getNextStartedActivityForResult();
		// The picture travels as the "data" extra; a 16x16 filled bitmap is enough for the grid to
		// show a cell.
		Bitmap picture = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.RED);
		new Instrumentation().callActivityOnRestart(form);
		shadowOf(form).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", picture));
		// Read after the result, so the size already counts the new photo: for the first photo one
		// picture plus the add cell gives 2.
		assertEquals(Bimp.tempSelectBitmap.size() + 1, grid.getCount());
	}

	/** The edit form's grid once the server's pictures have arrived: each shows. */
	static void picturesShown(Activity form) {
		// On an edit form the pictures are fetched from the server, so this waits until the list
		// has entries and every entry has its bitmap.
		assertTrue(Screens.settle(() -> !Bimp.tempSelectBitmap.isEmpty() && Bimp.tempSelectBitmap.stream().allMatch(p -> p.getBitmap() != null)));
		assertEquals(Bimp.tempSelectBitmap.size() + 1, ((GridView) form.findViewById(R.id.noScrollgridview)).getCount());
	}

	/** Taps the view and waits for the toast. */
	static void tapUntilToast(View v, String toast) {
		v.performClick();
		// The expected toast text doubles as the assertion message, so a timeout names the toast
		// that never came.
		assertTrue(toast, Screens.settle(() -> toast.equals(ShadowToast.getTextOfLatestToast())));
	}

	/** The next screen the activity started, built with its intent. */
	static <T extends Activity> T next(Activity from, Class<T> screen) {
		// Same capture-and-check as the publish menu helper, for any screen that starts another.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	/** An ask-to-buy published by the user through the publish menu; its record. */
	static JSONObject publishAskToBuy(String userCode, String title) {
		// The server, the login and the emptied picture list must all be in place before the form
		// opens.
		Screens.serve();
		Screens.loginAs(userCode);
		Bimp.tempSelectBitmap.clear();
		ReleaseAskToBuyActivity form = fromPublishMenu(R.id.ll_releasehome_qg, ReleaseAskToBuyActivity.class);
		type(form, R.id.et_release_name, title);
		type(form, R.id.et_releasecmdy_desc, "品相完好即可");
		type(form, R.id.et_releasecommodity_price, "800");
		type(form, R.id.et_releasecommodity_num, "2");
		takePhoto(form);
		// This form answers "发布成功." with a full stop, unlike the goods form's "商品发布成功".
		tapUntilToast(form.findViewById(R.id.ll_release_confirm), "发布成功.");
		// The record is found by its title in the "buys" collection.
		return Server.record("buys", "title", title);
	}

	/** Picks a day in the date dialog and confirms it and the time dialog after it. */
	static void pickTime(int year, int month, int day) {
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from zero, so pickTime(2027, 4, 1) sets 1 May 2027.
		date.updateDate(year, month, day);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The time dialog opens only after the date's confirm is handled, so the main looper is
		// idled before it is read as the latest dialog.
		shadowOf(Looper.getMainLooper()).idle();
		((TimePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling again lets the form take in the chosen time before the next step.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** An event of the kind (展览, 沙龙 ...) published by U1003 through the publish menu; its record. */
	static JSONObject publishEvent(String title, String kind) {
		Screens.serve();
		Screens.loginAs("U1003");
		Bimp.tempSelectBitmap.clear();
		ActivityDetailsActivity form = fromPublishMenu(R.id.ll_releasehome_activity, ActivityDetailsActivity.class);
		type(form, R.id.et_activity_name, title);
		type(form, R.id.et_activity_desc, "水彩写生，自带画具");
		type(form, R.id.et_activity_phone, "13800001003");
		form.findViewById(R.id.rl_activity_sendtype).performClick();
		// The type list is a popup; the row whose text equals the kind is tapped, and the
		// assertion fails if there is none.
		assertTrue(BrowseJobsTest.tapRow((ListView) BrowseJobsTest.popup(), kind));
		// place: offline, the first of the map screen's places
		form.findViewById(R.id.rl_activity_seladdr).performClick();
		// Choosing offline in the place dialog is what starts the map screen for a result.
		ShadowDialog.getLatestDialog().findViewById(R.id.bt_activity_offline).performClick();
		ShadowActivity.IntentForResult toMap = shadowOf(form).getNextStartedActivityForResult();
		SelBaiduMapActivity map = Robolectric.buildActivity(SelBaiduMapActivity.class, toMap.intent).setup().get();
		ListView places = (ListView) map.findViewById(R.id.lv_selbaidumap_poi);
		// Position 0 is the first listed place; its address is what the event tests expect as the
		// record's address.
		places.performItemClick(null, 0, 0);
		map.findViewById(R.id.bt_selbaidumap_ok).performClick();
		// The map's own result code and intent are forwarded, so the form sees exactly what the
		// map set.
		shadowOf(form).receiveResult(toMap.intent, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
		form.findViewById(R.id.rl_activity_starttime).performClick();
		// Start 1 May 2027, end 3 May 2027, months being zero-based.
		pickTime(2027, 4, 1);
		form.findViewById(R.id.rl_activity_endtime).performClick();
		pickTime(2027, 4, 3);
		// registration open until a deadline before the start
		form.findViewById(R.id.tv_activity_ip_open).performClick();
		form.findViewById(R.id.tv_activity_overtime_open).performClick();
		form.findViewById(R.id.rl_activity_overtime).performClick();
		// Month 3 is April, so the deadline is 28 April, three days before the 1 May start.
		pickTime(2027, 3, 28);
		takePhoto(form);
		tapUntilToast(form.findViewById(R.id.ll_release_confirm), "发布成功.");
		return Server.record("activities", "title", title);
	}

	/** Picks a category and its child in the form's category dialogs (positions in each list). */
	static void chooseCategory(Activity form, int top, int child) {
		form.findViewById(R.id.rl_releasecmdy_selclass).performClick();
		// Kept so the wait below can tell when the child dialog has replaced it.
		Dialog tops = ShadowDialog.getLatestDialog();
		((ListView) tops.findViewById(R.id.mlv_selgodscls_info)).performItemClick(null, top, 0);
		// The child list comes in a new dialog after the parent tap; waiting for a different
		// latest dialog avoids tapping the parent list twice.
		assertTrue(Screens.settle(() -> ShadowDialog.getLatestDialog() != tops));
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.mlv_selgodscls_info)).performItemClick(null, child, 0);
	}

	/** The attribute screen from the form: the first text field gets the value, then 确定; the screen. */
	static ReleaseAttributeActivity fillAttributes(Activity form, String value) {
		form.findViewById(R.id.rl_release_attribute).performClick();
		ShadowActivity.IntentForResult toAttrs = shadowOf(form).getNextStartedActivityForResult();
		ReleaseAttributeActivity attrs = Robolectric.buildActivity(ReleaseAttributeActivity.class, toAttrs.intent).setup().get();
		ViewGroup fields = (ViewGroup) attrs.findViewById(R.id.ll_releasecommodity_botdomain);
		// The attribute fields are built from a server answer, so the screen has no fields until
		// it arrives.
		assertTrue(Screens.settle(() -> fields.getChildCount() > 0));
		// The value goes into the first text field found depth-first; if there is none the call
		// fails with a null pointer.
		firstEditText(fields).setText(value);
		attrs.findViewById(R.id.bt_releaseattr_confirm).performClick();
		// Only a finishing screen has a result to forward; when validation refuses, the form gets
		// nothing and the caller checks the returned screen.
		if (attrs.isFinishing()) {
			shadowOf(form).receiveResult(toAttrs.intent, shadowOf(attrs).getResultCode(), shadowOf(attrs).getResultIntent());
		}
		return attrs;
	}

	/**
	 * Depth-first in child order: a nested group is searched completely before its later siblings;
	 * null when the tree holds no EditText.
	 */
	static EditText firstEditText(ViewGroup g) {
		for (int i = 0; i < g.getChildCount(); i++) {
			View v = g.getChildAt(i);
			EditText e = v instanceof EditText ? (EditText) v : v instanceof ViewGroup ? firstEditText((ViewGroup) v) : null;
			if (e != null) {
				return e;
			}
		}
		return null;
	}

	/** Goods published by U1001 from the publish menu's entry, in 书画 > 花鸟 after first picking 瓷杂 > 紫砂. */
	static ReleaseCommodityActivity goodsForm(int entry, String title) {
		Screens.serve();
		Screens.loginAs("U1001");
		Bimp.tempSelectBitmap.clear();
		ReleaseCommodityActivity form = fromPublishMenu(entry, ReleaseCommodityActivity.class);
		type(form, R.id.et_release_name, title);
		type(form, R.id.et_releasecmdy_desc, "设色纸本，未装裱");
		Dialog wait = ShadowDialog.getLatestDialog();
		// A dialog shown as the form opens must close before categories are picked, since
		// chooseCategory reads the latest dialog.
		assertTrue(Screens.settle(() -> !wait.isShowing()));
		chooseCategory(form, 1, 1);
		// A second choice replaces the first; the label and the saved category ids must follow the
		// second one.
		chooseCategory(form, 0, 1);
		assertEquals("花鸟", ((TextView) form.findViewById(R.id.tv_releasecommodity_class)).getText().toString());
		// This size is asserted on the saved record's attribute object and after edits.
		fillAttributes(form, "34x34");
		takePhoto(form);
		return form;
	}

	@Test
	public void urgentSaleIsPublishedAndShowsInHomeAndMyReleasesThenEdited() throws Exception {
		ReleaseCommodityActivity form = goodsForm(R.id.ll_releasehome_ykj, "牡丹团扇");
		type(form, R.id.et_releasecommodity_price, "460");
		type(form, R.id.et_releasecommodity_freight, "10");
		type(form, R.id.et_releasecommodity_sendaddr, "北京市东城区");
		form.findViewById(R.id.tv_j_yes).performClick();
		tapUntilToast(form.findViewById(R.id.ll_release_confirm), "商品发布成功");
		JSONObject goods = Server.record("directs", "title", "牡丹团扇");
		// Each menu entry saves its own type; the pid and cid asserted below must come from the
		// second category choice, not the first.
		assertEquals(3, goods.getInt("type"));
		assertEquals(1, goods.getInt("pid"));
		assertEquals(12, goods.getInt("cid"));
		assertEquals("34x34", goods.getJSONObject("attribute").getString("size"));
		Activity home = Robolectric.buildActivity(Home3Activity.class).setup().get();
		ListView feed = (ListView) home.findViewById(R.id.rlv_home3_1);
		// A fresh home screen is built so its feed is loaded after the publish.
		assertTrue(Screens.settle(() -> StartTest.rows(feed).contains("牡丹团扇")));
		ListView mine = (ListView) myReleases().findViewById(R.id.rlv_myrele_info);
		assertTrue(Screens.settle(() -> StartTest.rows(mine).contains("牡丹团扇")));

		// the owner edits the price from the goods detail
		Activity detail = Robolectric.buildActivity(GoodsInfosActivity.class, new Intent().putExtra("code", goods.getString("code")))
				.setup().get();
		// The edit button is tapped only once the detail shows the goods, as the edit screen is
		// built from it.
		assertTrue(Screens.settle(() -> Screens.text(detail).contains("牡丹团扇")));
		detail.findViewById(R.id.bt_footerhandle_edit).performClick();
		ReleaseCommodityActivity edit = next(detail, ReleaseCommodityActivity.class);
		EditText price = (EditText) edit.findViewById(R.id.et_releasecommodity_price);
		// The edit form is filled from the server, so the old price shows up after a wait.
		assertTrue(Screens.settle(() -> "460".equals(price.getText().toString())));
		// The pictures must be in the grid before confirming, as in every edit test here.
		picturesShown(edit);
		price.setText("420");
		tapUntilToast(edit.findViewById(R.id.ll_release_confirm), "修改成功");
		// goods is the object read before the edit; these assertions expect Server.record to have
		// handed back the stored object, which the edit updates.
		assertEquals(420, goods.getInt("price"));
		// The attribute set at publish time must survive an edit that touches only the price.
		assertEquals("34x34", goods.getJSONObject("attribute").getString("size"));
	}

	@Test
	public void auctionIsPublishedWithItsEndTime() throws Exception {
		ReleaseCommodityActivity form = goodsForm(R.id.ll_releasehome_auction, "墨竹小品");
		type(form, R.id.et_releasecommodity_startprice, "300");
		type(form, R.id.et_releasecommodity_freight, "0");
		type(form, R.id.et_releasecommodity_sendaddr, "北京市东城区");
		form.findViewById(R.id.rl_releasecommodity_endtime).performClick();
		ShadowActivity.IntentForResult toTime = shadowOf(form).getNextStartedActivityForResult();
		SelEndTimeActivity sel = Robolectric.buildActivity(SelEndTimeActivity.class, toTime.intent).setup().get();
		AdapterView<?> days = (AdapterView<?>) sel.findViewById(R.id.hlv_seltime_domain);
		assertTrue(Screens.settle(() -> days.getAdapter() != null));
		// Day position 2 and time position 3 are picked; the test checks only that the end lies in
		// the future and is saved.
		days.performItemClick(null, 2, 0);
		((AdapterView<?>) sel.findViewById(R.id.mgl_seltime_timedomain)).performItemClick(null, 3, 0);
		sel.findViewById(R.id.bt_selendtime_confirm).performClick();
		shadowOf(form).receiveResult(toTime.intent, shadowOf(sel).getResultCode(), shadowOf(sel).getResultIntent());
		// The extra is in milliseconds; dividing by 1000 gives the seconds the server stores as
		// endTime.
		long end = shadowOf(sel).getResultIntent().getLongExtra("endtime", 0) / 1000;
		assertTrue(end > System.currentTimeMillis() / 1000);
		tapUntilToast(form.findViewById(R.id.ll_release_confirm), "商品发布成功");
		JSONObject lot = Server.record("products", "title", "墨竹小品");
		assertEquals(0, lot.getInt("type"));
		assertEquals(300, lot.getInt("price"));
		assertEquals(end, lot.getLong("endTime"));
		Activity home = Robolectric.buildActivity(Home3Activity.class).setup().get();
		ListView feed = (ListView) home.findViewById(R.id.rlv_home3_1);
		assertTrue(Screens.settle(() -> StartTest.rows(feed).contains("墨竹小品")));
	}

	@Test
	public void appraisalIsPublishedRatedAndItsAveragesChange() throws Exception {
		ReleaseCommodityActivity form = goodsForm(R.id.ll_releasehome_qj, "紫檀镇纸");
		tapUntilToast(form.findViewById(R.id.ll_release_confirm), "商品发布成功");
		JSONObject goods = Server.record("directs", "title", "紫檀镇纸");
		// The whole record is the message, so a wrong type shows what was saved.
		assertEquals(goods.toString(), 4, goods.getInt("type"));
		Intent open = new Intent().putExtra("code", goods.getString("code"));

		// the owner edits the title: the attributes come with the goods
		Activity detail = Robolectric.buildActivity(AuthenticateDetailsActivity.class, open).setup().get();
		assertTrue(Screens.settle(() -> Screens.text(detail).contains("紫檀镇纸")));
		detail.findViewById(R.id.bt_footerhandle_edit).performClick();
		ReleaseCommodityActivity edit = next(detail, ReleaseCommodityActivity.class);
		EditText name = (EditText) edit.findViewById(R.id.et_release_name);
		assertTrue(Screens.settle(() -> "紫檀镇纸".equals(name.getText().toString())));
		picturesShown(edit);
		name.setText("紫檀镇纸（清）");
		tapUntilToast(edit.findViewById(R.id.ll_release_confirm), "修改成功");
		assertEquals("紫檀镇纸（清）", goods.getString("title"));
		assertEquals("34x34", goods.getJSONObject("attribute").getString("size"));

		// an appraiser rates it from the detail's ratings list
		Screens.loginAs("U1004");
		Activity seen = Robolectric.buildActivity(AuthenticateDetailsActivity.class, open).setup().get();
		assertTrue(Screens.settle(() -> Screens.text(seen).contains("紫檀镇纸（清）")));
		// Before any rating the detail shows no expert review count.
		assertFalse(Screens.text(seen).contains("专家评审"));
		seen.findViewById(R.id.tv_auth_selauthenticate).performClick();
		AuthenticateListActivity list = next(seen, AuthenticateListActivity.class);
		list.findViewById(R.id.ll_auth_btmdomain).performClick();
		AuthenticateActivity rate = next(list, AuthenticateActivity.class);
		int[] bars = { R.id.seekBar1, R.id.seekBar2, R.id.seekBar3, R.id.seekBar4, R.id.seekBar5 };
		// All five bars are set to 85, so every score is the same and the average equals it.
		for (int bar : bars) {
			((SeekBar) rate.findViewById(bar)).setProgress(85);
		}
		type(rate, R.id.et_auth_prices, "3000");
		type(rate, R.id.et_auth_authinfo, "包浆自然，刀工流畅");
		tapUntilToast(rate.findViewById(R.id.bt_authenticate_confirm), "鉴定成功.");

		Activity ratings = Robolectric.buildActivity(AuthenticateListActivity.class, list.getIntent())
				.setup().get();
		ListView experts = (ListView) ratings.findViewById(R.id.rlv_auth_spe);
		assertTrue(Screens.settle(() -> StartTest.rows(experts).contains("王鉴")));
		// A bar value of 85 is shown as 8.5, a tenth of the progress.
		assertTrue(StartTest.rows(experts).contains("价值 8.5分"));
		Activity again = Robolectric.buildActivity(AuthenticateDetailsActivity.class, open).setup().get();
		// A freshly built detail shows one expert review with the 8.5 average.
		assertTrue(Screens.settle(() -> Screens.text(again).contains("专家评审 1人")));
		assertTrue(Screens.text(again).contains("8.5"));
		// collected as an appraisal (type 4), so My collections opens it as one
		tapUntilToast(again.findViewById(R.id.ll_auth_coll), "收藏成功");
		JSONObject kept = Server.record("users", "code", "U1004").getJSONArray("collections").getJSONObject(0);
		// Walks the user's collections until the entry for these goods; if none matches,
		// getJSONObject throws past the end and the test fails.
		for (int i = 0; !goods.getString("code").equals(kept.getString("sourceCode")); i++) {
			kept = Server.record("users", "code", "U1004").getJSONArray("collections").getJSONObject(i);
		}
		// The collection keeps the appraisal type 4, which decides how My collections opens it.
		assertEquals(4, kept.getInt("sourceType"));
		assertEquals("已收藏", ((TextView) again.findViewById(R.id.tv_auth_colltext)).getText().toString());
	}

	@Test
	public void askToBuyIsPublishedWithItsPhotoAndEdited() throws Exception {
		JSONObject buy = publishAskToBuy("U1003", "求购青绿山水扇面");
		assertEquals(800, buy.getInt("price"));
		String photo = buy.getJSONArray("images").getString(0);
		// The photo is stored as an address under the server's upload path.
		assertTrue(photo, photo.startsWith("http://www.artgallery.example/upload/"));
		try (InputStream in = new URL(photo).openStream()) {
			byte[] b = in.readAllBytes();
			// The uploaded file must start with the JPEG start-of-image marker FF D8, so the
			// camera bitmap was sent as a JPEG.
			assertTrue(b.length > 2 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8);
		}
		Activity home = Robolectric.buildActivity(Home3Activity.class).setup().get();
		ListView feed = (ListView) home.findViewById(R.id.rlv_home3_1);
		assertTrue(Screens.settle(() -> StartTest.rows(feed).contains("求购青绿山水扇面")));

		// the owner edits it from its detail
		Intent open = new Intent().putExtra("code", buy.getString("code"));
		Activity detail = Robolectric.buildActivity(AskToBuyDetailsActivity.class, open).setup().get();
		// The description appears only once the detail's data has arrived.
		assertTrue(Screens.settle(() -> Screens.text(detail).contains("品相完好即可")));
		detail.findViewById(R.id.bt_footerhandle_edit).performClick();
		ReleaseAskToBuyActivity edit = next(detail, ReleaseAskToBuyActivity.class);
		EditText price = (EditText) edit.findViewById(R.id.et_releasecommodity_price);
		// The form opens with the saved price before it is changed.
		assertTrue(Screens.settle(() -> "800".equals(price.getText().toString())));
		picturesShown(edit);
		price.setText("1200");
		tapUntilToast(edit.findViewById(R.id.ll_release_confirm), "修改成功.");
		assertEquals(1200, buy.getInt("price"));
		assertEquals("求购青绿山水扇面", buy.getString("title"));
	}

	@Test
	public void eventIsPublishedAndShowsInTheEventsTab() {
		JSONObject event = publishEvent("春日写生会", "展览");
		assertEquals("北京市朝阳区798艺术区", event.optString("address"));
		assertEquals("展览", event.optString("typeName"));
		// the deadline in seconds, as the start
		long deadline = event.optLong("addendtime");
		// With start on 1 May and the deadline on 28 April, the deadline is below the start and
		// within the five days allowed here.
		assertTrue(deadline < event.optLong("startTime") && deadline > event.optLong("startTime") - 5 * 86400);
		Home3Activity home = Robolectric.buildActivity(Home3Activity.class).setup().get();
		// Position 5 is the home tab whose list is rlv_home3_6.
		home.onItemClick(null, null, 5, 0);
		ListView list = (ListView) home.findViewById(R.id.rlv_home3_6);
		assertTrue(Screens.settle(() -> StartTest.rows(list).contains("春日写生会")));
	}

	@Test
	public void eventDetailIsEditedAndDeletedByItsOwner() {
		String code = publishEvent("秋季小品展", "沙龙").optString("code");
		Intent open = new Intent().putExtra("code", code);
		Activity detail = Robolectric.buildActivity(ActivityDetailsInfoActivity.class, open).setup().get();
		assertTrue(Screens.settle(() -> Screens.text(detail).contains("秋季小品展")));
		assertTrue(Screens.text(detail).contains("北京市朝阳区798艺术区"));

		detail.findViewById(R.id.bt_footerhandle_edit).performClick();
		ActivityDetailsActivity edit = next(detail, ActivityDetailsActivity.class);
		EditText name = (EditText) edit.findViewById(R.id.et_activity_name);
		assertTrue(Screens.settle(() -> "秋季小品展".equals(name.getText().toString())));
		// The chosen type is read back into the edit form and must stay after the title edit.
		assertEquals("沙龙", ((TextView) edit.findViewById(R.id.tv_activity_sendtypetext)).getText().toString());
		picturesShown(edit);
		name.setText("秋季小品展（延期）");
		tapUntilToast(edit.findViewById(R.id.ll_release_confirm), "修改成功.");
		assertEquals("秋季小品展（延期）", Server.record("activities", "code", code).optString("title"));
		assertEquals("沙龙", Server.record("activities", "code", code).optString("typeName"));

		// Delete is tapped on the original detail screen, which is still alive after the edit
		// screen was built from it.
		detail.findViewById(R.id.bt_footerhandle_del).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertTrue(Screens.settle(() -> detail.isFinishing()));
		// The code is read from the detail's shadow once it is finishing.
		assertEquals(40414, shadowOf(detail).getResultCode());
		// null from Server.record means no activity with that code is left.
		assertNull(Server.record("activities", "code", code));
	}

	@Test
	public void ownGoodsOfferedToAnAskToBuyShowInItsOffers() {
		// U1003 publishes the ask-to-buy, then U1001 offers goods to it, so offerer and owner
		// differ.
		String code = publishAskToBuy("U1003", "求购黄杨木雕").optString("code");
		Screens.loginAs("U1001");
		Intent open = new Intent().putExtra("code", code);
		Activity detail = Robolectric.buildActivity(AskToBuyDetailsActivity.class, open).setup().get();
		assertTrue(Screens.settle(() -> Screens.text(detail).contains("求购黄杨木雕")));
		detail.findViewById(R.id.ll_ask_up).performClick();
		AskToBuyUpListActivity up = next(detail, AskToBuyUpListActivity.class);
		ListView mine = (ListView) up.findViewById(R.id.rlv_atbuplist_domain);
		// U1001's own goods must be listed before one can be picked.
		assertTrue(Screens.settle(() -> StartTest.rows(mine).contains("花鸟扇面")));
		up.findViewById(R.id.tv_title_right).performClick();
		// The search starts at row 1 and stops at the first row whose text has the goods title; a
		// row past the end would throw.
		int row = 1;
		while (!Screens.text(mine.getAdapter().getView(row, null, mine)).contains("花鸟扇面")) {
			row++;
		}
		mine.performItemClick(null, row, 0);
		// Confirming the pick sends the offer and answers "上传成功".
		tapUntilToast(up.findViewById(R.id.rl_atbuplist_up), "上传成功");

		Activity again = Robolectric.buildActivity(AskToBuyDetailsActivity.class, open).setup().get();
		// A freshly built detail must show the offered goods.
		assertTrue(Screens.settle(() -> Screens.text(again).contains("花鸟扇面")));
		again.findViewById(R.id.ll_ask_moresendbuy).performClick();
		SendDataListActivity offers = next(again, SendDataListActivity.class);
		assertTrue(Screens.settle(() -> Screens.text(offers).contains("花鸟扇面")));
	}

	@Test
	public void newGoodsMadeForAnAskToBuyShowInItsOffers() throws Exception {
		String code = publishAskToBuy("U1003", "求购花鸟小品").optString("code");
		Screens.loginAs("U1004");
		// The form inside the offer screen shares the static picture list, so it is cleared before
		// its photo.
		Bimp.tempSelectBitmap.clear();
		Intent open = new Intent().putExtra("code", code);
		Activity detail = Robolectric.buildActivity(AskToBuyDetailsActivity.class, open).setup().get();
		assertTrue(Screens.settle(() -> Screens.text(detail).contains("求购花鸟小品")));
		detail.findViewById(R.id.ll_ask_up).performClick();
		AskToBuyUpListActivity up = next(detail, AskToBuyUpListActivity.class);
		ListView mine = (ListView) up.findViewById(R.id.rlv_atbuplist_domain);
		assertTrue(Screens.settle(() -> StartTest.rows(mine).contains("木雕笔筒")));
		// the categories come in the answer after the list's
		int[] ticks = { 0 };
		// The condition turns true only on its eleventh check, so settle keeps running long enough
		// for the categories to arrive; its result is not checked.
		Screens.settle(() -> ++ticks[0] > 10);
		// The new-goods form opens inside this same screen, so its fields are found on it.
		up.findViewById(R.id.bt_atbuplist_upnew).performClick();
		type(up, R.id.et_release_name, "工笔花鸟小品");
		type(up, R.id.et_releasecmdy_desc, "绢本设色，镜心");
		type(up, R.id.et_releasecommodity_price, "600");
		type(up, R.id.et_releasecommodity_freight, "0");
		type(up, R.id.et_releasecommodity_sendaddr, "北京市西城区");
		// The same child position as the goods form's second pick, so the cid below is the same
		// 12.
		chooseCategory(up, 0, 1);
		fillAttributes(up, "30x30");
		takePhoto(up);
		tapUntilToast(up.findViewById(R.id.rl_atbuplist_up), "上传成功");
		JSONObject made = Server.record("directs", "title", "工笔花鸟小品");
		assertEquals(12, made.getInt("cid"));
		// The new goods belong to the offering user, not to the ask-to-buy's owner.
		assertEquals("U1004", made.getString("userCode"));

		Activity again = Robolectric.buildActivity(AskToBuyDetailsActivity.class, open).setup().get();
		assertTrue(Screens.settle(() -> Screens.text(again).contains("工笔花鸟小品")));
	}

	@Test
	public void postShowsInHomeAndMyReleasesAndIsDeleted() {
		Screens.serve();
		Screens.loginAs("U1003");
		ReleaseSaySMsgActivity say = fromPublishMenu(R.id.ll_releasehome_ss, ReleaseSaySMsgActivity.class);
		((EditText) say.findViewById(R.id.et_releasesaysmsg_text)).setText("画室新添一盏灯");
		say.findViewById(R.id.tv_title_right).performClick();
		// This screen answers "发布成功" without a full stop and finishes itself.
		assertTrue(Screens.settle(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(say.isFinishing());

		Activity home = Robolectric.buildActivity(Home3Activity.class).setup().get();
		ListView feed = (ListView) home.findViewById(R.id.rlv_home3_1);
		// The feed's text is the message, so a miss shows what the feed held.
		assertTrue(StartTest.rows(feed), Screens.settle(() -> StartTest.rows(feed).contains("画室新添一盏灯")));

		Activity mine = myReleases();
		ListView list = (ListView) mine.findViewById(R.id.rlv_myrele_info);
		assertTrue(Screens.settle(() -> StartTest.rows(list).contains("画室新添一盏灯")));

		// the post's delete, confirmed
		String code = Server.record("says", "title", "画室新添一盏灯").optString("code");
		int row = 0;
		// Stops on an empty list instead of scanning past its end.
		while (!StartTest.rows(list).isEmpty() && !Screens.text(list.getAdapter().getView(row, null, list)).contains("画室新添一盏灯")) {
			row++;
		}
		// The row view comes from the adapter with no recycled view, and its delete button is
		// tapped.
		list.getAdapter().getView(row, null, list).findViewById(R.id.ll_myfriend_del).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertTrue(Screens.settle(() -> "删除成功.".equals(ShadowToast.getTextOfLatestToast())));
		assertNull(Server.record("says", "code", code));
		// The list must no longer show the post once the delete is answered.
		assertFalse(StartTest.rows(list).contains("画室新添一盏灯"));
	}
}
