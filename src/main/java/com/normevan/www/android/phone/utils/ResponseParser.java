/*
 * Turns the server's JSON replies into the app's bean objects and lists, with one static method
 * per kind of reply. A caller first turns the raw text into a JSONObject with
 * responseParse2JSONObject and then passes that object to the matching parser. List parsers walk
 * one array (mostly "data", some "rows", "users", "banners", "product", "category" or "banner")
 * and fill one new bean per element. Every public method except responseParse2SaySList catches
 * JSONException around all its reads, prints the trace and returns what it had built so far, so a
 * missing or mistyped key yields a partly filled bean or a list cut short at the bad element. The
 * class holds no state, and the private packing helpers let the feed parsers apply one field
 * mapping to both a plain entry and the nested body of a reprinted one.
 */
package com.normevan.www.android.phone.utils;

import android.content.Context;
import android.text.TextUtils;

import com.normevan.www.android.phone.adapter.AuctionDetailBean;
import com.normevan.www.android.phone.anim.SortModel;
import com.normevan.www.android.phone.domain.ActivityBean;
import com.normevan.www.android.phone.domain.ActivityInfosBean;
import com.normevan.www.android.phone.domain.AddressBean;
import com.normevan.www.android.phone.domain.AskToBuyBean;
import com.normevan.www.android.phone.domain.AuctionListBean;
import com.normevan.www.android.phone.domain.AuthenticateBean;
import com.normevan.www.android.phone.domain.AuthenticateDetails;
import com.normevan.www.android.phone.domain.BailParamsBean;
import com.normevan.www.android.phone.domain.BankBindBean;
import com.normevan.www.android.phone.domain.BannerBean;
import com.normevan.www.android.phone.domain.BargainBean;
import com.normevan.www.android.phone.domain.BargainMsgBean;
import com.normevan.www.android.phone.domain.ClassTypeBean;
import com.normevan.www.android.phone.domain.CollectInfo;
import com.normevan.www.android.phone.domain.CommentBean;
import com.normevan.www.android.phone.domain.CoreBean;
import com.normevan.www.android.phone.domain.DiscountBean;
import com.normevan.www.android.phone.domain.ExpertBean;
import com.normevan.www.android.phone.domain.ForgetStep2Bean;
import com.normevan.www.android.phone.domain.GoodsBean;
import com.normevan.www.android.phone.domain.GoodsClassBean;
import com.normevan.www.android.phone.domain.GoodsInfosBean;
import com.normevan.www.android.phone.domain.GradeBean;
import com.normevan.www.android.phone.domain.Index2ListBean;
import com.normevan.www.android.phone.domain.LootHeaderBean;
import com.normevan.www.android.phone.domain.MarketListBean;
import com.normevan.www.android.phone.domain.OrderDetailBean;
import com.normevan.www.android.phone.domain.OrderDetailPayInfoBean;
import com.normevan.www.android.phone.domain.OrderDetailsLikeGoodsBean;
import com.normevan.www.android.phone.domain.OrderListBean;
import com.normevan.www.android.phone.domain.OtherUC;
import com.normevan.www.android.phone.domain.PriceRecordBean;
import com.normevan.www.android.phone.domain.PublicBean;
import com.normevan.www.android.phone.domain.RecommendUserBean;
import com.normevan.www.android.phone.domain.ReleaseGoodsInfo;
import com.normevan.www.android.phone.domain.ReturnApplyEnd;
import com.normevan.www.android.phone.domain.ReturnApplyWaitCheckBean;
import com.normevan.www.android.phone.domain.SalesReturnBean;
import com.normevan.www.android.phone.domain.SaySayBean;
import com.normevan.www.android.phone.domain.ScheduleBean;
import com.normevan.www.android.phone.domain.ScheduleDetailBean;
import com.normevan.www.android.phone.domain.SelledBean;
import com.normevan.www.android.phone.domain.SendDataBean;
import com.normevan.www.android.phone.domain.ServerAddressBean;
import com.normevan.www.android.phone.domain.SynchronousCatalogBean;
import com.normevan.www.android.phone.domain.SynchronousGoodsBean;
import com.normevan.www.android.phone.domain.SyncronousCurrentBean;
import com.normevan.www.android.phone.domain.SystemMessBean;
import com.normevan.www.android.phone.domain.ThumbBean;
import com.normevan.www.android.phone.domain.UcImgBean;
import com.normevan.www.android.phone.domain.UnReadMsgBean;
import com.normevan.www.android.phone.domain.UserBean;
import com.normevan.www.android.phone.domain.UserInfo;
import com.normevan.www.android.phone.domain.WalletConsumeBean;
import com.normevan.www.android.phone.domain.WalletPayFundBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 响应解析器 对接口返回的json字符串进行解析
 * 
 */
public class ResponseParser {
	/**
	 * 解析响应json
	 * 
	 * @return
	 */
	public static JSONObject responseParse2JSONObject(String result) {
		// Returns null instead of throwing when the text is not a JSON object: empty text, a
		// top-level array such as [] and malformed input all land in the catch. The other parsers
		// only catch JSONException, so passing this null result straight to one of them throws
		// NullPointerException; callers must check it first.
		JSONObject resultJb = null;
		try {
			resultJb = new JSONObject(result);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultJb;
	}

	/**
	 * 解析成商品列表对象
	 * 
	 * @param resultJb
	 *            已解析为JSONObject的响应json
	 * @param context
	 * @return
	 */
	public static List<GoodsBean> responseParse2OnlienGoodsList(Context context,
			JSONObject resultJb) {
		// Each element of the required "data" array becomes one GoodsBean. A missing "data" key,
		// or any missing or mistyped field, ends the loop at that element: the catch keeps the
		// beans already added and drops the rest. For example, a reply of five items whose third
		// lacks "views" comes back holding two.
		List<GoodsBean> list = new ArrayList<GoodsBean>();
		try {
			JSONArray goodssJb = resultJb.getJSONArray("data");

			for (int i = 0; i < goodssJb.length(); i++) {

				JSONObject goodsJb = goodssJb.getJSONObject(i);

				GoodsBean gb = new GoodsBean();
				gb.setProductCode(goodsJb.getString("code"));
				gb.setTitle(goodsJb.getString("title"));
				// getInt converts a number or a numeric string and drops any fraction, so a
				// currentPrice of 99.9 is stored as 99. The start and end times are read as longs
				// and kept in whatever unit the server sends.
				gb.setPrice(goodsJb.getInt("currentPrice"));
				gb.setStartTime(goodsJb.getLong("startTime"));
				gb.setEndTime(goodsJb.getLong("endTime"));
				gb.setOnlookers(goodsJb.getInt("views"));
				gb.setPriceNum(goodsJb.getInt("auctions"));
				gb.setPic(goodsJb.getString("thumb"));
				gb.setStatus(goodsJb.getInt("status"));
				// Both schedule keys are required on every goods item. An item that lacks either
				// one ends the list at that item, even if every earlier key was present.
				gb.setScheduleType(goodsJb.getInt("scheduleType"));
				gb.setScheduleCode(goodsJb.getString("scheduleCode"));

				list.add(gb);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The returned list is never null. After a failure it holds only the goods parsed before
		// the failing element.
		return list;
	}

	/**
	 * 解析日程列表
	 * 
	 * @param resultJb
	 *            已解析为JSONObject的响应json
	 * @param context
	 * @return
	 */
	public static List<ScheduleBean> responseParse2ScheduleList(Context context,
			JSONObject resultJb) {
		List<ScheduleBean> list = new ArrayList<ScheduleBean>();
		try {

			// Every element of "data" must carry all twelve keys read below, or the list ends at
			// that element. The schedules keep the server's order.
			JSONArray scheduleJbs = resultJb.getJSONArray("data");

			for (int i = 0; i < scheduleJbs.length(); i++) {

				JSONObject scheduleJb = scheduleJbs.getJSONObject(i);
				ScheduleBean sb = new ScheduleBean();
				// The schedule's identifier comes from "code" and its picture from "pic", while
				// the goods list above reads its picture from "thumb".
				sb.setScheduleCode(scheduleJb.getString("code"));
				sb.setTitle(scheduleJb.getString("title"));
				sb.setPic(scheduleJb.getString("pic"));
				sb.setStartTime(scheduleJb.getLong("startTime"));
				sb.setEndTime(scheduleJb.getLong("endTime"));
				sb.setEnrollNum(scheduleJb.getInt("enrollNum"));
				sb.setPriceNum(scheduleJb.getInt("priceNum"));
				sb.setProductCount(scheduleJb.getInt("productCount"));
				sb.setStatus(scheduleJb.getInt("status"));
				sb.setIsReminder(scheduleJb.getInt("isReminder"));
				sb.setType(scheduleJb.getInt("type"));
				sb.setViews(scheduleJb.getInt("views"));

				list.add(sb);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 订单列表
	 */
	public static List<OrderListBean> responseParse2SOrderList(Context context,
			JSONObject resultJb) {
		List<OrderListBean> listResult = new ArrayList<OrderListBean>();
		try {
			// Each order row is flattened into an OrderListBean. The operate_list array nested in
			// every row becomes a list of name and act pairs.
			JSONArray jsonData = resultJb.getJSONArray("data");
			for (int i = 0; i < jsonData.length(); i++) {
				JSONObject orderListJb = jsonData.getJSONObject(i);
				OrderListBean orderList = new OrderListBean();
				orderList.setOrder_sn(orderListJb.getString("order_sn"));
				orderList.setComposite_status(orderListJb
						.getString("composite_status"));
				orderList.setComposite_status_text(orderListJb
						.getString("composite_status_text"));
				orderList.setGoods_amount(orderListJb.getString("goods_amount"));
				orderList.setOrder_amount(orderListJb.getString("order_amount"));
				// pay_id, online_type and product_type must be integers or numeric strings, and
				// add_time is read as a long. The status, amounts and codes stay as the server's
				// text.
				orderList.setPay_id(orderListJb.getInt("pay_id"));
				orderList.setOnlineType(orderListJb.getInt("online_type"));
				orderList.setAdd_time(orderListJb.getLong("add_time"));
				orderList.setTitle(orderListJb.getString("title"));
				orderList.setProduct_code(orderListJb.getString("product_code"));
				orderList.setThumb(orderListJb.getString("thumb"));
				orderList.setProduct_type(orderListJb.getInt("product_type"));
				orderList.setSellerCode(orderListJb.getString("sellerCode"));
				// operate_list is required even when empty: a row without it throws and ends the
				// whole list at that row, before the row is added.
				JSONArray jsonOperateList = orderListJb
						.getJSONArray("operate_list");
				// An empty operate_list leaves the bean's operation list unset instead of setting
				// an empty list, so readers of getOl get whatever the bean holds by default.
				if (jsonOperateList.length() != 0) {
					List<OrderListBean.OperateList> olList = new ArrayList<OrderListBean.OperateList>();
					for (int j = 0; j < jsonOperateList.length(); j++) {
						JSONObject jsonObject = jsonOperateList.getJSONObject(j);
						// OperateList is an inner class, so each instance is created through the
						// outer orderList bean it belongs to.
						OrderListBean.OperateList ol = orderList.new OperateList();
						ol.setName(jsonObject.getString("name"));
						ol.setAct(jsonObject.getString("act"));
						olList.add(ol);
					}
					orderList.setOl(olList);
				}
				listResult.add(orderList);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return listResult;
	}

	/**
	 * 订单详情
	 * 
	 * @param context
	 * @param resultJb
	 * @return
	 */
	public static OrderDetailBean responseParse2OrderDetail(Context context,
			JSONObject resultJb) {
		OrderDetailBean mOrderDetail = new OrderDetailBean();
		try {
			// The reply holds two required objects, "order" and "address". If "order" is missing
			// nothing is filled and a bean with default values comes back.
			JSONObject jsonOrder = resultJb.getJSONObject("order");
			mOrderDetail.setOrderId(jsonOrder.getInt("id"));
			mOrderDetail.setOrderSn(jsonOrder.getString("orderSn"));
			mOrderDetail.setPayId(jsonOrder.getInt("payId"));
			mOrderDetail.setUserCode(jsonOrder.getString("userCode"));
			mOrderDetail.setShippingId(jsonOrder.getInt("shippingId"));
			mOrderDetail.setGoodsAmount(jsonOrder.getString("goodsAmount"));
			mOrderDetail.setOrderAmount(jsonOrder.getString("orderAmount"));
			mOrderDetail.setAddTime(jsonOrder.getLong("addTime"));
			mOrderDetail.setProductCode(jsonOrder.getString("productCode"));
			mOrderDetail.setTitle(jsonOrder.getString("title"));
			mOrderDetail.setThumb(jsonOrder.getString("thumb"));
			mOrderDetail.setStartPrice(jsonOrder.getString("startprice"));
			mOrderDetail.setFreight(jsonOrder.getString("freight"));
			mOrderDetail.setServerTime(jsonOrder.getLong("serverTime"));
			mOrderDetail.setProductType(jsonOrder.getInt("productType"));
			// The address object is read after all the order fields, so a failure here still
			// returns a bean with its order fields set but no address attached.
			JSONObject jsonAddress = resultJb.getJSONObject("address");
			AddressBean mAddress = new AddressBean();
			mAddress.setAddressCode(jsonAddress.getString("addressCode"));
			// Only addressCode is required. The contact, phone and region keys are read only when
			// the code is non-empty, so {"addressCode":""} yields an AddressBean holding just the
			// empty code, and that bean is still attached to the order.
			if (!TextUtils.isEmpty(mAddress.getAddressCode())) {
				mAddress.setReceiveName(jsonAddress.getString("contacts"));
				mAddress.setPhoneNumber(jsonAddress.getString("phone"));
				mAddress.setArea(jsonAddress.getString("area"));
				mAddress.setProvinces(jsonAddress.getString("provinces"));
				mAddress.setCities(jsonAddress.getString("cities"));
				mAddress.setCounty(jsonAddress.getString("county"));
			}
			mOrderDetail.setmAddress(mAddress);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mOrderDetail;
	}

	/**
	 * Builds the user's receiving addresses from the "data" array, and each element needs all
	 * eleven keys read below. A failure at one element keeps the addresses before it and drops
	 * that element and every later one.
	 */
	public static List<AddressBean> responseParse2ReceiveAddressList(
			Context context, JSONObject resultJb) {
		List<AddressBean> addressList = new ArrayList<AddressBean>();

		try {
			JSONArray jsonDatas = resultJb.getJSONArray("data");
			if (jsonDatas == null) {
				return addressList;
			}

			for (int i = 0; i < jsonDatas.length(); i++) {
				JSONObject jsonData = jsonDatas.getJSONObject(i);
				AddressBean address = new AddressBean();
				address.setAddressId(jsonData.getInt("id"));
				address.setAddressCode(jsonData.getString("code"));
				address.setReceiveName(jsonData.getString("contacts"));
				address.setPhoneNumber(jsonData.getString("phone"));
				// zipcode goes through getInt, so a string postcode such as "012345" loses its
				// leading zero and becomes 12345. isdefault is kept as an int flag.
				address.setPostNumber(jsonData.getInt("zipcode"));
				address.setArea(jsonData.getString("area"));
				address.setAddressDetail(jsonData.getString("address"));
				address.setDefaultReceiveAddress(jsonData.getInt("isdefault"));
				address.setProvinces(jsonData.getString("provinces"));
				address.setCities(jsonData.getString("cities"));
				address.setCounty(jsonData.getString("county"));
				addressList.add(address);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return addressList;
	}

	/**
	 * 获取服务器级联地址
	 * @param context
	 * @param resultJb
	 * @return
	 */
	public static List<ServerAddressBean> responseParse2ServerAddr(
			Context context, JSONObject resultJb) {
		List<ServerAddressBean> serverAddrList = new ArrayList<ServerAddressBean>();
		try {
			// Each element of "data" becomes one ServerAddressBean. The server's "pid" key is
			// stored through setUpid, and id, name, level and pid must all be present or the list
			// stops at that element.
			JSONArray jsonData = resultJb.getJSONArray("data");
			for (int i = 0; i < jsonData.length(); i++) {
				JSONObject jsonAddr = jsonData.getJSONObject(i);
				ServerAddressBean serverAddr = new ServerAddressBean();
				serverAddr.setId(jsonAddr.getInt("id"));
				serverAddr.setName(jsonAddr.getString("name"));
				serverAddr.setLevel(jsonAddr.getInt("level"));
				serverAddr.setUpid(jsonAddr.getInt("pid"));
				serverAddrList.add(serverAddr);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return serverAddrList;
	}

	/**
	 * 订单详情： 付款详情
	 * 
	 * @param context
	 * @param resultJb
	 * @return
	 */
	public static OrderDetailPayInfoBean responseParse2OrderDetailPayInfo(
			Context context, JSONObject resultJb) {
		OrderDetailPayInfoBean mOrderDetailPayInfoBean = new OrderDetailPayInfoBean();
		try {
			// The required "order" object supplies the order, timing and coupon fields. Its "id"
			// is kept as text here, while responseParse2OrderDetail reads the same key as an int.
			JSONObject jsonOrder = resultJb.getJSONObject("order");
			mOrderDetailPayInfoBean.setOrderId(jsonOrder.getString("id"));
			mOrderDetailPayInfoBean.setOrderSn(jsonOrder.getString("orderSn"));
			mOrderDetailPayInfoBean.setPayId(jsonOrder.getInt("payId"));
			mOrderDetailPayInfoBean.setOnlineType(jsonOrder.getInt("onlineType"));
			mOrderDetailPayInfoBean.setUserCode(jsonOrder.getString("userCode"));
			mOrderDetailPayInfoBean.setShippingId(jsonOrder.getInt("shippingId"));
			mOrderDetailPayInfoBean.setGoodsAmount(jsonOrder
					.getString("goodsAmount"));
			mOrderDetailPayInfoBean.setOrderAmount(jsonOrder
					.getString("orderAmount"));
			mOrderDetailPayInfoBean.setAddTime(jsonOrder.getLong("addTime"));
			mOrderDetailPayInfoBean.setOrderStatus(jsonOrder
					.getString("compositeStatus"));
			mOrderDetailPayInfoBean.setOrderStatusText(jsonOrder
					.getString("compositeStatusText"));
			mOrderDetailPayInfoBean.setProductType(jsonOrder
					.getInt("productType"));
			// confirmTime is read as text, but payTime and deliveryTime are read as longs. A
			// non-numeric payTime therefore ends the parse here and leaves every later field
			// unset.
			mOrderDetailPayInfoBean
					.setConfirmTime(jsonOrder.getString("confirmTime"));
			mOrderDetailPayInfoBean.setPayTime(jsonOrder.getLong("payTime"));
			mOrderDetailPayInfoBean.setDeliveryTime(jsonOrder
					.getLong("deliveryTime"));
			mOrderDetailPayInfoBean.setProductCode(jsonOrder
					.getString("productCode"));
			mOrderDetailPayInfoBean.setTitle(jsonOrder.getString("title"));
			mOrderDetailPayInfoBean.setThumb(jsonOrder.getString("thumb"));
			mOrderDetailPayInfoBean.setStartPrice(jsonOrder
					.getString("startprice"));
			mOrderDetailPayInfoBean.setCoupon(jsonOrder.getString("coupon"));
			mOrderDetailPayInfoBean.setCouponPrice(jsonOrder
					.getString("couponPrice"));
			mOrderDetailPayInfoBean.setFreight(jsonOrder.getString("freight"));
			mOrderDetailPayInfoBean
					.setServerTime(jsonOrder.getLong("serverTime"));
			mOrderDetailPayInfoBean.setGetTime(jsonOrder.getString("getTime"));
			mOrderDetailPayInfoBean.setPayType(jsonOrder.getString("payType"));
			// "products" must exist as an array. When it is empty no list is set on the bean;
			// otherwise every element must hold all seven keys read below.
			JSONArray jsonProducts = resultJb.getJSONArray("products");
			if (jsonProducts != null && jsonProducts.length() > 0) {
				List<OrderDetailsLikeGoodsBean> orderDetailsLikeGoodsList = new ArrayList<OrderDetailsLikeGoodsBean>();
				for (int i = 0; i < jsonProducts.length(); i++) {
					OrderDetailsLikeGoodsBean mOrderDetailsLikeGoods = new OrderDetailsLikeGoodsBean();
					JSONObject jsonProduct = jsonProducts.getJSONObject(i);
					mOrderDetailsLikeGoods.setCode(jsonProduct
							.getString("code"));
					mOrderDetailsLikeGoods.setTitle(jsonProduct
							.getString("title"));
					// The product entries use the lower-case keys "starttime" and "endtime",
					// unlike the camel-case keys of the order object.
					mOrderDetailsLikeGoods.setStartTime(jsonProduct
							.getLong("starttime"));
					mOrderDetailsLikeGoods.setEndTime(jsonProduct
							.getLong("endtime"));
					mOrderDetailsLikeGoods.setStatus(jsonProduct
							.getInt("status"));
					mOrderDetailsLikeGoods.setThumb(jsonProduct
							.getString("thumb"));
					mOrderDetailsLikeGoods.setServerTime(jsonProduct
							.getLong("serverTime"));
					orderDetailsLikeGoodsList.add(mOrderDetailsLikeGoods);
				}
				mOrderDetailPayInfoBean
						.setOrderDetailLike(orderDetailsLikeGoodsList);
			}
			// The "address" and "users" objects are required and are read last, so a reply missing
			// either still returns the order and product fields already set. Only contacts, phone
			// and area are taken from the address.
			JSONObject jsonAddress = resultJb.getJSONObject("address");
			if (jsonAddress != null) {
				mOrderDetailPayInfoBean
						.setContacts(jsonAddress.getString("contacts"));
				mOrderDetailPayInfoBean.setPhone(jsonAddress.getString("phone"));
				mOrderDetailPayInfoBean.setArea(jsonAddress.getString("area"));
			}

			// The "users" object's userCode, userName and avatar are stored on the bean under
			// seller-prefixed setters.
			JSONObject jsonSeller = resultJb.getJSONObject("users");
			if (jsonSeller != null) {
				mOrderDetailPayInfoBean.setSellerUserCode(jsonSeller
						.getString("userCode"));
				mOrderDetailPayInfoBean.setSellerUserName(jsonSeller
						.getString("userName"));
				mOrderDetailPayInfoBean.setSellerAvatar(jsonSeller
						.getString("avatar"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mOrderDetailPayInfoBean;
	}

	/**
	 * 日程详情
	 * 
	 * @param context
	 * @param resultJb
	 * @return
	 */
	public static ScheduleDetailBean responseParse2ScheduleDetail(
			Context context, JSONObject resultJb) {
		ScheduleDetailBean scheduleDetail = new ScheduleDetailBean();
		try {
			// The schedule fields sit at the top level of the reply rather than under "data", and
			// the schedule's goods come from its "data" array.
			scheduleDetail.setScheduleCode(resultJb.getString("code"));
			scheduleDetail.setTitle(resultJb.getString("title"));
			scheduleDetail.setPic(resultJb.getString("thumb"));
			scheduleDetail.setStartTime(resultJb.getLong("startTime"));
			scheduleDetail.setEndTime(resultJb.getLong("endTime"));
			scheduleDetail.setServerTime(resultJb.getLong("serverTime"));
			scheduleDetail.setOnlookers(resultJb.getInt("onlookers"));
			scheduleDetail.setEnrollNum(resultJb.getInt("enrollNum"));
			scheduleDetail.setPriceNum(resultJb.getInt("priceNum"));
			scheduleDetail.setProductCount(resultJb.getInt("productCount"));
			scheduleDetail.setStatus(resultJb.getInt("status"));
			scheduleDetail.setType(resultJb.getInt("type"));
			scheduleDetail.setIsReminder(resultJb.getInt("isReminder"));
			// The goods here use the "onlookers", "priceNum" and "pic" keys, not the "views",
			// "auctions" and "thumb" keys that responseParse2OnlienGoodsList reads, and no
			// schedule fields are read per item.
			JSONArray jsonData = resultJb.getJSONArray("data");

			// An empty "data" array leaves the goods list unset on the bean. A missing one throws
			// and ends the parse with the schedule fields already filled.
			if (jsonData.length() > 0) {
				List<GoodsBean> goodsList = new ArrayList<GoodsBean>();
				for (int i = 0; i < jsonData.length(); i++) {
					GoodsBean goods = new GoodsBean();
					JSONObject jsonDataObj = jsonData.getJSONObject(i);
					goods.setProductCode(jsonDataObj.getString("code"));
					goods.setTitle(jsonDataObj.getString("title"));
					goods.setPrice(jsonDataObj.getInt("currentPrice"));
					goods.setStartTime(jsonDataObj.getLong("startTime"));
					goods.setEndTime(jsonDataObj.getLong("endTime"));
					goods.setOnlookers(jsonDataObj.getInt("onlookers"));
					goods.setPriceNum(jsonDataObj.getInt("priceNum"));
					goods.setPic(jsonDataObj.getString("pic"));
					goods.setStatus(jsonDataObj.getInt("status"));

					goodsList.add(goods);
				}
				scheduleDetail.setGoodss(goodsList);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return scheduleDetail;
	}

	/**
	 * 用户信息
	 * @param resultJb
	 * @return UserInfo
	 */
	public static UserInfo responseParse2UserInfo(JSONObject resultJb) {
		UserInfo mUserInfo = new UserInfo();
		try {
			// All fields come from the "data" object. The bean is returned from inside the try on
			// success and again after the catch, so a failure hands back the same instance holding
			// only the fields read before the failing key.
			JSONObject jsonData = resultJb.getJSONObject("data");
			mUserInfo.setId(jsonData.getInt("id"));
			mUserInfo.setCode(jsonData.getString("code"));
			mUserInfo.setUsername(jsonData.getString("username"));
			mUserInfo.setAvatar(jsonData.getString("avatar"));
			mUserInfo.setPhone(jsonData.getString("phone"));
			mUserInfo.setEmail(jsonData.getString("email"));
			// level, integral, type, the message and collection counts, levelNum and levelMax must
			// be integers or numeric strings. sex and birth are kept as text.
			mUserInfo.setLevel(jsonData.getInt("level"));
			mUserInfo.setSignature(jsonData.getString("signature"));
			mUserInfo.setIntegral(jsonData.getInt("integral"));
			mUserInfo.setHobby(jsonData.getString("hobby"));
			mUserInfo.setType(jsonData.getInt("type"));
			mUserInfo.setSex(jsonData.getString("sex"));
			mUserInfo.setBirth(jsonData.getString("birth"));
			mUserInfo.setOrder_message_count(jsonData
					.getInt("order_message_count"));
			mUserInfo.setAuction_message_count(jsonData
					.getInt("auction_message_count"));
			mUserInfo.setCollection_count(jsonData.getInt("collection_count"));
			mUserInfo.setLevelNum(jsonData.getInt("levelNum"));
			mUserInfo.setLevelName(jsonData.getString("levelName"));
			mUserInfo.setLevelMax(jsonData.getInt("levelMax"));
			mUserInfo.setBg(jsonData.getString("bg"));
			return mUserInfo;
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return mUserInfo;
	}

	/**
	 * 我的收藏列表
	 * 
	 * @param context
	 * @param resultJb
	 * @return
	 */
	public static List<CollectInfo> responseParse2CollectList(Context context,
			JSONObject resultJb) {
		List<CollectInfo> mCollectInfoList = new ArrayList<CollectInfo>();
		try {
			JSONArray jsonDatas = resultJb.getJSONArray("data");
			// The length is read once. An array with no elements returns the empty list before the
			// loop runs.
			int length = jsonDatas.length();
			if (length <= 0) {
				return mCollectInfoList;
			}

			for (int i = 0; i < length; i++) {
				JSONObject jsonData = jsonDatas.getJSONObject(i);
				CollectInfo mCollect = new CollectInfo();
				mCollect.setUserCode(jsonData.getString("userCode"));
				mCollect.setUserName(jsonData.getString("userName"));
				mCollect.setAvatar(jsonData.getString("avatar"));
				mCollect.setSignature(jsonData.getString("signature"));
				mCollect.setSourceCode(jsonData.getString("sourceCode"));
				mCollect.setTitle(jsonData.getString("title"));
				// "attachment" must be present on every entry. Each of its elements is an object
				// whose "images" value is collected, and an empty array leaves the attachment list
				// unset.
				JSONArray jsonAttachments = jsonData.getJSONArray("attachment");
				if (jsonAttachments != null && jsonAttachments.length() > 0) {
					List<String> attachmentList = new ArrayList<String>();
					for (int j = 0; j < jsonAttachments.length(); j++) {
						attachmentList.add(jsonAttachments.getJSONObject(j)
								.getString("images"));
					}
					mCollect.setAttachmentList(attachmentList);
				}
				// These three keys are read after the attachments, so an entry whose attachment
				// parsing fails is never added and the list stops there.
				mCollect.setSourceType(jsonData.getInt("sourceType"));
				mCollect.setDescription(jsonData.getString("description"));
				mCollect.setCreated(jsonData.getLong("created"));
				mCollectInfoList.add(mCollect);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mCollectInfoList;
	}

	/**
	 * 退款/退货 等待商家审核
	 * 
	 * @param context
	 * @param resultJb
	 * @return
	 */
	public static ReturnApplyWaitCheckBean responseParse2ReturnApplyWaitCheck(
			Context context, JSONObject resultJb) {
		ReturnApplyWaitCheckBean returnApplyWaitCheck = new ReturnApplyWaitCheckBean();
		try {
			// Status, type, dates, amount and reason code are read from the top level of the
			// reply, which is the refund record itself rather than a wrapper with "data".
			returnApplyWaitCheck.setStatus(resultJb.getInt("status"));
			returnApplyWaitCheck.setType(resultJb.getInt("type"));
			returnApplyWaitCheck.setApplyTime(resultJb.getLong("applyTime"));
			returnApplyWaitCheck.setOrder_sn(resultJb.getString("order_sn"));
			returnApplyWaitCheck.setNum(resultJb.getInt("num"));
			returnApplyWaitCheck.setAmount(resultJb.getString("amount"));
			returnApplyWaitCheck.setReson(resultJb.getInt("reson"));
			// Here "images" is an array of plain strings read with getString, not objects with an
			// "images" key as in most other parsers. An object element would be stored as its JSON
			// text, and an empty array leaves the list unset.
			JSONArray jsonImages = resultJb.getJSONArray("images");
			if (jsonImages != null && jsonImages.length() > 0) {
				List<String> images = new ArrayList<String>();
				for (int i = 0; i < jsonImages.length(); i++) {
					images.add(jsonImages.getString(i));
				}
				returnApplyWaitCheck.setImages(images);
			}

			returnApplyWaitCheck.setContents(resultJb.getString("contents"));
			returnApplyWaitCheck.setEndTime(resultJb.getLong("endTime"));
			returnApplyWaitCheck.setServerTime(resultJb.getLong("serverTime"));
			returnApplyWaitCheck.setReason_text(resultJb.getString("reason_text"));
			returnApplyWaitCheck.setVerifyContents(resultJb.getString("verifyContents"));
			returnApplyWaitCheck.setAddressCode(resultJb.getString("addressCode"));
			returnApplyWaitCheck.setAddress(resultJb.getString("address"));
			// The user comes from the required "users" object, and its "type" is stored as text
			// through setUserType. A missing "users" object leaves the bean with every field above
			// set but no user.
			JSONObject jsonUsers = resultJb.getJSONObject("users");
			UserBean users = new UserBean();
			users.setUsercode(jsonUsers.getString("userCode"));
			users.setUserName(jsonUsers.getString("userName"));
			users.setAvater(jsonUsers.getString("avatar"));
			users.setPhone(jsonUsers.getString("phone"));
			users.setSignture(jsonUsers.getString("signature"));
			users.setUserType(jsonUsers.getString("type"));
			returnApplyWaitCheck.setUser(users);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return returnApplyWaitCheck;
	}

	/**
	 * 退款/退货 审核操作结束
	 * 
	 * @param context
	 * @param resultJb
	 * @return
	 */
	public static ReturnApplyEnd responseParse2ReturnApplyEnd(Context context,
			JSONObject resultJb) {
		ReturnApplyEnd mReturnApplyEnd = new ReturnApplyEnd();
		try {
			// Only status and productId are integers. The times, amount and express values stay as
			// the server's text, and a missing key leaves that field and every later one at the
			// bean's default.
			mReturnApplyEnd.setStatus(resultJb.getInt("status"));
			mReturnApplyEnd.setApplyTime(resultJb.getString("applyTime"));
			mReturnApplyEnd.setOrderTime(resultJb.getString("orderTime"));
			mReturnApplyEnd.setOrderAmount(resultJb.getString("orderAmount"));
			mReturnApplyEnd.setProductId(resultJb.getInt("productId"));
			mReturnApplyEnd.setThumb(resultJb.getString("thumb"));
			mReturnApplyEnd.setTitle(resultJb.getString("title"));
			mReturnApplyEnd.setVerifyTimes(resultJb.getString("verifyTimes"));
			mReturnApplyEnd.setExpress_name(resultJb.getString("express_name"));
			mReturnApplyEnd.setExpress(resultJb.getString("express"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mReturnApplyEnd;
	}

	/**
	 * 优惠券列表
	 * 
	 * @param context
	 * @param resultJb
	 * @return
	 */
	public static List<DiscountBean> responseParse2DiscountList(Context context,
			JSONObject resultJb) {
		List<DiscountBean> discountList = new ArrayList<DiscountBean>();

		try {
			// A missing or empty "data" array gives an empty list. Otherwise each coupon needs all
			// fifteen keys read below.
			JSONArray jsonDatas = resultJb.getJSONArray("data");
			if (jsonDatas == null || jsonDatas.length() <= 0) {
				return discountList;
			}
			for (int i = 0; i < jsonDatas.length(); i++) {
				JSONObject jsonData = jsonDatas.getJSONObject(i);
				DiscountBean discount = new DiscountBean();
				discount.setTitle(jsonData.getString("title"));
				discount.setCode(jsonData.getString("code"));
				discount.setLevel(jsonData.getString("level"));
				discount.setAmount(jsonData.getString("amount"));
				// The coupon's times, amount and level stay as text, so formatting them falls to
				// the caller. Only status, type, limitType and scheduleId are parsed as ints.
				discount.setStartTime(jsonData.getString("startTime"));
				discount.setEndTime(jsonData.getString("endTime"));
				discount.setStatus(jsonData.getInt("status"));
				discount.setStatusName(jsonData.getString("statusName"));
				discount.setType(jsonData.getInt("type"));
				discount.setTypeName(jsonData.getString("typeName"));
				discount.setLimitType(jsonData.getInt("limitType"));
				discount.setLimitTypeName(jsonData.getString("limitTypeName"));
				discount.setScheduleId(jsonData.getInt("scheduleId"));
				discount.setCreated(jsonData.getString("created"));
				discount.setSourceType(jsonData.getString("sourceType"));
				discountList.add(discount);

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return discountList;
	}

	/**
	 * 忘记登录密码 第二步 解析
	 * 
	 * @param context
	 * @param resultJb
	 * @return
	 */
	public static ForgetStep2Bean responseParse2ForgetStep2(Context context,
			JSONObject resultJb) {
		ForgetStep2Bean forgetStep2 = new ForgetStep2Bean();
		try {
			// Reads six account contact fields from the required "data" object, and the key
			// "telphone" feeds setTelPhone. A missing key stops the reads there and returns the
			// bean partly filled.
			JSONObject jsonData = resultJb.getJSONObject("data");
			forgetStep2.setUserCode(jsonData.getString("userCode"));
			forgetStep2.setName(jsonData.getString("name"));
			forgetStep2.setTelPhone(jsonData.getString("telphone"));
			forgetStep2.setPhone(jsonData.getString("phone"));
			forgetStep2.setEmailName(jsonData.getString("emailName"));
			forgetStep2.setEmail(jsonData.getString("email"));

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return forgetStep2;
	}

	/**
	 * 钱包 充值 进账记录
	 * 
	 * @param context
	 * @param resultJb
	 * @return
	 */
	public static List<WalletPayFundBean> responseParse2WalletPayFundList(
			Context context, JSONObject resultJb) {
		List<WalletPayFundBean> walletPayFundList = new ArrayList<WalletPayFundBean>();
		try {
			// Recharge rows are read from "data". oldresponseParse2WalletPayFundList reads a
			// "rows" array with a different key set into the same bean type, so the fields set by
			// one parser stay at their defaults when the other is used.
			JSONArray jsonRows = resultJb.getJSONArray("data");
			if (jsonRows == null || jsonRows.length() <= 0) {
				return walletPayFundList;
			}
			for (int i = 0; i < jsonRows.length(); i++) {
				JSONObject jsonRow = jsonRows.getJSONObject(i);
				WalletPayFundBean walletPayFund = new WalletPayFundBean();
				walletPayFund.setId(jsonRow.getInt("id"));
				walletPayFund.setCode(jsonRow.getString("code"));
				walletPayFund.setUser_id(jsonRow.getString("user_id"));
				walletPayFund.setMoney_order(jsonRow.getString("money_order"));
				// pay_type and card_type are integer codes. card_no, bank_code and result_pay stay
				// text, and created is a long.
				walletPayFund.setPay_type(jsonRow.getInt("pay_type"));
				walletPayFund.setCard_no(jsonRow.getString("card_no"));
				walletPayFund.setBank_code(jsonRow.getString("bank_code"));
				walletPayFund.setResult_pay(jsonRow.getString("result_pay"));
				walletPayFund.setCreated(jsonRow.getLong("created"));
				walletPayFund.setCard_type(jsonRow.getInt("card_type"));
				walletPayFundList.add(walletPayFund);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return walletPayFundList;
	}

	/**
	 * 钱包 充值 进账记录 旧的
	 * 
	 * @param context
	 * @param resultJb
	 * @return
	 */
	public static List<WalletPayFundBean> oldresponseParse2WalletPayFundList(
			Context context, JSONObject resultJb) {
		List<WalletPayFundBean> walletPayFundList = new ArrayList<WalletPayFundBean>();
		try {
			// Reads "rows" instead of "data". The amount, pay_sn, the status, refund and delete
			// flags and the created_at and updated_at times fill a different set of setters from
			// responseParse2WalletPayFundList.
			JSONArray jsonRows = resultJb.getJSONArray("rows");
			if (jsonRows == null || jsonRows.length() <= 0) {
				return walletPayFundList;
			}
			for (int i = 0; i < jsonRows.length(); i++) {
				JSONObject jsonRow = jsonRows.getJSONObject(i);
				WalletPayFundBean walletPayFund = new WalletPayFundBean();
				walletPayFund.setId(jsonRow.getInt("id"));
				walletPayFund.setCode(jsonRow.getString("code"));
				walletPayFund.setUser_code(jsonRow.getString("user_code"));
				walletPayFund.setAmount(jsonRow.getString("amount"));
				walletPayFund.setPay_type(jsonRow.getInt("pay_type"));
				walletPayFund.setPay_sn(jsonRow.getString("pay_sn"));
				walletPayFund.setPay_status(jsonRow.getInt("pay_status"));
				walletPayFund.setIs_refund(jsonRow.getInt("is_refund"));
				walletPayFund.setIs_delete(jsonRow.getInt("is_delete"));
				walletPayFund.setCreated_at(jsonRow.getLong("created_at"));
				walletPayFund.setUpdated_at(jsonRow.getLong("updated_at"));
				walletPayFundList.add(walletPayFund);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return walletPayFundList;
	}

	/**
	 * 钱包 消费记录
	 * 
	 * @param context
	 * @param resultJb
	 * @return
	 */
	public static List<WalletConsumeBean> responseParse2WalletConsume(
			Context context, JSONObject resultJb) {
		List<WalletConsumeBean> walletConsumeList = new ArrayList<WalletConsumeBean>();
		try {
			// Each consumption row needs id, code, money_order, created and result_pay. The user
			// code, amount and cost fields that oldresponseParse2WalletConsume sets are left
			// untouched.
			JSONArray jsonRows = resultJb.getJSONArray("data");
			if (jsonRows == null || jsonRows.length() <= 0) {
				return walletConsumeList;
			}
			for (int i = 0; i < jsonRows.length(); i++) {
				JSONObject jsonRow = jsonRows.getJSONObject(i);
				WalletConsumeBean walletConsume = new WalletConsumeBean();
				walletConsume.setId(jsonRow.getInt("id"));
				walletConsume.setCode(jsonRow.getString("code"));
				walletConsume.setMoney_order(jsonRow.getString("money_order"));
				walletConsume.setCreated(jsonRow.getLong("created"));
				walletConsume.setResult_pay(jsonRow.getString("result_pay"));
				walletConsumeList.add(walletConsume);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return walletConsumeList;
	}

	/**
	 * 钱包 消费记录
	 * 
	 * @param context
	 * @param resultJb
	 * @return
	 */
	public static List<WalletConsumeBean> oldresponseParse2WalletConsume(
			Context context, JSONObject resultJb) {
		List<WalletConsumeBean> walletConsumeList = new ArrayList<WalletConsumeBean>();
		try {
			// Reads "rows" and fills the user code, amount, cost type, cost description, delete
			// flag and the two timestamps, none of which responseParse2WalletConsume sets.
			JSONArray jsonRows = resultJb.getJSONArray("rows");
			if (jsonRows == null || jsonRows.length() <= 0) {
				return walletConsumeList;
			}
			for (int i = 0; i < jsonRows.length(); i++) {
				JSONObject jsonRow = jsonRows.getJSONObject(i);
				WalletConsumeBean walletConsume = new WalletConsumeBean();
				walletConsume.setId(jsonRow.getInt("id"));
				walletConsume.setCode(jsonRow.getString("code"));
				walletConsume.setUser_code(jsonRow.getString("user_code"));
				walletConsume.setAmount(jsonRow.getString("amount"));
				walletConsume.setCost_type(jsonRow.getInt("cost_type"));
				walletConsume.setCost_desc(jsonRow.getString("cost_desc"));
				walletConsume.setIs_delete(jsonRow.getInt("is_delete"));
				walletConsume.setCreated_at(jsonRow.getLong("created_at"));
				walletConsume.setUpdated_at(jsonRow.getLong("updated_at"));
				walletConsumeList.add(walletConsume);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return walletConsumeList;
	}

	/**
	 * 同步拍 商品目录
	 * 
	 * @param context
	 * @param resultJb
	 * @return
	 */
	public static List<SynchronousCatalogBean> responseParse2SynchronousCatalog(
			Context context, JSONObject resultJb) {
		List<SynchronousCatalogBean> synchronousCatalogList = new ArrayList<SynchronousCatalogBean>();
		try {
			// Each catalog entry carries only a thumbnail and an integer productNo. The entries
			// are kept in array order, and a failure keeps those parsed before it.
			JSONArray jsonDatas = resultJb.getJSONArray("data");
			for (int i = 0; i < jsonDatas.length(); i++) {
				JSONObject jsonData = jsonDatas.getJSONObject(i);
				SynchronousCatalogBean synchronousCatalog = new SynchronousCatalogBean();
				synchronousCatalog.setThumb(jsonData.getString("thumb"));
				synchronousCatalog.setProductNo(jsonData.getInt("productNo"));
				synchronousCatalogList.add(synchronousCatalog);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return synchronousCatalogList;
	}

	/**
	 * 同步拍商品
	 * 
	 * @param context
	 * @param resultJb
	 * @return
	 */
	public static List<SynchronousGoodsBean> responseParse2SynchronousGoods(
			Context context, JSONObject resultJb) {
		List<SynchronousGoodsBean> synchronousGoodsList = new ArrayList<SynchronousGoodsBean>();
		try {
			// Each element of "data" becomes a SynchronousGoodsBean, with its prices and bail kept
			// as text.
			JSONArray jsonDatas = resultJb.getJSONArray("data");
			for (int i = 0; i < jsonDatas.length(); i++) {
				JSONObject jsonData = jsonDatas.getJSONObject(i);
				SynchronousGoodsBean synchronousGoods = new SynchronousGoodsBean();
				synchronousGoods.setCode(jsonData.getString("code"));
				synchronousGoods.setTitle(jsonData.getString("title"));
				// The "pic" array is not unpacked. Its JSON text, such as ["a.jpg","b.jpg"], is
				// stored as one string, so whoever reads getPic must parse it again.
				synchronousGoods.setPic(jsonData.getJSONArray("pic").toString());
				synchronousGoods.setInitPrice(jsonData
						.getString("initialPrice"));
				synchronousGoods.setCurrentPrice(jsonData
						.getString("currentPrice"));
				synchronousGoods.setBail(jsonData.getString("bail"));
				synchronousGoodsList.add(synchronousGoods);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return synchronousGoodsList;
	}

	/**
	 * 同步拍详情
	 * 
	 * @param context
	 * @param resultJb
	 * @return
	 */
	public static SyncronousCurrentBean responseParse2SynchronousCurrent(
			Context context, JSONObject resultJb) {
		SyncronousCurrentBean syncronousCurrent = new SyncronousCurrentBean();
		try {
			// The reply is the item itself. The pictures are collected into a list of strings
			// before any of the numeric fields are read.
			syncronousCurrent.setCode(resultJb.getString("code"));
			syncronousCurrent.setTitle(resultJb.getString("title"));
			// "pic" must be an array. Its elements are read with getString, so plain strings are
			// kept as they are and any object element is kept as its JSON text.
			JSONArray jsonPics = resultJb.getJSONArray("pic");
			List<String> pics = new ArrayList<String>();
			for (int i = 0; i < jsonPics.length(); i++) {
				pics.add(jsonPics.getString(i));
			}
			syncronousCurrent.setPic(pics);
			syncronousCurrent.setProductNo(resultJb.getInt("productNo"));
			// Prices, bail and proxyPrice go through getInt here, so 199.5 becomes 199, whereas
			// responseParse2SynchronousGoods keeps the same prices as text.
			syncronousCurrent.setInitPrice(resultJb.getInt("initialPrice"));
			syncronousCurrent.setCurrentPrice(resultJb.getInt("currentPrice"));
			syncronousCurrent.setBail(resultJb.getInt("bail"));
			syncronousCurrent.setViews(resultJb.getInt("views"));
			syncronousCurrent.setAuctions(resultJb.getInt("auctions"));
			syncronousCurrent.setProxyPrice(resultJb.getInt("proxyPrice"));
			// isProxy, isDeposit, isReminder and status are ints. A missing flag stops the parse
			// and leaves that flag and every later field at the default.
			syncronousCurrent.setIsproxy(resultJb.getInt("isProxy"));
			syncronousCurrent.setIsDeposit(resultJb.getInt("isDeposit"));
			syncronousCurrent.setIsReminder(resultJb.getInt("isReminder"));
			syncronousCurrent.setStatus(resultJb.getInt("status"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return syncronousCurrent;
	}

	/**
	 * 竞价记录
	 * 
	 * @param context
	 * @param resultJb
	 * @return
	 */
	public static List<PriceRecordBean> responseParse2PriceRecordList(
			Context context, JSONObject resultJb) {
		List<PriceRecordBean> priceRecordList = new ArrayList<PriceRecordBean>();
		try {
			// Each bid row becomes a PriceRecordBean in the server's order. The avatar is not read
			// here, unlike the priceRecord entries parsed inside responseParse2AuctionDetails.
			JSONArray jsonDatas = resultJb.getJSONArray("data");
			if (jsonDatas == null || jsonDatas.length() <= 0) {
				return priceRecordList;
			}
			for (int i = 0; i < jsonDatas.length(); i++) {
				JSONObject jsonData = jsonDatas.getJSONObject(i);
				PriceRecordBean priceRecord = new PriceRecordBean();
				priceRecord.setUserCode(jsonData.getString("user_code"));
				priceRecord.setUsername(jsonData.getString("username"));
				// increase and price are ints, date stays text, and is_proxy and state are int
				// flags.
				priceRecord.setIncrease(jsonData.getInt("increase"));
				priceRecord.setPrice(jsonData.getInt("price"));
				priceRecord.setDate(jsonData.getString("date"));
				priceRecord.setIs_proxy(jsonData.getInt("is_proxy"));
				priceRecord.setState(jsonData.getInt("state"));
				priceRecordList.add(priceRecord);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return priceRecordList;
	}

	/**
	 * 同步拍保证金参数
	 * 
	 * @param context
	 * @param resultJb
	 * @return
	 */
	public static BailParamsBean responseParse2BailParams(Context context,
			JSONObject resultJb) {
		BailParamsBean bailParams = new BailParamsBean();
		try {
			bailParams.setCode(resultJb.getString("code"));
			bailParams.setTitle(resultJb.getString("title"));
			bailParams.setThumb(resultJb.getString("thumb"));
			bailParams.setBail(resultJb.getString("bail"));
			// times and schedule are ints. The schedule value decides below whether the four
			// schedule keys are read at all.
			bailParams.setTimes(resultJb.getInt("times"));
			bailParams.setSchedule(resultJb.getInt("schedule"));
			// Only a schedule value of exactly 1 reads the four schedule keys. With 0 or any other
			// value they stay unset and need not be in the reply.
			if (bailParams.getSchedule() == 1) {
				bailParams.setScheduleCode(resultJb.getString("scheduleCode"));
				bailParams
						.setScheduleTitle(resultJb.getString("scheduleTitle"));
				bailParams.setScheduleThumb(resultJb.getString("scheduleThumb"));
				bailParams.setScheduleBail(resultJb.getString("scheduleBail"));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bailParams;
	}

	/**
	 * 同步拍提交保证金后的返回
	 * 
	 * @param context
	 * @param resultJb
	 * @return
	 */
	public static BailParamsBean responseParse2LoadBailParams(Context context,
			JSONObject resultJb, BailParamsBean bailParams) {
		// Adds the submission result to the bean passed in and returns that same instance. The
		// bean must not be null, because the NullPointerException that follows is not caught here.
		// If bail_sn is missing, nothing on the bean changes.
		try {
			bailParams.setBail_sn(resultJb.getString("bail_sn"));
			bailParams.setAmount(resultJb.getString("amount"));
			bailParams.setCreated(resultJb.getString("created"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bailParams;
	}

	/**
	 * 获取多样式首页头部
	 * @param context
	 * @param resultJb
	 * @return
	 */
	public static LootHeaderBean responseParse2LootHeaderList(Context context,
			JSONObject resultJb) {
		LootHeaderBean lootHeader = new LootHeaderBean();
		try {
			// The integer "style" of the required "header" object picks which of its sub-objects
			// are read. Each chosen sub-object becomes a HeaderBean with name, type, target and
			// picture, added in the order top1, top2, foot.
			JSONObject jsonHeader = resultJb.getJSONObject("header");
			lootHeader.setStyle(jsonHeader.getInt("style"));
			// All three holders are created up front as inner instances of lootHeader, but only
			// the ones the style needs are filled and added.
			LootHeaderBean.HeaderBean heander1 = lootHeader.new HeaderBean();
			LootHeaderBean.HeaderBean heander2 = lootHeader.new HeaderBean();
			LootHeaderBean.HeaderBean heander3 = lootHeader.new HeaderBean();
			List<LootHeaderBean.HeaderBean> headerList = new ArrayList<LootHeaderBean.HeaderBean>();
			// Style 1 gives three entries (top1, top2, foot), style 2 gives two (top1, top2),
			// style 3 gives one (foot), and any other style gives an empty list. For example,
			// {"style":3,"foot":{...}} yields a one-item list holding the foot.
			switch (lootHeader.getStyle()) {
			case 1:
				JSONObject jsonTop1 = jsonHeader.getJSONObject("top1");
				heander1.setName(jsonTop1.getString("name"));
				heander1.setType(jsonTop1.getString("type"));
				heander1.setTarget(jsonTop1.getString("target"));
				heander1.setPicture(jsonTop1.getString("picture"));
				headerList.add(heander1);

				JSONObject jsonTop2 = jsonHeader.getJSONObject("top2");
				heander2.setName(jsonTop2.getString("name"));
				heander2.setType(jsonTop2.getString("type"));
				heander2.setTarget(jsonTop2.getString("target"));
				heander2.setPicture(jsonTop2.getString("picture"));
				headerList.add(heander2);

				JSONObject jsonfoot = jsonHeader.getJSONObject("foot");
				heander3.setName(jsonfoot.getString("name"));
				heander3.setType(jsonfoot.getString("type"));
				heander3.setTarget(jsonfoot.getString("target"));
				heander3.setPicture(jsonfoot.getString("picture"));
				headerList.add(heander3);

				break;
			case 2:

				// Style 2 repeats the top1 and top2 reads of style 1 under its own variable names,
				// so a style 2 header need not contain a foot.
				JSONObject jsonTop12 = jsonHeader.getJSONObject("top1");
				heander1.setName(jsonTop12.getString("name"));
				heander1.setType(jsonTop12.getString("type"));
				heander1.setTarget(jsonTop12.getString("target"));
				heander1.setPicture(jsonTop12.getString("picture"));
				headerList.add(heander1);

				JSONObject jsonTop22 = jsonHeader.getJSONObject("top2");
				heander2.setName(jsonTop22.getString("name"));
				heander2.setType(jsonTop22.getString("type"));
				heander2.setTarget(jsonTop22.getString("target"));
				heander2.setPicture(jsonTop22.getString("picture"));
				headerList.add(heander2);

				break;
			case 3:
				// Style 3 reads only "foot", so top1 and top2 may be absent.
				JSONObject jsonfoot3 = jsonHeader.getJSONObject("foot");
				heander3.setName(jsonfoot3.getString("name"));
				heander3.setType(jsonfoot3.getString("type"));
				heander3.setTarget(jsonfoot3.getString("target"));
				heander3.setPicture(jsonfoot3.getString("picture"));
				headerList.add(heander3);

				break;
			default:
				break;
			}
			// The list is set even when the style matched no case, so callers get an empty list. A
			// failure inside a case jumps to the catch, skips this step and leaves the header list
			// unset.
			lootHeader.setHeaderList(headerList);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return lootHeader;
	}

	/**
	 * 战利品列表
	 * 
	 * @param context
	 * @param resultJb
	 * @return
	 */
	public static List<AuctionListBean> responseParse2AuctionList(
			Context context, JSONObject resultJb) {
		List<AuctionListBean> auctionList = new ArrayList<AuctionListBean>();
		try {
			// Each element of "data" must carry all twenty keys read below. The first element that
			// lacks one ends the list there.
			JSONArray jsonDatas = resultJb.getJSONArray("data");
			for (int i = 0; i < jsonDatas.length(); i++) {
				JSONObject jsonData = jsonDatas.getJSONObject(i);
				AuctionListBean auction = new AuctionListBean();
				auction.setCode(jsonData.getString("code"));
				auction.setTitle(jsonData.getString("title"));
				auction.setThumb(jsonData.getString("thumb"));
				// The upper-case keys WThumb and HThumb are read as ints into setwThumb and
				// sethThumb.
				auction.setwThumb(jsonData.getInt("WThumb"));
				auction.sethThumb(jsonData.getInt("HThumb"));
				auction.setDesc(jsonData.getString("desc"));
				auction.setStartTime(jsonData.getLong("startTime"));
				auction.setEndTime(jsonData.getLong("endTime"));
				auction.setCurrentPrice(jsonData.getInt("currentPrice"));
				auction.setScheduleType(jsonData.getInt("scheduleType"));
				auction.setScheduleCode(jsonData.getString("scheduleCode"));
				auction.setStatus(jsonData.getInt("status"));
				auction.setComments(jsonData.getInt("comments"));
				auction.setIsGood(jsonData.getInt("isGood"));
				auction.setGoodNum(jsonData.getInt("goodNum"));
				auction.setUserCode(jsonData.getString("userCode"));
				auction.setUserName(jsonData.getString("userName"));
				auction.setAvatar(jsonData.getString("avatar"));
				auction.setIsFollow(jsonData.getInt("isFollow"));
				auction.setSignature(jsonData.getString("signature"));
				auctionList.add(auction);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return auctionList;
	}

	/**
	 * 轮播图列表
	 * 
	 * @param context
	 * @param resultJb
	 * @return
	 */
	public static List<BannerBean> responseParse2BannerList(Context context,
			JSONObject resultJb) {
		List<BannerBean> bannerList = new ArrayList<BannerBean>();
		try {
			// Banners sit under "banners" rather than "data". Each one keeps its id, code, title,
			// thumb and the type and target strings as sent.
			JSONArray jsonBanners = resultJb.getJSONArray("banners");
			if (jsonBanners == null || jsonBanners.length() <= 0) {
				return bannerList;
			}
			for (int i = 0; i < jsonBanners.length(); i++) {
				JSONObject jsonBanner = jsonBanners.getJSONObject(i);
				BannerBean banner = new BannerBean();
				banner.setId(jsonBanner.getInt("id"));
				banner.setCode(jsonBanner.getString("code"));
				banner.setTitle(jsonBanner.getString("title"));
				banner.setThumb(jsonBanner.getString("thumb"));
				banner.setType(jsonBanner.getString("type"));
				banner.setTarget(jsonBanner.getString("target"));
				bannerList.add(banner);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bannerList;
	}

	/**
	 * 战利品详情
	 * 
	 * @param context
	 * @param resultJb
	 * @return
	 */
	public static AuctionDetailBean responseParse2AuctionDetails(
			Context context, JSONObject resultJb) {
		AuctionDetailBean auctionDetailList = new AuctionDetailBean();
		try {
			// The reply is the item itself. Its "thumb" array is required and becomes ThumbBean
			// entries. The attr, priceRecord and services arrays are also required but may be
			// empty, in which case the matching list stays unset.
			auctionDetailList.setCode(resultJb.getString("code"));
			auctionDetailList.setWarehouse(resultJb.getString("warehouse"));
			auctionDetailList.setTitle(resultJb.getString("title"));
			// Each thumb element is an object with integer WThumb and HThumb values and an images
			// string.
			JSONArray jsonThumbs = resultJb.getJSONArray("thumb");
			List<ThumbBean> thumbs = new ArrayList<ThumbBean>();
			for (int i = 0; i < jsonThumbs.length(); i++) {
				ThumbBean thumb = new ThumbBean();
				JSONObject jsonThumb = jsonThumbs.getJSONObject(i);
				thumb.setWThumb(jsonThumb.getInt("WThumb"));
				thumb.setHThumb(jsonThumb.getInt("HThumb"));
				thumb.setImages(jsonThumb.getString("images"));
				thumbs.add(thumb);
			}
			auctionDetailList.setThumb(thumbs);
			auctionDetailList.setStartTime(resultJb.getLong("startTime"));
			auctionDetailList.setEndTime(resultJb.getLong("endTime"));
			auctionDetailList.setServerTime(resultJb.getLong("serverTime"));
			auctionDetailList.setStatus(resultJb.getInt("status"));
			// startprice, currentPrice and bailPrice stay text here, unlike the integer
			// currentPrice read by responseParse2AuctionList.
			auctionDetailList.setStartPrice(resultJb.getString("startprice"));
			auctionDetailList
					.setCurrentPrice(resultJb.getString("currentPrice"));
			auctionDetailList.setBailPrice(resultJb.getString("bailPrice"));
			JSONArray jsonAttrs = resultJb.getJSONArray("attr");
			// Attributes are joined into display lines. Each "name : value " piece is appended to
			// the current line, and an entry whose isLine is 1 closes that line. For the entries
			// A=1 (isLine 0), B=2 (isLine 1), C=3 (isLine 0), the loop emits "A : 1 B : 2 " and
			// leaves "C : 3 " pending.
			if (jsonAttrs != null && jsonAttrs.length() > 0) {
				List<String> attrs = new ArrayList<String>();
				String attr = "";
				for (int i = 0; i < jsonAttrs.length(); i++) {
					JSONObject jsonAttr = jsonAttrs.getJSONObject(i);
					attr += jsonAttr.getString("name") + " : "
							+ jsonAttr.getString("value") + " ";
					int isLine = jsonAttr.getInt("isLine");
					if (isLine == 1) {
						attrs.add(attr);
						attr = "";
					}

				}
				// Adds the pieces left after the last isLine of 1, so the pending "C : 3 " in that
				// example becomes a second line. Every piece ends with a space, so the pending
				// text is non-empty whenever any piece is waiting.
				if (!TextUtils.isEmpty(attr)) {
					attrs.add(attr);
				}
				auctionDetailList.setAttr(attrs);
			}
			JSONArray jsonPriceRecords = resultJb.getJSONArray("priceRecord");
			// The bid rows here include the avatar, which responseParse2PriceRecordList does not
			// read. An empty array leaves the list unset.
			if (jsonPriceRecords != null && jsonPriceRecords.length() > 0) {
				List<PriceRecordBean> priceRecordList = new ArrayList<PriceRecordBean>();
				for (int i = 0; i < jsonPriceRecords.length(); i++) {
					JSONObject jsonPriceRecord = jsonPriceRecords
							.getJSONObject(i);
					PriceRecordBean priceRecord = new PriceRecordBean();
					priceRecord.setUserCode(jsonPriceRecord
							.getString("user_code"));
					priceRecord.setUsername(jsonPriceRecord
							.getString("username"));
					priceRecord.setIncrease(jsonPriceRecord.getInt("increase"));
					priceRecord.setPrice(jsonPriceRecord.getInt("price"));
					priceRecord.setAvatar(jsonPriceRecord.getString("avatar"));
					priceRecord.setDate(jsonPriceRecord.getString("date"));
					priceRecord
							.setIs_proxy(jsonPriceRecord.getInt("is_proxy"));
					priceRecord.setState(jsonPriceRecord.getInt("state"));
					priceRecordList.add(priceRecord);
				}
				auctionDetailList.setPriceRecoreList(priceRecordList);
			}
			// proxyPrice stays text, while isProxy, isDeposit, isCollection, isFollow, followNum
			// and productNum are ints.
			auctionDetailList.setProxyPrice(resultJb.getString("proxyPrice"));
			auctionDetailList.setIsProxy(resultJb.getInt("isProxy"));
			auctionDetailList.setIsDeposit(resultJb.getInt("isDeposit"));
			auctionDetailList.setIsCollection(resultJb.getInt("isCollection"));
			auctionDetailList.setUserCode(resultJb.getString("userCode"));
			auctionDetailList.setUserName(resultJb.getString("userName"));
			auctionDetailList.setAvatar(resultJb.getString("avatar"));
			auctionDetailList.setIsFollow(resultJb.getInt("isFollow"));
			auctionDetailList.setFreight(resultJb.getString("freight"));
			auctionDetailList.setDesc(resultJb.getString("description"));
			auctionDetailList.setSignature(resultJb.getString("signature"));
			auctionDetailList.setFollowNum(resultJb.getInt("followNum"));
			auctionDetailList.setProductNum(resultJb.getInt("productNum"));
			// Only each service object's "name" is kept, as a flat list of strings.
			JSONArray jsonServices = resultJb.getJSONArray("services");
			if (jsonServices != null && jsonServices.length() > 0) {
				List<String> services = new ArrayList<String>();
				for (int i = 0; i < jsonServices.length(); i++) {
					services.add(jsonServices.getJSONObject(i).getString(
							"name"));
				}
				auctionDetailList.setServices(services);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return auctionDetailList;
	}

	/**
	 * 集市商品分类
	 * 
	 * @param context
	 * @param resultJb
	 * @return
	 */
	public static List<GoodsClassBean> responseParse2GoodsClsList(
			Context context, JSONObject resultJb) {
		List<GoodsClassBean> goodsClassList = new ArrayList<GoodsClassBean>();
		try {
			// Each category keeps id, name and attr_id, and the boolean "level" is turned into 1
			// for true and 0 for false.
			JSONArray jsonDatas = resultJb.getJSONArray("data");
			for (int i = 0; i < jsonDatas.length(); i++) {
				GoodsClassBean goodsCls = new GoodsClassBean();
				JSONObject jsonData = jsonDatas.getJSONObject(i);
				goodsCls.setId(jsonData.getInt("id"));
				goodsCls.setName(jsonData.getString("name"));
				goodsCls.setAttrId(jsonData.getString("attr_id"));
				// getBoolean accepts a JSON true or false or the strings "true" and "false". A
				// numeric 1 or 0 is not accepted and ends the list at that element.
				if (jsonData.getBoolean("level")) {
					goodsCls.setLevel(1);
				} else {
					goodsCls.setLevel(0);
				}
				goodsClassList.add(goodsCls);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return goodsClassList;
	}

	/**
	 * 集市列表
	 * 
	 * @param context
	 * @param resultJb
	 * @return
	 */
	public static List<MarketListBean> responseParse2MarketList(Context context,
			JSONObject resultJb) {
		List<MarketListBean> marketList = new ArrayList<MarketListBean>();
		try {
			JSONArray jsonDatas = resultJb.getJSONArray("data");
			// Each market item needs all eighteen keys read below. prices is read with getInt
			// here, so 12.5 becomes 12.
			if (jsonDatas == null || jsonDatas.length() <= 0) {
				return marketList;
			}
			for (int i = 0; i < jsonDatas.length(); i++) {
				MarketListBean market = new MarketListBean();
				JSONObject jsonData = jsonDatas.getJSONObject(i);
				market.setCode(jsonData.getString("code"));
				market.setTitle(jsonData.getString("title"));
				market.setThumb(jsonData.getString("thumb"));
				market.setWThumb(jsonData.getInt("WThumb"));
				market.setHThumb(jsonData.getInt("HThumb"));
				market.setDesc(jsonData.getString("desc"));
				market.setPrices(jsonData.getInt("prices"));
				market.setType(jsonData.getInt("type"));
				market.setStatus(jsonData.getInt("status"));
				market.setCreated(jsonData.getLong("created"));
				market.setComments(jsonData.getInt("comments"));
				market.setGoodNum(jsonData.getInt("goodNum"));
				market.setUserCode(jsonData.getString("userCode"));
				market.setUserName(jsonData.getString("userName"));
				market.setAvatar(jsonData.getString("avatar"));
				market.setIsFollow(jsonData.getInt("isFollow"));
				market.setIsGood(jsonData.getInt("isGood"));
				market.setSignture(jsonData.getString("signature"));
				marketList.add(market);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return marketList;
	}

	/**
	 * 集市商品详情
	 * 
	 * @param context
	 * @param resultJb
	 * @return
	 */
	public static GoodsInfosBean responseParse2GoodsInfos(Context context,
			JSONObject resultJb) {
		GoodsInfosBean goodsInfos = new GoodsInfosBean();
		try {
			// Code, title and the required "thumb" array of ThumbBean entries come first. prices,
			// valuation, freight and address stay text.
			goodsInfos.setCode(resultJb.getString("code"));
			goodsInfos.setTitle(resultJb.getString("title"));
			JSONArray jsonThumbs = resultJb.getJSONArray("thumb");
			List<ThumbBean> thumbs = new ArrayList<ThumbBean>();
			for (int i = 0; i < jsonThumbs.length(); i++) {
				ThumbBean thumb = new ThumbBean();
				JSONObject jsonThumb = jsonThumbs.getJSONObject(i);
				thumb.setWThumb(jsonThumb.getInt("WThumb"));
				thumb.setHThumb(jsonThumb.getInt("HThumb"));
				thumb.setImages(jsonThumb.getString("images"));
				thumbs.add(thumb);
			}
			goodsInfos.setThumbList(thumbs);
			goodsInfos.setPrices(resultJb.getString("prices"));
			goodsInfos.setValuation(resultJb.getString("valuation"));
			goodsInfos.setFreight(resultJb.getString("freight"));
			goodsInfos.setAddress(resultJb.getString("address"));
			goodsInfos.setStatus(resultJb.getInt("status"));
			goodsInfos.setType(resultJb.getInt("type"));
			JSONArray jsonAttrs = resultJb.getJSONArray("attr");
			// Display lines are built as in responseParse2AuctionDetails, but each piece appends
			// the unit right after the value with no space. For example, name Weight, value 5,
			// unit kg with isLine 1 becomes the line "Weight : 5kg ".
			if (jsonAttrs != null && jsonAttrs.length() > 0) {
				List<String> attrs = new ArrayList<String>();
				String attr = "";
				for (int i = 0; i < jsonAttrs.length(); i++) {
					JSONObject jsonAttr = jsonAttrs.getJSONObject(i);
					attr += jsonAttr.getString("name") + " : "
							+ jsonAttr.getString("value")
							+ jsonAttr.getString("unit") + " ";
					int isLine = jsonAttr.getInt("isLine");
					if (isLine == 1) {
						attrs.add(attr);
						attr = "";
					}
				}
				if (!TextUtils.isEmpty(attr)) {
					attrs.add(attr);
				}
				goodsInfos.setAttrs(attrs);
			}

			// A second pass over the same attributes maps each "ename" to its "original" value in
			// a JSONObject. A repeated ename keeps the later value because put overwrites, and
			// every attribute must carry both keys or the parse stops here.
			if (jsonAttrs != null && jsonAttrs.length() > 0) {
				JSONObject enameList = new JSONObject();
				for (int i = 0; i < jsonAttrs.length(); i++) {
					JSONObject jsonAttr = jsonAttrs.getJSONObject(i);
					enameList.put(jsonAttr.getString("ename"),
							jsonAttr.getString("original"));
				}
				goodsInfos.setJsonEName(enameList);
			}

			// The seller and counter fields follow. pid, cid, balance and isOrder are ints, while
			// cname and attr_id are text.
			goodsInfos.setIsCollection(resultJb.getInt("isCollection"));
			goodsInfos.setUserCode(resultJb.getString("userCode"));
			goodsInfos.setUserName(resultJb.getString("userName"));
			goodsInfos.setAvatar(resultJb.getString("avatar"));
			goodsInfos.setIsFollow(resultJb.getInt("isFollow"));
			goodsInfos.setDesc(resultJb.getString("description"));
			goodsInfos.setSignature(resultJb.getString("signature"));
			goodsInfos.setBuyNum(resultJb.getInt("buyNum"));
			goodsInfos.setProductNum(resultJb.getInt("productNum"));
			goodsInfos.setFollowNum(resultJb.getInt("followNum"));
			goodsInfos.setPid(resultJb.getInt("pid"));
			goodsInfos.setCid(resultJb.getInt("cid"));
			goodsInfos.setCname(resultJb.getString("cname"));
			goodsInfos.setAttrId(resultJb.getString("attr_id"));
			goodsInfos.setBalance(resultJb.getInt("balance"));
			goodsInfos.setIsOrder(resultJb.getInt("isOrder"));
			JSONArray jsonServices = resultJb.getJSONArray("services");
			// Only the service names are kept, and an empty array leaves the list unset.
			if (jsonServices != null && jsonServices.length() > 0) {
				List<String> services = new ArrayList<String>();
				for (int i = 0; i < jsonServices.length(); i++) {
					services.add(jsonServices.getJSONObject(i).getString(
							"name"));
				}
				goodsInfos.setServices(services);
			}
			// bargainingId and compositeStatus are read last, so any earlier failure leaves them
			// at the bean's defaults.
			goodsInfos.setBargainingId(resultJb.getInt("bargainingId"));
			goodsInfos.setCompositeStatus(resultJb.getString("compositeStatus"));

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return goodsInfos;
	}

	/**
	 * 发布商品分类属性
	 * 
	 * @param context
	 * @param resultJb
	 * @return
	 */
	public static List<CoreBean> responseParse2coreList(Context context,
			JSONObject resultJb) {
		List<CoreBean> coreList = new ArrayList<CoreBean>();
		try {
			// Each element describes one attribute with its names, type, required flag, unit, an
			// optional option map and an optional validation rule.
			JSONArray jsonDatas = resultJb.getJSONArray("data");
			if (jsonDatas == null || jsonDatas.length() <= 0) {
				return coreList;
			}
			for (int i = 0; i < jsonDatas.length(); i++) {
				JSONObject jsonData = jsonDatas.getJSONObject(i);
				CoreBean core = new CoreBean();
				core.setCname(jsonData.getString("cname"));
				core.setEname(jsonData.getString("ename"));
				core.setType(jsonData.getString("type"));
				core.setIsRequired(jsonData.getInt("isRequired"));
				core.setUnit(jsonData.getString("unit"));
				// options is read as text and compared with "[]": the empty array means no
				// choices, and anything else is parsed as an object. A non-empty array such as
				// ["a"] cannot be parsed as an object, so it ends the whole list at this element.
				String jsonOptionsStr = jsonData.getString("options");
				if (!"[]".equals(jsonOptionsStr)) {
					JSONObject jsonOptions = new JSONObject(jsonOptionsStr);
					// Each option key and its value, read as text, go into a HashMap, so the
					// server's key order is not kept.
					Map<String, String> optionsMap = new HashMap<String, String>();
					@SuppressWarnings("unchecked")
					Iterator<String> it = jsonOptions.keys();
					while (it.hasNext()) {
						String key = (String) it.next();
						String option = jsonOptions.getString(key);
						optionsMap.put(key, option);
					}
					core.setOptionsMap(optionsMap);
				}

				// The "Validation" object, with a capital V, is required on every element, and its
				// type is stored through setvType.
				JSONObject jsonValidation = jsonData
						.getJSONObject("Validation");
				core.setvType(jsonValidation.getString("type"));

				// rule is also read as text. An empty string means no rule; otherwise the text
				// must be a JSON object with pattern and message, stored through setrPattern and
				// setrMessage.
				String jsonRuleStr = jsonValidation.getString("rule");
				if (!"".equals(jsonRuleStr)) {
					JSONObject jsonRule = new JSONObject(jsonRuleStr);
					core.setrPattern(jsonRule.getString("pattern"));
					core.setrMessage(jsonRule.getString("message"));
				}
				coreList.add(core);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return coreList;
	}

	/**
	 * 评论列表
	 * 
	 * @param context
	 * @param resultJb
	 * @return
	 */
	public static List<CommentBean> responseParse2CommentList(Context context,
			JSONObject resultJb) {
		List<CommentBean> commentList = new ArrayList<CommentBean>();
		try {
			// Each comment row needs all eighteen keys read below. status, dynamictype and ip stay
			// text, while id, goodnum, fid, replys and isGood are ints.
			JSONArray jsonDatas = resultJb.getJSONArray("data");
			if (jsonDatas == null || jsonDatas.length() <= 0) {
				return commentList;
			}
			for (int i = 0; i < jsonDatas.length(); i++) {
				JSONObject jsonData = jsonDatas.getJSONObject(i);
				CommentBean comment = new CommentBean();
				comment.setId(jsonData.getInt("id"));
				comment.setCode(jsonData.getString("code"));
				comment.setKey(jsonData.getString("key"));
				comment.setSendcode(jsonData.getString("sendcode"));
				comment.setReceivecode(jsonData.getString("receivecode"));
				comment.setContent(jsonData.getString("content"));
				comment.setCreated(jsonData.getLong("created"));
				comment.setDynamiccode(jsonData.getString("dynamiccode"));
				comment.setDynamictype(jsonData.getString("dynamictype"));
				comment.setStatus(jsonData.getString("status"));
				comment.setGoodnum(jsonData.getInt("goodnum"));
				comment.setIp(jsonData.getString("ip"));
				comment.setFid(jsonData.getInt("fid"));
				comment.setReplys(jsonData.getInt("replys"));
				comment.setIsGood(jsonData.getInt("isGood"));
				comment.setSendname(jsonData.getString("sendname"));
				comment.setSendavatar(jsonData.getString("sendavatar"));
				comment.setReceivename(jsonData.getString("receivename"));
				commentList.add(comment);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return commentList;

	}

	/**
	 * 获取个人发布列表
	 * 
	 * @param context
	 * @param resultJb
	 * @return
	 */
	public static List<ReleaseGoodsInfo> responseParse2ReleaseGoodsInfo(
			Context context, JSONObject resultJb) {
		List<ReleaseGoodsInfo> releaseGoodsInfo = new ArrayList<ReleaseGoodsInfo>();
		try {
			JSONArray jsonDatas = resultJb.getJSONArray("data");
			if (jsonDatas == null || jsonDatas.length() <= 0) {
				return releaseGoodsInfo;
			}
			for (int i = 0; i < jsonDatas.length(); i++) {
				JSONObject jsonData = jsonDatas.getJSONObject(i);
				ReleaseGoodsInfo releaseGoods = new ReleaseGoodsInfo();
				releaseGoods.setCode(jsonData.getString("code"));
				releaseGoods.setTitle(jsonData.getString("title"));
				// "images" must be present. The "images" value of each of its objects is
				// collected, and an empty array leaves the attachment list unset.
				JSONArray jsonThumbs = jsonData.getJSONArray("images");
				if ((jsonThumbs != null) && (jsonThumbs.length() > 0)) {
					List<String> thumbs = new ArrayList<String>();
					for (int j = 0; j < jsonThumbs.length(); j++) {
						thumbs.add(jsonThumbs.getJSONObject(j).getString(
								"images"));
					}
					releaseGoods.setAttachment(thumbs);
				}

				// description and prices use optString, so a missing key gives an empty string
				// instead of stopping the parse. Every other key here is still required.
				String description = jsonData.optString("description");
				releaseGoods.setDescription(description);
				releaseGoods.setType(jsonData.getInt("type"));
				releaseGoods.setPrices(jsonData.optString("prices"));
				releaseGoods.setCreated(jsonData.getLong("created"));
				releaseGoods.setComments(jsonData.getInt("comments"));
				releaseGoods.setGoodNum(jsonData.getInt("goodNum"));
				releaseGoods.setIsGood(jsonData.getInt("isGood"));
				// The poster's name is read from the lower-case key "username".
				releaseGoods.setUserName(jsonData.getString("username"));
				releaseGoodsInfo.add(releaseGoods);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return releaseGoodsInfo;
	}

	/**
	 * 获取正在卖
	 * 
	 * @param context
	 * @param resultJb
	 * @return
	 */
	public static List<SelledBean> responseParse2SelledList(Context context,
			JSONObject resultJb) {
		List<SelledBean> selledList = new ArrayList<SelledBean>();
		try {
			// Each sold-order row needs the twenty order and user keys read below, plus
			// operate_list and address.
			JSONArray jsonDatas = resultJb.getJSONArray("data");
			if (jsonDatas == null || jsonDatas.length() <= 0) {
				return selledList;
			}
			for (int i = 0; i < jsonDatas.length(); i++) {
				SelledBean selled = new SelledBean();
				JSONObject jsonData = jsonDatas.getJSONObject(i);
				selled.setCode(jsonData.getString("code"));
				selled.setTitle(jsonData.getString("title"));
				selled.setThumb(jsonData.getString("thumb"));
				selled.setProduct_type(jsonData.getInt("product_type"));
				selled.setOrder_sn(jsonData.getString("order_sn"));
				selled.setOrder_status(jsonData.getString("order_status"));
				selled.setShipping_status(jsonData.getString("shipping_status"));
				selled.setPay_status(jsonData.getInt("pay_status"));
				selled.setPay_id(jsonData.getInt("pay_id"));
				selled.setOnline_type(jsonData.getInt("online_type"));
				selled.setComposite_status(jsonData
						.getString("composite_status"));
				selled.setComposite_status_text(jsonData
						.getString("composite_status_text"));
				selled.setGoods_amount(jsonData.getString("goods_amount"));
				selled.setOrder_amount(jsonData.getString("order_amount"));
				selled.setAdd_time(jsonData.getLong("add_time"));
				selled.setConfirm_time(jsonData.getString("confirm_time"));
				selled.setPaySn(jsonData.getString("paySn"));
				selled.setUserCode(jsonData.getString("userCode"));
				selled.setUserName(jsonData.getString("userName"));
				selled.setDescription(jsonData.getString("description"));
				// operate_list is required. Its name and act pairs become SellOperateList
				// instances created through the selled bean, and an empty array leaves the list
				// unset.
				JSONArray jsonOperates = jsonData
						.getJSONArray("operate_list");
				if (jsonOperates != null && jsonOperates.length() > 0) {
					List<SelledBean.SellOperateList> sellOperateList = new ArrayList<SelledBean.SellOperateList>();
					for (int j = 0; j < jsonOperates.length(); j++) {
						SelledBean.SellOperateList operate = selled.new SellOperateList();
						JSONObject jsonOperate = jsonOperates.getJSONObject(j);
						operate.setName(jsonOperate.getString("name"));
						operate.setAct(jsonOperate.getString("act"));
						sellOperateList.add(operate);
					}
					selled.setOpreateList(sellOperateList);
				}
				// address is required as an object but may be empty. Its JSON text is compared
				// with "{}", so an empty object attaches no AddressBean.
				JSONObject jsonAddress = jsonData.getJSONObject("address");
				if (!"{}".equals(jsonAddress.toString())) {
					AddressBean address = new AddressBean();
					address.setReceiveName(jsonAddress.getString("contacts"));
					address.setPhoneNumber(jsonAddress.getString("phone"));
					// The area field of this AddressBean is filled from the "address" key, not
					// from "area".
					address.setArea(jsonAddress.getString("address"));
					address.setProvinces(jsonAddress.getString("provinces"));
					address.setCities(jsonAddress.getString("cities"));
					address.setCounty(jsonAddress.getString("county"));
					selled.setAddress(address);
				}
				selledList.add(selled);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return selledList;
	}

	/**
	 * 我的收藏 人 粉丝 关注
	 * 
	 * @param resultJb
	 * @param action
	 * @return
	 */
	public static List<SortModel> responseParse2CollectPersionList(
			JSONObject resultJb, String action) {
		List<SortModel> SourceDateList = new ArrayList<SortModel>();
		try {
			// Each person stores userCode as the code, userName as the name, and the avatar.
			JSONArray jsonDatas = resultJb.getJSONArray("data");
			if (jsonDatas == null || jsonDatas.length() <= 0) {
				return SourceDateList;
			}
			for (int i = 0; i < jsonDatas.length(); i++) {
				JSONObject jsonData = jsonDatas.getJSONObject(i);
				SortModel collectPersion = new SortModel();
				collectPersion.setCode(jsonData.getString("userCode"));
				collectPersion.setName(jsonData.getString("userName"));
				collectPersion.setAvatar(jsonData.getString("avatar"));
				// Only the "fans" action reads isFollow, and for it the key is required. A null or
				// any other action leaves isFollow at the SortModel default.
				if ("fans".equals(action)) {
					collectPersion.setIsFollow(jsonData.getInt("isFollow"));
				}
				SourceDateList.add(collectPersion);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return SourceDateList;
	}

	/**
	 * 我的收藏： 有求必应 具体信息
	 * 
	 * @param context
	 * @param resultJb
	 * @return
	 */
	public static AskToBuyBean responseParse2AskToBuy(Context context,
			JSONObject resultJb) {
		AskToBuyBean askToBuyBean = new AskToBuyBean();
		try {
			// The reply is one request. It holds code and title, then the thumb images as a list
			// of strings, the text fields and counters, and the nested sendData entries.
			askToBuyBean.setCode(resultJb.getString("code"));
			askToBuyBean.setTitle(resultJb.getString("title"));
			JSONArray thumbs = resultJb.getJSONArray("thumb");
			if (thumbs != null && thumbs.length() > 0) {
				List<String> thumbList = new ArrayList<String>();
				for (int i = 0; i < thumbs.length(); i++) {
					thumbList
							.add(thumbs.getJSONObject(i).getString("images"));
				}
				askToBuyBean.setThumbs(thumbList);
			}
			askToBuyBean.setDescription(resultJb.getString("description"));
			askToBuyBean.setPrices(resultJb.getString("prices"));
			askToBuyBean.setStatus(resultJb.getInt("status"));
			askToBuyBean.setType(resultJb.getInt("type"));
			askToBuyBean.setViews(resultJb.getInt("views"));
			askToBuyBean.setComments(resultJb.getInt("comments"));
			askToBuyBean.setGoodNum(resultJb.getInt("goodNum"));
			askToBuyBean.setCreated(resultJb.getLong("created"));
			askToBuyBean.setUserCode(resultJb.getString("userCode"));
			askToBuyBean.setUserName(resultJb.getString("userName"));
			askToBuyBean.setAvatar(resultJb.getString("avatar"));
			askToBuyBean.setSignature(resultJb.getString("signature"));
			askToBuyBean.setIsGood(resultJb.getInt("isGood"));
			askToBuyBean.setIsCollection(resultJb.getInt("isCollection"));
			askToBuyBean.setIsFollow(resultJb.getInt("isFollow"));
			askToBuyBean.setNum(resultJb.getInt("num"));
			askToBuyBean.setSendTotal(resultJb.getInt("sendTotal"));
			// "sendData" must be an array. Each element becomes a SendDataBean that includes its
			// isGood flag, and an empty array leaves the list unset.
			JSONArray sendDatas = resultJb.getJSONArray("sendData");
			if (sendDatas != null && sendDatas.length() > 0) {
				List<SendDataBean> sendDataList = new ArrayList<SendDataBean>();
				for (int i = 0; i < sendDatas.length(); i++) {
					SendDataBean sendDataBean = new SendDataBean();
					JSONObject sendData = sendDatas.getJSONObject(i);
					sendDataBean.setProductCode(sendData
							.getString("productCode"));
					sendDataBean.setTitle(sendData.getString("title"));
					sendDataBean.setThumb(sendData.getString("thumb"));
					sendDataBean.setDescription(sendData
							.getString("description"));
					sendDataBean.setPrices(sendData.getString("prices"));
					sendDataBean.setType(sendData.getInt("type"));
					sendDataBean.setUserCode(sendData.getString("userCode"));
					sendDataBean.setUserName(sendData.getString("userName"));
					sendDataBean.setAvatar(sendData.getString("avatar"));
					sendDataBean.setIsGood(sendData.getInt("isGood"));
					sendDataList.add(sendDataBean);
				}
				askToBuyBean.setSendData(sendDataList);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return askToBuyBean;
	}

	/**
	 * 发现 有求必应列表
	 * 
	 * @param context
	 * @param resultJb
	 * @return
	 */
	public static List<AskToBuyBean> responseParse2AskToBuyList(
			Context context, JSONObject resultJb) {
		List<AskToBuyBean> askToBuyList = new ArrayList<AskToBuyBean>();
		try {
			JSONArray jsonDatas = resultJb.getJSONArray("data");
			if (jsonDatas == null || jsonDatas.length() <= 0) {
				return askToBuyList;
			}
			for (int i = 0; i < jsonDatas.length(); i++) {
				AskToBuyBean askToBuy = new AskToBuyBean();
				JSONObject jsonData = jsonDatas.getJSONObject(i);
				askToBuy.setCode(jsonData.getString("code"));
				askToBuy.setTitle(jsonData.getString("title"));
				// "thumb" is read as text. The empty array's text "[]" sets no thumbnail;
				// otherwise the text is parsed again as an array and only the first element's
				// images value is kept. An array whose first element lacks images ends the list
				// here.
				String thumb = jsonData.getString("thumb");
				if (!"[]".equals(thumb)) {
					askToBuy.setThumb(new JSONArray(thumb).getJSONObject(0)
							.getString("images"));
				}
				askToBuy.setDescription(jsonData.getString("description"));
				askToBuy.setType(jsonData.getInt("type"));
				askToBuy.setStatus(jsonData.getInt("status"));
				askToBuy.setCreated(jsonData.getLong("created"));
				askToBuy.setComments(jsonData.getInt("comments"));
				// goodNum is stored through setCollections, and below, isGood is stored through
				// setIsCollection.
				askToBuy.setCollections(jsonData.getInt("goodNum"));
				askToBuy.setUserCode(jsonData.getString("userCode"));
				askToBuy.setUserName(jsonData.getString("userName"));
				askToBuy.setAvatar(jsonData.getString("avatar"));
				askToBuy.setSignature(jsonData.getString("signature"));
				askToBuy.setIsFollow(jsonData.getInt("isFollow"));
				askToBuy.setIsCollection(jsonData.getInt("isGood"));
				// The sendData entries here do not read isGood, unlike those in
				// responseParse2AskToBuy and responseParse2SendDataList.
				JSONArray sendDatas = jsonData.getJSONArray("sendData");
				if (sendDatas != null && sendDatas.length() > 0) {
					List<SendDataBean> sendDataList = new ArrayList<SendDataBean>();
					for (int k = 0; k < sendDatas.length(); k++) {
						SendDataBean sendDataBean = new SendDataBean();
						JSONObject sendData = sendDatas.getJSONObject(k);
						sendDataBean.setProductCode(sendData
								.getString("productCode"));
						sendDataBean.setTitle(sendData.getString("title"));
						sendDataBean.setThumb(sendData.getString("thumb"));
						sendDataBean.setDescription(sendData
								.getString("description"));
						sendDataBean.setPrices(sendData.getString("prices"));
						sendDataBean.setType(sendData.getInt("type"));
						sendDataBean.setUserCode(sendData.getString("userCode"));
						sendDataBean.setUserName(sendData.getString("userName"));
						sendDataBean.setAvatar(sendData.getString("avatar"));
						sendDataList.add(sendDataBean);
					}
					askToBuy.setSendData(sendDataList);
				}
				askToBuyList.add(askToBuy);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return askToBuyList;
	}

	/**
	 * 发现 有求必应 中的货源列表
	 * 
	 * @param context
	 * @param resultJb
	 * @return
	 */
	public static List<SendDataBean> responseParse2SendDataList(Context context,
			JSONObject resultJb) {
		List<SendDataBean> sendDataList = new ArrayList<SendDataBean>();
		try {
			// Each element of "data" becomes one SendDataBean, with all ten keys required,
			// including isGood.
			JSONArray jsonDatas = resultJb.getJSONArray("data");
			if (jsonDatas == null || jsonDatas.length() <= 0) {
				return sendDataList;
			}
			for (int i = 0; i < jsonDatas.length(); i++) {
				SendDataBean sendDataBean = new SendDataBean();
				JSONObject sendData = jsonDatas.getJSONObject(i);
				sendDataBean.setProductCode(sendData.getString("productCode"));
				sendDataBean.setTitle(sendData.getString("title"));
				sendDataBean.setThumb(sendData.getString("thumb"));
				sendDataBean.setDescription(sendData.getString("description"));
				sendDataBean.setPrices(sendData.getString("prices"));
				sendDataBean.setType(sendData.getInt("type"));
				sendDataBean.setIsGood(sendData.getInt("isGood"));
				sendDataBean.setUserCode(sendData.getString("userCode"));
				sendDataBean.setUserName(sendData.getString("userName"));
				sendDataBean.setAvatar(sendData.getString("avatar"));
				sendDataList.add(sendDataBean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return sendDataList;
	}

	/**
	 * 发现 说说列表
	 * 
	 * @param context
	 * @param resultJb
	 * @return
	 * @throws JSONException
	 */
	public static List<SaySayBean> responseParse2SaySList(Context context,
			JSONObject resultJb) throws JSONException {
		// This parser does not catch JSONException. A missing key or bad value is thrown to the
		// caller and no partial list is returned, unlike the other public parsers.
		List<SaySayBean> saySList = new ArrayList<SaySayBean>();
		// A missing "data" array throws straight to the caller, while an empty one returns the
		// empty list.
		JSONArray jsonDatas = resultJb.getJSONArray("data");
		if (jsonDatas == null || jsonDatas.length() <= 0) {
			return saySList;
		}
		for (int i = 0; i < jsonDatas.length(); i++) {
			SaySayBean sayS = new SaySayBean();
			JSONObject jsonData = jsonDatas.getJSONObject(i);
			sayS.setType(jsonData.getInt("type"));
			// Type 10 marks a reprint. The outer entry's code, author, flags, time and counters go
			// into the reprint fields, and the nested "reprint" object supplies the content
			// through packingSayS. Every other type is packed directly from the element, and both
			// paths end in one SaySayBean.
			switch (sayS.getType()) {
			case 10:
				sayS.setReprintCode(jsonData.getString("code"));
				sayS.setReprintUserCode(jsonData.getString("userCode"));
				sayS.setReprintAvatar(jsonData.getString("avatar"));
				sayS.setReprintUserName(jsonData.getString("username"));
				sayS.setReprintIsGood(jsonData.getInt("isGood"));
				sayS.setReprintIsFollow(jsonData.getInt("isFollow"));
				sayS.setReprintCreated(jsonData.getLong("created"));
				sayS.setReprintGoodNum(jsonData.getInt("goodNum"));
				sayS.setReprintComments(jsonData.getInt("comments"));
				// getJSONObject throws when "reprint" is missing, so a type 10 entry without it
				// aborts the whole call.
				JSONObject jsonReprint = jsonData.getJSONObject("reprint");
				if (jsonReprint != null) {
					packingSayS(sayS, jsonReprint);
					saySList.add(sayS);
				}
				break;
			default:
				// A direct post is packed from the element itself. If packing throws, the bean is
				// not added and the exception ends the call.
				packingSayS(sayS, jsonData);
				saySList.add(sayS);
				break;
			}
		}
		return saySList;
	}

	/**
	 * Copies one post's author and content fields from jsonData into sayS, with "title" stored
	 * through setText. It throws on the first missing key and leaves the fields before it filled.
	 * Each caller adds the bean only after this returns.
	 */
	private static void packingSayS(SaySayBean sayS, JSONObject jsonData)
			throws JSONException {
		sayS.setUserCode(jsonData.getString("userCode"));
		sayS.setCode(jsonData.getString("code"));
		sayS.setUsername(jsonData.getString("username"));
		sayS.setAvatar(jsonData.getString("avatar"));
		sayS.setSignature(jsonData.getString("signature"));
		// "images" is required. Each element's images value is collected, and an empty array
		// leaves the list unset.
		JSONArray jsonImages = jsonData.getJSONArray("images");
		if (jsonImages != null && jsonImages.length() > 0) {
			List<String> imageList = new ArrayList<String>();
			for (int j = 0; j < jsonImages.length(); j++) {
				imageList.add(jsonImages.getJSONObject(j).getString("images"));
			}
			sayS.setImages(imageList);
		}
		sayS.setText(jsonData.getString("title"));
		sayS.setTypeName(jsonData.getString("typeName"));
		sayS.setCreated(jsonData.getLong("created"));
		sayS.setGoodNum(jsonData.getInt("goodNum"));
		sayS.setIsGood(jsonData.getInt("isGood"));
		sayS.setComments(jsonData.getInt("comments"));
	}

	/**
	 * 计算机砍价 列表
	 * 
	 * @param context
	 * @param resultJb
	 * @return
	 */
	public static List<BargainBean> responseParse2BargainList(Context context,
			JSONObject resultJb) {
		List<BargainBean> bargainList = new ArrayList<BargainBean>();
		try {
			// Each bargain row needs id, productCode, title, thumb, nums, status, messages,
			// composite_status and created. composite_status is an int here, while the order list
			// parsers keep it as text.
			JSONArray jsonDatas = resultJb.getJSONArray("data");
			if (jsonDatas == null || jsonDatas.length() <= 0) {
				return bargainList;
			}
			for (int i = 0; i < jsonDatas.length(); i++) {
				BargainBean bargain = new BargainBean();
				JSONObject jsonData = jsonDatas.getJSONObject(i);
				bargain.setId(jsonData.getInt("id"));
				bargain.setProductCode(jsonData.getString("productCode"));
				bargain.setTitle(jsonData.getString("title"));
				bargain.setThumb(jsonData.getString("thumb"));
				bargain.setNums(jsonData.getInt("nums"));
				bargain.setStatus(jsonData.getInt("status"));
				bargain.setMessages(jsonData.getInt("messages"));
				bargain.setStatus(jsonData.getInt("status"));
				bargain.setComposite_status(jsonData.getInt("composite_status"));
				bargain.setCreated(jsonData.getLong("created"));
				bargainList.add(bargain);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bargainList;
	}

	/**
	 * 计价器 多次砍价 详情
	 * 
	 * @param context
	 * @param resultJb
	 * @return
	 */
	public static List<BargainMsgBean> responseParse2BargainMsgList(
			Context context, JSONObject resultJb) {
		List<BargainMsgBean> bargainMsgList = new ArrayList<BargainMsgBean>();
		try {
			// Each message row keeps prices and remark as text, pid and composite_status as ints,
			// and the sender's userCode, userName and avatar.
			JSONArray jsonDatas = resultJb.getJSONArray("data");
			if (jsonDatas == null || jsonDatas.length() <= 0) {
				return bargainMsgList;
			}
			for (int i = 0; i < jsonDatas.length(); i++) {
				BargainMsgBean bargainMsg = new BargainMsgBean();
				JSONObject jsonData = jsonDatas.getJSONObject(i);
				bargainMsg.setId(jsonData.getInt("id"));
				bargainMsg.setPrices(jsonData.getString("prices"));
				bargainMsg.setRemark(jsonData.getString("remark"));
				bargainMsg.setPid(jsonData.getInt("pid"));
				bargainMsg.setComposite_status(jsonData
						.getInt("composite_status"));
				bargainMsg.setCreated(jsonData.getLong("created"));
				bargainMsg.setUserCode(jsonData.getString("userCode"));
				bargainMsg.setUserName(jsonData.getString("userName"));
				bargainMsg.setAvatar(jsonData.getString("avatar"));
				bargainMsgList.add(bargainMsg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bargainMsgList;
	}

	/**
	 * 获取活动详情
	 * 
	 * @param context
	 * @param resultJb
	 * @return
	 */
	public static ActivityInfosBean responseParse2ActivityInfos(
			Context context, JSONObject resultJb) {

		ActivityInfosBean activityInfos = new ActivityInfosBean();
		try {
			// The reply is one activity. Its "images" array contributes each element's images
			// value, and an empty array leaves the list unset.
			activityInfos.setCode(resultJb.getString("code"));
			activityInfos.setUserCode(resultJb.getString("userCode"));
			activityInfos.setUsername(resultJb.getString("userName"));
			activityInfos.setAvatar(resultJb.getString("avatar"));
			activityInfos.setSignature(resultJb.getString("signature"));
			activityInfos.setType(resultJb.getString("type"));
			JSONArray jsonImages = resultJb.getJSONArray("images");
			if (jsonImages != null && jsonImages.length() > 0) {
				List<String> imageList = new ArrayList<String>();
				for (int i = 0; i < jsonImages.length(); i++) {
					imageList.add(jsonImages.getJSONObject(i).getString(
							"images"));
				}
				activityInfos.setImages(imageList);
			}
			activityInfos.setText(resultJb.getString("text"));
			activityInfos.setTypeName(resultJb.getString("typeName"));
			activityInfos.setAddress(resultJb.getString("address"));
			activityInfos.setTitle(resultJb.getString("title"));
			// addressN and addressE are kept as text, exactly as sent.
			activityInfos.setAddressN(resultJb.getString("addressN"));
			activityInfos.setAddressE(resultJb.getString("addressE"));
			activityInfos.setStartTime(resultJb.getLong("startTime"));
			activityInfos.setEndTime(resultJb.getLong("endTime"));
			activityInfos.setCreated(resultJb.getLong("created"));
			activityInfos.setIsFollow(resultJb.getInt("isFollow"));
			activityInfos.setGoodNum(resultJb.getInt("goodNum"));
			activityInfos.setIsGood(resultJb.getInt("isGood"));
			activityInfos.setComments(resultJb.getInt("comments"));
			// isCollection is stored through setIsCollect, and "contacts" is stored through
			// setContactPhone.
			activityInfos.setIsCollect(resultJb.getInt("isCollection"));
			activityInfos.setContactPhone(resultJb.getString("contacts"));// 加入联系电话

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return activityInfos;
	}

	/**
	 * 获取活动列表
	 * 
	 * @param context
	 * @param resultJb
	 * @return
	 */
	public static List<ActivityBean> responseParse2ActivityList(
			Context context, JSONObject resultJb) {
		List<ActivityBean> activityList = new ArrayList<ActivityBean>();
		try {
			// Each activity row needs its author fields, level, images array and the text, place
			// and time keys read below. type stays text here.
			JSONArray jsonDatas = resultJb.getJSONArray("data");
			if (jsonDatas == null || jsonDatas.length() <= 0) {
				return activityList;
			}
			for (int i = 0; i < jsonDatas.length(); i++) {
				ActivityBean activity = new ActivityBean();
				JSONObject jsonData = jsonDatas.getJSONObject(i);
				activity.setUserCode(jsonData.getString("userCode"));
				activity.setUserName(jsonData.getString("userName"));
				activity.setAvatar(jsonData.getString("avatar"));
				activity.setLevel(jsonData.getInt("level"));
				activity.setSignature(jsonData.getString("signature"));
				// "images" is required on every row. Each element's images value is collected, and
				// an empty array leaves the list unset.
				JSONArray jsonImages = jsonData.getJSONArray("images");
				if (jsonImages != null && jsonImages.length() > 0) {
					List<String> images = new ArrayList<String>();
					for (int j = 0; j < jsonImages.length(); j++) {
						images.add(jsonImages.getJSONObject(j).getString(
								"images"));
					}
					activity.setImages(images);
				}

				activity.setText(jsonData.getString("text"));
				activity.setCode(jsonData.getString("code"));
				activity.setType(jsonData.getString("type"));
				activity.setTypeName(jsonData.getString("typeName"));
				activity.setAddress(jsonData.getString("address"));
				activity.setTitle(jsonData.getString("title"));
				activity.setAddressN(jsonData.getString("addressN"));
				activity.setAddressE(jsonData.getString("addressE"));
				activity.setStartTime(jsonData.getLong("startTime"));
				activity.setEndTime(jsonData.getLong("endTime"));
				activity.setCreated(jsonData.getLong("created"));
				activity.setGoodNum(jsonData.getInt("goodNum"));
				activity.setIsGood(jsonData.getInt("isGood"));
				activity.setComments(jsonData.getInt("comments"));
				activityList.add(activity);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return activityList;
	}

	/**
	 * 鉴定列表
	 * 
	 * @param context
	 * @param resultJb
	 * @return
	 */
	public static List<AuthenticateBean> responseParse2AuthenticateList(
			Context context, JSONObject resultJb) {
		List<AuthenticateBean> authenticateList = new ArrayList<AuthenticateBean>();
		try {
			// Each row needs all eighteen keys read below. prices is read with getInt, so a
			// fractional price loses its fraction.
			JSONArray jsonDatas = resultJb.getJSONArray("data");
			if (jsonDatas == null || jsonDatas.length() <= 0) {
				return authenticateList;
			}
			for (int i = 0; i < jsonDatas.length(); i++) {
				AuthenticateBean authenticate = new AuthenticateBean();
				JSONObject jsonData = jsonDatas.getJSONObject(i);
				authenticate.setCode(jsonData.getString("code"));
				authenticate.setTitle(jsonData.getString("title"));
				authenticate.setThumb(jsonData.getString("thumb"));
				authenticate.setWThumb(jsonData.getInt("WThumb"));
				authenticate.setHThumb(jsonData.getInt("HThumb"));
				authenticate.setDesc(jsonData.getString("desc"));
				authenticate.setPrices(jsonData.getInt("prices"));
				authenticate.setType(jsonData.getInt("type"));
				authenticate.setStatus(jsonData.getInt("status"));
				authenticate.setCreated(jsonData.getLong("created"));
				authenticate.setComments(jsonData.getInt("comments"));
				authenticate.setGoodNum(jsonData.getInt("goodNum"));
				authenticate.setUserCode(jsonData.getString("userCode"));
				authenticate.setUserName(jsonData.getString("userName"));
				authenticate.setAvatar(jsonData.getString("avatar"));
				authenticate.setIsFollow(jsonData.getInt("isFollow"));
				authenticate.setIsGood(jsonData.getInt("isGood"));
				authenticate.setSignature(jsonData.getString("signature"));
				authenticateList.add(authenticate);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return authenticateList;
	}

	/**
	 * 排行的帖子
	 * 
	 * @param context
	 * @param resultJb
	 * @return
	 */
	public static List<GradeBean> responseParse2GradeList(Context context,
			JSONObject resultJb) {
		List<GradeBean> gradeList = new ArrayList<GradeBean>();
		try {
			JSONArray jsonDatas = resultJb.getJSONArray("data");
			if (jsonDatas == null || resultJb.length() <= 0) {
				return gradeList;
			}
			// Each ranked post needs the author fields, an int type and status, the increase,
			// collection, skill, design, interest and evaluate values as text, a description and a
			// created time.
			for (int i = 0; i < jsonDatas.length(); i++) {
				GradeBean grade = new GradeBean();
				JSONObject jsonData = jsonDatas.getJSONObject(i);
				grade.setUserCode(jsonData.getString("userCode"));
				grade.setUserName(jsonData.getString("userName"));
				grade.setAvatar(jsonData.getString("avatar"));
				grade.setSignature(jsonData.getString("signature"));
				grade.setType(jsonData.getInt("type"));
				grade.setIncrease(jsonData.getString("increase"));
				grade.setCollection(jsonData.getString("collection"));
				grade.setSkill(jsonData.getString("skill"));
				grade.setDesign(jsonData.getString("design"));
				grade.setInterest(jsonData.getString("interest"));
				grade.setEvaluate(jsonData.getString("evaluate"));
				grade.setDescription(jsonData.getString("description"));
				grade.setCreated(jsonData.getLong("created"));
				grade.setStatus(jsonData.getInt("status"));
				gradeList.add(grade);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return gradeList;
	}

	/**
	 * 我的收藏 鉴宝师 推荐关注
	 * 
	 * @param context
	 * @param resultJb
	 * @return
	 */
	public static List<RecommendUserBean> responseParse2RecommentdUserList(
			Context context, JSONObject resultJb) {
		List<RecommendUserBean> recommendUserList = new ArrayList<RecommendUserBean>();
		try {
			// Users sit under "users" with the lower-case keys "code" and "username" and an int
			// type.
			JSONArray jsonUsers = resultJb.getJSONArray("users");
			if (jsonUsers == null || jsonUsers.length() <= 0) {
				return recommendUserList;
			}
			for (int i = 0; i < jsonUsers.length(); i++) {
				RecommendUserBean recommendUser = new RecommendUserBean();
				JSONObject jsonUser = jsonUsers.getJSONObject(i);
				recommendUser.setCode(jsonUser.getString("code"));
				recommendUser.setUsername(jsonUser.getString("username"));
				recommendUser.setType(jsonUser.getInt("type"));
				recommendUser.setAvatar(jsonUser.getString("avatar"));
				recommendUser.setSignature(jsonUser.getString("signature"));
				recommendUser.setIsFollow(jsonUser.getInt("isFollow"));
				recommendUserList.add(recommendUser);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return recommendUserList;
	}

	/**
	 * 我的足迹
	 * 
	 * @param context
	 * @param resultJb
	 * @return
	 */
	public static List<RecommendUserBean> responseParse2UserList(Context context,
			JSONObject resultJb) {
		List<RecommendUserBean> recommendUserList = new ArrayList<RecommendUserBean>();
		try {
			// Also reads "users", but with the "userCode" and "userName" keys and no type, and the
			// "images" value is stored as the avatar.
			JSONArray jsonUsers = resultJb.getJSONArray("users");
			if (jsonUsers == null || jsonUsers.length() <= 0) {
				return recommendUserList;
			}
			for (int i = 0; i < jsonUsers.length(); i++) {
				RecommendUserBean recommendUser = new RecommendUserBean();
				JSONObject jsonUser = jsonUsers.getJSONObject(i);
				recommendUser.setCode(jsonUser.getString("userCode"));
				recommendUser.setUsername(jsonUser.getString("userName"));
				recommendUser.setAvatar(jsonUser.getString("images"));
				recommendUser.setSignature(jsonUser.getString("signature"));
				recommendUser.setIsFollow(jsonUser.getInt("isFollow"));
				recommendUserList.add(recommendUser);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return recommendUserList;

	}

	/**
	 * 发现 集合 首页展示
	 * 
	 * @param context
	 * @param resultJb
	 * @return
	 */
	public static List<Index2ListBean> responseParse2IndexIndexList(
			Context context, JSONObject resultJb) {
		List<Index2ListBean> index2List = new ArrayList<Index2ListBean>();
		try {
			// Each feed element's int type picks a packer: 0 uses packingAuction, 1 to 4
			// packingMarket, 5 packingAskToBuy, 6 packingSayS, 7 packingActivity, and 10 takes the
			// reprint branch. Elements of any other type are skipped and never added.
			JSONArray jsonDatas = resultJb.getJSONArray("data");
			if (jsonDatas == null || jsonDatas.length() <= 0) {
				return index2List;
			}
			for (int i = 0; i < jsonDatas.length(); i++) {
				Index2ListBean index2 = new Index2ListBean();
				JSONObject jsonData = jsonDatas.getJSONObject(i);
				index2.setType(jsonData.getInt("type"));
				switch (index2.getType()) {
				case 0:
					// The empty from value lets the packer store the element's own type on the
					// bean.
					packingAuction(index2, jsonData, "");
					index2List.add(index2);
					break;
				case 1:
				case 2:
				case 3:
				case 4:
					packingMarket(index2, jsonData, "");
					index2List.add(index2);
					break;
				case 5:
					packingAskToBuy(index2, jsonData, "");
					index2List.add(index2);
					break;
				case 6:
					// Type 6 uses the Index2ListBean overload of packingSayS, which keeps every
					// image rather than only the first.
					packingSayS(index2, jsonData, "");
					index2List.add(index2);
					break;
				case 7:
					packingActivity(index2, jsonData, "");
					index2List.add(index2);
					break;
				case 10:
					// A reprint keeps the outer post's review flag, code, author, flags, time and
					// counters in the reprint fields. The nested body's type is stored through
					// setReprintType and picks the packer for the content.
					index2.setReview(jsonData.getInt("review"));
					index2.setReprintCode(jsonData.getString("code"));
					index2.setReprintUserCode(jsonData.getString("userCode"));
					index2.setReprintAvatar(jsonData.getString("avatar"));
					index2.setReprintUserName(jsonData.getString("username"));
					index2.setReprintIsGood(jsonData.getInt("isGood"));
					index2.setReprintIsFollow(jsonData.getInt("isFollow"));
					index2.setReprintCreated(jsonData.getLong("created"));
					index2.setReprintGoodNum(jsonData.getInt("goodNum"));
					index2.setReprintComments(jsonData.getInt("comments"));
					index2.setType(jsonData.getInt("type"));
					// The packers are called with "reprint" here, so they skip setType and the
					// bean's type stays 10. If the nested type matches no case, only the outer
					// fields are set and the element is still added.
					JSONObject jsonReprint = jsonData.getJSONObject("reprint");
					if (jsonReprint != null) {
						index2.setReprintType(jsonReprint.getInt("type"));
						switch (index2.getReprintType()) {
						case 0:
							packingAuction(index2, jsonReprint, "reprint");
							break;
						case 1:
						case 2:
						case 3:
						case 4:
							packingMarket(index2, jsonReprint, "reprint");
							break;
						case 5:
							packingAskToBuy(index2, jsonReprint, "reprint");
							break;
						case 6:
							packingSayS(index2, jsonReprint, "reprint");
							break;
						case 7:
							packingActivity(index2, jsonReprint, "reprint");
							break;
						default:
							break;
						}
					}
					index2List.add(index2);
					
					break;

				default:
					break;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return index2List;
	}

	/**
	 * Fills an auction-style feed entry from jsonData with the author, title, first image only,
	 * code, description, prices, start and end times, typeName, counters and review. Any missing
	 * key throws to the caller and leaves the fields before it set.
	 */
	private static void packingAuction(Index2ListBean index2,
			JSONObject jsonData, String from) throws JSONException {
		index2.setUserCode(jsonData.getString("userCode"));
		index2.setAvatar(jsonData.getString("avatar"));
		index2.setUserName(jsonData.getString("username"));
		index2.setSignature(jsonData.getString("signature"));
		index2.setIsFollow(jsonData.getInt("isFollow"));
		index2.setTitle(jsonData.getString("title"));
		JSONArray jsonImages = jsonData.getJSONArray("images");
		if (jsonImages != null && jsonImages.length() > 0) {
			index2.setImages(jsonImages.getJSONObject(0).getString("images"));
		}
		index2.setCode(jsonData.getString("code"));
		// For a reprint, the bean's type must stay 10, so the nested type is not copied. For a
		// direct entry, this stores again the same type the caller already set.
		if(!"reprint".equals(from)){
			index2.setType(jsonData.getInt("type"));	
		}
		index2.setDescription(jsonData.getString("description"));
		index2.setPrices(jsonData.getString("prices"));
		index2.setStartTime(jsonData.getLong("startTime"));
		index2.setEndTime(jsonData.getLong("endTime"));
		index2.setTypeName(jsonData.getString("typeName"));
		index2.setCreated(jsonData.getLong("created"));
		index2.setGoodNum(jsonData.getInt("goodNum"));
		index2.setIsGood(jsonData.getInt("isGood"));
		index2.setComments(jsonData.getInt("comments"));
		index2.setReview(jsonData.getInt("review"));
	}

	/**
	 * Same mapping as packingAuction minus startTime and endTime, so a market entry needs neither
	 * key.
	 */
	private static void packingMarket(Index2ListBean index2,
			JSONObject jsonData, String from) throws JSONException {
		index2.setUserCode(jsonData.getString("userCode"));
		index2.setAvatar(jsonData.getString("avatar"));
		index2.setUserName(jsonData.getString("username"));
		index2.setSignature(jsonData.getString("signature"));
		index2.setIsFollow(jsonData.getInt("isFollow"));
		index2.setTitle(jsonData.getString("title"));
		JSONArray jsonImages = jsonData.getJSONArray("images");
		if (jsonImages != null && jsonImages.length() > 0) {
			index2.setImages(jsonImages.getJSONObject(0).getString("images"));
		}
		index2.setCode(jsonData.getString("code"));
		if(!"reprint".equals(from)){
			index2.setType(jsonData.getInt("type"));	
		}
		index2.setDescription(jsonData.getString("description"));
		index2.setPrices(jsonData.getString("prices"));
		index2.setTypeName(jsonData.getString("typeName"));
		index2.setCreated(jsonData.getLong("created"));
		index2.setGoodNum(jsonData.getInt("goodNum"));
		index2.setIsGood(jsonData.getInt("isGood"));
		index2.setComments(jsonData.getInt("comments"));
		index2.setReview(jsonData.getInt("review"));
	}

	/**
	 * Fills a request entry with the author, title, first image and code, and reads the sendData
	 * list instead of description and prices. Its sendData entries do not read isGood.
	 */
	private static void packingAskToBuy(Index2ListBean index2,
			JSONObject jsonData, String from) throws JSONException {
		index2.setUserCode(jsonData.getString("userCode"));
		index2.setAvatar(jsonData.getString("avatar"));
		index2.setUserName(jsonData.getString("username"));
		index2.setSignature(jsonData.getString("signature"));
		index2.setIsFollow(jsonData.getInt("isFollow"));
		index2.setTitle(jsonData.getString("title"));
		JSONArray jsonImages = jsonData.getJSONArray("images");
		if (jsonImages != null && jsonImages.length() > 0) {
			index2.setImages(jsonImages.getJSONObject(0).getString("images"));
		}
		index2.setCode(jsonData.getString("code"));
		if(!"reprint".equals(from)){
			index2.setType(jsonData.getInt("type"));	
		}
		// "sendData" is required on every entry packed here, and an empty array leaves the bean's
		// list unset.
		JSONArray jsonSendDatas = jsonData.getJSONArray("sendData");
		if (jsonSendDatas != null && jsonSendDatas.length() > 0) {
			List<SendDataBean> sendDataList = new ArrayList<SendDataBean>();
			for (int j = 0; j < jsonSendDatas.length(); j++) {
				JSONObject jsonSendData = jsonSendDatas.getJSONObject(j);
				SendDataBean sendData = new SendDataBean();
				sendData.setProductCode(jsonSendData.getString("productCode"));
				sendData.setTitle(jsonSendData.getString("title"));
				sendData.setThumb(jsonSendData.getString("thumb"));
				sendData.setDescription(jsonSendData.getString("description"));
				sendData.setPrices(jsonSendData.getString("prices"));
				sendData.setType(jsonSendData.getInt("type"));
				sendData.setUserCode(jsonSendData.getString("userCode"));
				sendData.setUserName(jsonSendData.getString("userName"));
				sendData.setAvatar(jsonSendData.getString("avatar"));
				sendDataList.add(sendData);
			}
			index2.setSendDataList(sendDataList);
		}
		index2.setTypeName(jsonData.getString("typeName"));
		index2.setCreated(jsonData.getLong("created"));
		index2.setGoodNum(jsonData.getInt("goodNum"));
		index2.setIsGood(jsonData.getInt("isGood"));
		index2.setComments(jsonData.getInt("comments"));
		index2.setReview(jsonData.getInt("review"));
	}

	/**
	 * Overload for the feed bean. Unlike the other packers, it keeps every image in imageList
	 * instead of only the first in images.
	 */
	private static void packingSayS(Index2ListBean index2, JSONObject jsonData,
			String from) throws JSONException {
		index2.setUserCode(jsonData.getString("userCode"));
		index2.setAvatar(jsonData.getString("avatar"));
		index2.setUserName(jsonData.getString("username"));
		index2.setSignature(jsonData.getString("signature"));
		index2.setIsFollow(jsonData.getInt("isFollow"));
		index2.setTitle(jsonData.getString("title"));
		JSONArray jsonImages = jsonData.getJSONArray("images");
		if (jsonImages != null && jsonImages.length() > 0) {
			List<String> imageList = new ArrayList<String>();
			for (int j = 0; j < jsonImages.length(); j++) {
				imageList.add(jsonImages.getJSONObject(j).getString("images"));
			}
			index2.setImageList(imageList);
		}
		index2.setCode(jsonData.getString("code"));
		if(!"reprint".equals(from)){
			index2.setType(jsonData.getInt("type"));	
		}
		index2.setDescription(jsonData.getString("description"));
		index2.setPrices(jsonData.getString("prices"));
		index2.setTypeName(jsonData.getString("typeName"));
		index2.setCreated(jsonData.getLong("created"));
		index2.setGoodNum(jsonData.getInt("goodNum"));
		index2.setIsGood(jsonData.getInt("isGood"));
		index2.setComments(jsonData.getInt("comments"));
		index2.setReview(jsonData.getInt("review"));
	}

	/**
	 * Fills an activity entry without reading isFollow. The place, time, text and typeName details
	 * come from the required nested "activity" object into an ActivityBean attached to the entry.
	 */
	private static void packingActivity(Index2ListBean index2,
			JSONObject jsonData, String from) throws JSONException {
		index2.setUserCode(jsonData.getString("userCode"));
		index2.setAvatar(jsonData.getString("avatar"));
		index2.setUserName(jsonData.getString("username"));
		index2.setSignature(jsonData.getString("signature"));
		index2.setTitle(jsonData.getString("title"));
		JSONArray jsonImages = jsonData.getJSONArray("images");
		if (jsonImages != null && jsonImages.length() > 0) {
			index2.setImages(jsonImages.getJSONObject(0).getString("images"));
		}
		index2.setCode(jsonData.getString("code"));
		if(!"reprint".equals(from)){
			index2.setType(jsonData.getInt("type"));	
		}
		// getJSONObject throws when "activity" is missing, so any entry packed here must carry
		// that object.
		JSONObject jsonActivity = jsonData.getJSONObject("activity");
		if (jsonActivity != null) {
			ActivityBean activityBean = new ActivityBean();
			activityBean.setAddressN(jsonActivity.getString("addressN"));
			activityBean.setAddressE(jsonActivity.getString("addressE"));
			activityBean.setStartTime(jsonActivity.getLong("startTime"));
			activityBean.setEndTime(jsonActivity.getLong("endTime"));
			activityBean.setText(jsonActivity.getString("text"));
			activityBean.setTypeName(jsonActivity.getString("typeName"));
			activityBean.setAddress(jsonActivity.getString("address"));
			
			index2.setActivityBean(activityBean);
		}
		// typeName is read twice: into the nested ActivityBean from the "activity" object, and
		// onto the entry itself from the outer object.
		index2.setTypeName(jsonData.getString("typeName"));
		index2.setCreated(jsonData.getLong("created"));
		index2.setGoodNum(jsonData.getInt("goodNum"));
		index2.setIsGood(jsonData.getInt("isGood"));
		index2.setComments(jsonData.getInt("comments"));
		index2.setReview(jsonData.getInt("review"));
	}

	/**
	 * 获取用户通讯录并关注
	 * 
	 * @param context
	 * @param resultJb
	 * @return
	 */
	public static List<SortModel> responseParse2AddAddrBookList(
			Context context, JSONObject resultJb) {
		List<SortModel> SourceDateList = new ArrayList<SortModel>();
		try {
			// Each element keeps code, username as the name, an int type, avatar, signature and
			// isFollow.
			JSONArray jsonDatas = resultJb.getJSONArray("data");
			if (jsonDatas == null || jsonDatas.length() <= 0) {
				return SourceDateList;
			}
			for (int i = 0; i < jsonDatas.length(); i++) {
				JSONObject jsonData = jsonDatas.getJSONObject(i);
				SortModel collectPersion = new SortModel();
				collectPersion.setCode(jsonData.getString("code"));
				collectPersion.setName(jsonData.getString("username"));
				collectPersion.setType(jsonData.getInt("type"));
				collectPersion.setAvatar(jsonData.getString("avatar"));
				collectPersion.setSignature(jsonData.getString("signature"));
				collectPersion.setIsFollow(jsonData.getInt("isFollow"));
				SourceDateList.add(collectPersion);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return SourceDateList;
	}

	/**
	 * 鉴定详情
	 * 
	 * @param context
	 * @param resultJb
	 * @return
	 */
	public static AuthenticateDetails responseParse2AuthenticateDetails(
			Context context, JSONObject resultJb) {
		AuthenticateDetails mAuthenticateDetails = new AuthenticateDetails();
		try {
			// The reply is one item: its thumb images as a list of strings, text and int fields,
			// then the optional expert and public summaries, the attribute lines and the seller
			// fields.
			mAuthenticateDetails.setCode(resultJb.getString("code"));
			mAuthenticateDetails.setTitle(resultJb.getString("title"));
			JSONArray jsonThumbs = resultJb.getJSONArray("thumb");
			if (jsonThumbs != null && jsonThumbs.length() > 0) {
				List<String> images = new ArrayList<String>();
				for (int i = 0; i < jsonThumbs.length(); i++) {
					JSONObject jsonThumb = jsonThumbs.getJSONObject(i);
					images.add(jsonThumb.getString("images"));
				}
				mAuthenticateDetails.setIamges(images);
			}
			mAuthenticateDetails.setPrices(resultJb.getString("prices"));
			mAuthenticateDetails.setValuation(resultJb.getString("valuation"));
			mAuthenticateDetails.setFreight(resultJb.getString("freight"));
			mAuthenticateDetails.setAddress(resultJb.getString("address"));
			mAuthenticateDetails.setStatus(resultJb.getInt("status"));
			mAuthenticateDetails.setType(resultJb.getInt("type"));
			mAuthenticateDetails.setDynamictype(resultJb.getInt("dynamictype"));
			mAuthenticateDetails.setViews(resultJb.getInt("views"));
			mAuthenticateDetails.setDescription(resultJb.getString("description"));
			/**
			 * 鉴定详情 专家详情
			 */
			String jsonTempExp = resultJb.getString("expert");
			// expert is read as text and compared with "{}". An empty object sets no ExpertBean;
			// otherwise the text is parsed again, with total, max and min as ints and the five
			// other values kept as text.
			if (!"{}".equals(jsonTempExp)) {
				JSONObject jsonExpert = new JSONObject(jsonTempExp);
				ExpertBean expert = new ExpertBean();
				expert.setTotal(jsonExpert.getInt("total"));
				expert.setIncrease(jsonExpert.getString("increase"));
				expert.setCollection(jsonExpert.getString("collection"));
				expert.setSkill(jsonExpert.getString("skill"));
				expert.setDesign(jsonExpert.getString("design"));
				expert.setInterest(jsonExpert.getString("interest"));
				expert.setMax(jsonExpert.getInt("max"));
				expert.setMin(jsonExpert.getInt("min"));
				// "user" must be an array inside a non-empty expert object. Each of its users
				// keeps code, name and avatar.
				JSONArray expertUsers = jsonExpert.getJSONArray("user");
				List<UserBean> userList = new ArrayList<UserBean>();
				for (int i = 0; i < expertUsers.length(); i++) {
					UserBean user = new UserBean();
					JSONObject expertUser = expertUsers.getJSONObject(i);
					user.setUsercode(expertUser.getString("userCode"));
					user.setUserName(expertUser.getString("userName"));
					user.setAvater(expertUser.getString("avatar"));
					userList.add(user);
				}
				expert.setUsers(userList);
				mAuthenticateDetails.setExpert(expert);
			}
			/**
			 * 鉴定详情 大众详情
			 */
			String jsonTempPub = resultJb.getString("public");
			// public follows the same "{}" rule. A non-empty one yields a PublicBean with an int
			// total, five text values and no user list.
			if (!"{}".equals(jsonTempPub)) {
				JSONObject jsonPublic = new JSONObject(jsonTempPub);
				PublicBean publicInfo = new PublicBean();
				publicInfo.setTotal(jsonPublic.getInt("total"));
				publicInfo.setIncrease(jsonPublic.getString("increase"));
				publicInfo.setCollection(jsonPublic.getString("collection"));
				publicInfo.setSkill(jsonPublic.getString("skill"));
				publicInfo.setDesign(jsonPublic.getString("design"));
				publicInfo.setInterest(jsonPublic.getString("interest"));
				mAuthenticateDetails.setPublicBean(publicInfo);
			}
			/**
			 * 鉴定详情 属性
			 */
			JSONArray jsonAttrs = resultJb.getJSONArray("attr");
			// Attribute lines are built as in responseParse2AuctionDetails: "name : value " pieces
			// join until an entry with isLine 1 ends the line, and any leftover pieces become the
			// last line.
			if (jsonAttrs != null && jsonAttrs.length() > 0) {
				List<String> attrs = new ArrayList<String>();
				String attr = "";
				for (int i = 0; i < jsonAttrs.length(); i++) {
					JSONObject jsonAttr = jsonAttrs.getJSONObject(i);
					attr += jsonAttr.getString("name") + " : "
							+ jsonAttr.getString("value") + " ";
					int isLine = jsonAttr.getInt("isLine");
					if (isLine == 1) {
						attrs.add(attr);
						attr = "";
					}
				}
				if (!TextUtils.isEmpty(attr)) {
					attrs.add(attr);
				}
				mAuthenticateDetails.setAttr(attrs);
			}

			// The seller and counter fields come last, so a failure in the expert, public or
			// attribute blocks leaves them at the bean's defaults.
			mAuthenticateDetails.setUserCode(resultJb.getString("userCode"));
			mAuthenticateDetails.setUserName(resultJb.getString("userName"));
			mAuthenticateDetails.setAvatar(resultJb.getString("avatar"));
			mAuthenticateDetails.setSignature(resultJb.getString("signature"));
			mAuthenticateDetails.setBuyNum(resultJb.getInt("buyNum"));
			mAuthenticateDetails.setProductNum(resultJb.getInt("productNum"));
			mAuthenticateDetails.setFollowNum(resultJb.getInt("followNum"));
			mAuthenticateDetails.setIsCollection(resultJb
					.getInt("isCollection"));
			mAuthenticateDetails.setIsFollow(resultJb.getInt("isFollow"));

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mAuthenticateDetails;
	}

	/**
	 * 退款/退货 申请时返回
	 * 
	 * @param context
	 * @param resultJb
	 * @return
	 */
	public static SalesReturnBean responseParse2SalesReturn(Context context,
			JSONObject resultJb) {
		SalesReturnBean salesReturn = new SalesReturnBean();
		try {
			// The reply is the order being returned. num and productType are ints, and the amount
			// stays text.
			salesReturn.setOrderSn(resultJb.getString("orderSn"));
			salesReturn.setTitle(resultJb.getString("title"));
			salesReturn.setThumb(resultJb.getString("thumb"));
			salesReturn.setProductCode(resultJb.getString("productCode"));
			salesReturn.setProductType(resultJb.getInt("productType"));
			salesReturn.setOrderAmount(resultJb.getString("orderAmount"));
			salesReturn.setNum(resultJb.getInt("num"));
			// "address" is required and gives the AddressBean only its code, contacts, phone and
			// area. A missing object stops the parse with the order fields already set.
			JSONObject jsonAddress = resultJb.getJSONObject("address");
			if (jsonAddress != null) {
				AddressBean address = new AddressBean();
				address.setAddressCode(jsonAddress.getString("addressCode"));
				address.setReceiveName(jsonAddress.getString("contacts"));
				address.setPhoneNumber(jsonAddress.getString("phone"));
				address.setArea(jsonAddress.getString("area"));
				salesReturn.setAddress(address);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return salesReturn;
	}

	/**
	 * 获取未读消息
	 * 
	 * @param resultJb
	 * @return
	 */
	public static List<UnReadMsgBean> responseParse2UnReadMsg(Context context,
			JSONObject resultJb) {

		List<UnReadMsgBean> unReadMsgList = new ArrayList<UnReadMsgBean>();
		try {
			JSONArray jsonDatas = resultJb.getJSONArray("data");
			if (jsonDatas == null || jsonDatas.length() <= 0) {
				return unReadMsgList;
			}
			for (int i = 0; i < jsonDatas.length(); i++) {
				JSONObject jsonData = jsonDatas.getJSONObject(i);
				// Android's org.json getString turns a JSON null into the text "null", so this
				// skips entries whose userCode is null or that literal string. getString still
				// throws if the key is absent altogether.
				if ("null".equals(jsonData.getString("userCode"))) {
					continue;
				}
				// Only userName, avatar and userCode are kept for each remaining entry.
				UnReadMsgBean unReadMsg = new UnReadMsgBean();
				unReadMsg.setUserName(jsonData.getString("userName"));
				unReadMsg.setAvater(jsonData.getString("avatar"));
				unReadMsg.setUsercode(jsonData.getString("userCode"));
				unReadMsgList.add(unReadMsg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return unReadMsgList;
	}

	/**
	 * 查看他人主页
	 * 
	 * @param resultJb
	 * @return
	 */
	public static OtherUC responseParse2OtherUC(Context context,
			JSONObject resultJb) {
		OtherUC otherUC = new OtherUC();

		try {
			// The reply is another user's profile at the top level. level, isFollow, fansNum and
			// followNum are ints, while bg and the other fields are text.
			otherUC.setUserCode(resultJb.getString("userCode"));
			otherUC.setUserName(resultJb.getString("userName"));
			otherUC.setAvatar(resultJb.getString("avatar"));
			otherUC.setLevel(resultJb.getInt("level"));
			otherUC.setSignature(resultJb.getString("signature"));
			otherUC.setHobby(resultJb.getString("hobby"));
			otherUC.setDescription(resultJb.getString("description"));
			otherUC.setIsFollow(resultJb.getInt("isFollow"));
			otherUC.setFansNum(resultJb.getInt("fansNum"));
			otherUC.setFollowNum(resultJb.getInt("followNum"));
			otherUC.setBg(resultJb.getString("bg"));

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return otherUC;
	}

	/**
	 * 获取已卖出商品
	 * 
	 * @param context
	 * @param resultJb
	 * @return
	 */
	public static List<SelledBean> responseParse2SaleList(Context context,
			JSONObject resultJb) {

		List<SelledBean> selledList = new ArrayList<SelledBean>();
		try {
			// Each sold item keeps only code, title, thumb, product_type, the two amounts and
			// description. None of the order status, user or address fields of
			// responseParse2SelledList are read.
			JSONArray jsonDatas = resultJb.getJSONArray("data");
			if (jsonDatas == null || jsonDatas.length() <= 0) {
				return selledList;
			}
			for (int i = 0; i < jsonDatas.length(); i++) {
				SelledBean selled = new SelledBean();
				JSONObject jsonData = jsonDatas.getJSONObject(i);
				selled.setCode(jsonData.getString("code"));
				selled.setTitle(jsonData.getString("title"));
				selled.setThumb(jsonData.getString("thumb"));
				selled.setProduct_type(jsonData.getInt("product_type"));
				selled.setGoods_amount(jsonData.getString("goods_amount"));
				selled.setOrder_amount(jsonData.getString("order_amount"));
				selled.setDescription(jsonData.getString("description"));
				selled.setThumb(jsonData.getString("thumb"));
				selledList.add(selled);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return selledList;
	}

	/**
	 * 获取发布
	 * 
	 * @param context
	 * @param resultJb
	 * @return
	 */
	public static List<AuctionListBean> responseParse2ProductList(
			Context context, JSONObject resultJb) {

		// Published items come from the "product" array. The first image object, when present,
		// becomes the thumbnail.
		List<AuctionListBean> productList = new ArrayList<AuctionListBean>();
		try {
			JSONArray jsonDatas = resultJb.getJSONArray("product");
			for (int i = 0; i < jsonDatas.length(); i++) {
				JSONObject jsonData = jsonDatas.getJSONObject(i);
				AuctionListBean product = new AuctionListBean();
				// Each product needs the author fields, title, images, code, description, created,
				// the counters and an int type, and the name key "username" is lower-case.
				product.setUserCode(jsonData.getString("userCode"));
				product.setAvatar(jsonData.getString("avatar"));
				product.setUserName(jsonData.getString("username"));
				product.setIsFollow(jsonData.getInt("isFollow"));
				product.setTitle(jsonData.getString("title"));
				JSONArray jsonImages = jsonData.getJSONArray("images");
				if (jsonImages.length() > 0) {
					product.setThumb(jsonImages.getJSONObject(0).getString("images"));
				}
				product.setCode(jsonData.getString("code"));
				product.setDesc(jsonData.getString("description"));
				// The created time is stored through setStartTime.
				product.setStartTime((jsonData.getLong("created")));
				product.setGoodNum(jsonData.getInt("goodNum"));
				product.setIsGood(jsonData.getInt("isGood"));
				product.setComments(jsonData.getInt("comments"));
				product.setType(jsonData.getInt("type"));
				productList.add(product);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return productList;
	}

	/**
	 * 发布商品分类
	 * 
	 * @param context
	 * @param resultJb
	 * @return
	 */
	public static List<ClassTypeBean> responseParse2ClassType(Context context,
			JSONObject resultJb) {
		List<ClassTypeBean> classTypeBean = new ArrayList<ClassTypeBean>();
		try {
			// Categories sit under "category". Each keeps its key, an int value, an images string
			// and a name.
			JSONArray jsonCategorys = resultJb.getJSONArray("category");
			if (jsonCategorys == null || jsonCategorys.length() <= 0) {
				return classTypeBean;
			}
			for (int i = 0; i < jsonCategorys.length(); i++) {
				JSONObject jsonCategory = jsonCategorys.getJSONObject(i);
				ClassTypeBean classType = new ClassTypeBean();
				classType.setKey(jsonCategory.getString("key"));
				classType.setValue(jsonCategory.getInt("value"));
				classType.setImages(jsonCategory.getString("images"));
				classType.setName(jsonCategory.getString("name"));
				classTypeBean.add(classType);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return classTypeBean;
	}

	/***
	 * 钱包 系统消息 列表
	 * 
	 * @param context
	 * @param resultJb
	 * @return
	 */
	public static List<SystemMessBean> responseParse2SystemMessList(
			Context context, JSONObject resultJb) {
		List<SystemMessBean> systemMessList = new ArrayList<SystemMessBean>();

		try {
			// System messages are read from "rows", and each needs all fifteen keys read below.
			// is_notification, is_sms, is_email, is_message, group_id and is_delete are read as
			// ints.
			JSONArray jsonRows = resultJb.getJSONArray("rows");
			if (jsonRows == null || jsonRows.length() <= 0) {
				return systemMessList;
			}
			for (int i = 0; i < jsonRows.length(); i++) {
				JSONObject jsonRow = jsonRows.getJSONObject(i);
				SystemMessBean systemMess = new SystemMessBean();
				systemMess.setId(jsonRow.getInt("id"));
				systemMess.setSendby(jsonRow.getString("sendby"));
				systemMess.setContent(jsonRow.getString("content"));
				systemMess.setSendtype(jsonRow.getInt("sendtype"));
				systemMess.setIs_notification(jsonRow
						.getInt("is_notification"));
				systemMess.setMessageType(jsonRow.getInt("messageType"));
				systemMess.setIs_sms(jsonRow.getInt("is_sms"));
				systemMess.setIs_email(jsonRow.getInt("is_email"));
				systemMess.setIs_message(jsonRow.getInt("is_message"));
				systemMess.setGroup_id(jsonRow.getInt("group_id"));
				systemMess.setUser_code(jsonRow.getString("user_code"));
				systemMess.setIs_delete(jsonRow.getInt("is_delete"));
				systemMess.setCreated_at(jsonRow.getLong("created_at"));
				systemMess.setUpdated_at(jsonRow.getLong("updated_at"));
				systemMess.setStatus(jsonRow.getInt("status"));
				systemMessList.add(systemMess);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return systemMessList;
	}

	/**
	 * 获取集市 布局图 图片地址
	 * 
	 * @param resultJb
	 * @return
	 */
	public static List<String> responseParse2LayoutTitImgList(JSONObject resultJb) {
		List<String> titImgList = new ArrayList<String>();
		try {
			// Reads the singular "banner" array and keeps only each element's images value, in
			// order. A missing array or element key returns the strings collected so far.
			JSONArray jsonBanners = resultJb.getJSONArray("banner");
			for (int i = 0; i < jsonBanners.length(); i++) {
				titImgList.add(jsonBanners.getJSONObject(i).getString("images"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return titImgList;
	}

	/**
	 * 获取集市 底部布局图 图片地址
	 * 
	 * @param resultJb
	 * @return
	 */
	public static List<UcImgBean> responseParse2LayoutImgList(JSONObject resultJb) {
		List<UcImgBean> imgList = new ArrayList<UcImgBean>();
		try {
			// Each element of "data" gives a UcImgBean whose image comes from "images" and whose
			// imgStr comes from "name".
			JSONArray jsonDatas = resultJb.getJSONArray("data");

			for (int i = 0; i < jsonDatas.length(); i++) {
				JSONObject jsonData = jsonDatas.getJSONObject(i);
				UcImgBean ucImg = new UcImgBean();
				ucImg.setImage(jsonData.getString("images"));
				ucImg.setImgStr(jsonData.getString("name"));
				imgList.add(ucImg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return imgList;
	}

	/**
	 * Builds the bound bank cards from the "data" array. Every card needs all seventeen keys read
	 * below, including both card_no and cardNo, which are stored in separate fields. A failure at
	 * one card keeps the cards before it.
	 */
	public static List<BankBindBean> responseParse2BankList(Context context,
			JSONObject resultJb) {
		List<BankBindBean> bankBindList = new ArrayList<BankBindBean>();

		try {
			JSONArray jsonDatas = resultJb.getJSONArray("data");
			for (int i = 0; i < jsonDatas.length(); i++) {
				BankBindBean bankBind = new BankBindBean();
				JSONObject jsonData = jsonDatas.getJSONObject(i);
				bankBind.setId(jsonData.getInt("id"));
				bankBind.setCode(jsonData.getString("code"));
				bankBind.setUserCode(jsonData.getString("userCode"));
				bankBind.setCard_no(jsonData.getString("card_no"));
				bankBind.setCardNo(jsonData.getString("cardNo"));
				bankBind.setBank_code(jsonData.getString("bank_code"));
				bankBind.setBank_name(jsonData.getString("bank_name"));
				bankBind.setCard_type(jsonData.getInt("card_type"));
				bankBind.setStatus(jsonData.getInt("status"));
				bankBind.setCreated(jsonData.getLong("created"));
				bankBind.setCreatedby(jsonData.getString("createdby"));
				bankBind.setUpdated(jsonData.getLong("updated"));
				bankBind.setUpdatedby(jsonData.getString("updatedby"));
				bankBind.setVali_date(jsonData.getString("vali_date"));
				bankBind.setCvv(jsonData.getString("cvv"));
				bankBind.setBind_mob(jsonData.getString("bind_mob"));
				bankBind.setNo_agree(jsonData.getString("no_agree"));
				bankBindList.add(bankBind);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bankBindList;
	}
}
