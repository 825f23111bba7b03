// Stand-in for the app's server: the HTTP endpoints of orders, addresses, returns, sold items, bargains, coupons.
package standin.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class OrderApi {

	static void register(Map<String, Server.Endpoint> api, Map<String, Server.Page> pages) {
		api.put("/api/order/index", OrderApi::index);
		api.put("/api/order/list", OrderApi::list);
		api.put("/api/users/sell", OrderApi::sell);
		api.put("/api/sell/index", OrderApi::sellIndex);
		api.put("/api/order/refund", OrderApi::refund);
		api.put("/api/order/apply", OrderApi::apply);
		api.put("/api/order/refundinfo", OrderApi::refundinfo);
		api.put("/api/order/express", OrderApi::returnExpress);
		api.put("/api/address/index", OrderApi::addresses);
		api.put("/api/address/add", OrderApi::saveAddress);
		api.put("/api/address/edit", OrderApi::saveAddress);
		api.put("/api/address/delete", OrderApi::deleteAddress);
		api.put("/api/address/default", OrderApi::defaultAddress);
		api.put("/api/users/coupon", OrderApi::coupons);
		api.put("/api/users/bargaining", OrderApi::bargaining);
		api.put("/api/users/bargaininginfo", OrderApi::bargaininginfo);
		api.put("/api/users/addbargaining", OrderApi::addbargaining);
		api.put("/api/users/treated", OrderApi::treated);
		api.put("/api/goodsorders", OrderApi::goodsorders);
		// 物流: the reply's body is the address of the shipping page, which the WebView loads
		pages.put("/api/express", (path, p) -> {
			JSONObject me = Store.byToken(p.optString("token"));
			JSONObject o = me == null ? null : order(me, p.optString("order_sn"), true);
			return o == null ? null : ("http://www.artgallery.example/express/" + o.optString("order_sn") + "?type=" + p.optString("type")).getBytes("UTF-8");
		});
		pages.put("/express/", OrderApi::expressPage);
	}

	/** composite_status -> {text, the buyer's operations, the seller's} ("act:name,act:name") */
	static final Map<String, String[]> STATES = new HashMap<String, String[]>();
	static {
		state("open", "待确认", "confirm:确认订单,cancel:取消订单", "");
		state("paying", "待支付", "pay:付款,cancel:取消订单", "");
		state("preparing", "待发货", "refund:申请退款", "prepared:发货");
		state("prepared", "已发货", "received:确认收货,Express:查看物流,reject:申请退货", "");
		state("complete", "交易成功", "delete:删除,barter:申请换货", "delete:删除");
		state("cancel", "已取消", "delete:删除", "delete:删除");
		state("breach", "已取消", "compensate:补交违约金", "");
		state("barter", "申请换货", "", "");
		state("rejecting", "申请退货", "rejectinfo:退货详情", "refuseReturn:同意退货,rejecting:拒绝退货");
		state("refunding", "申请退款", "refundinfo:退款详情", "refuseReturn:同意退款,rejecting:拒绝退款");
		state("rejected", "拒绝退货", "rejectinfo:退货详情,received:确认收货", "");
		state("refundrefused", "拒绝退款", "refundinfo:退款详情", "prepared:发货");
		state("returning", "同意退货", "rejectinfo:退货详情", "");
		state("refunded", "退款成功", "refundinfo:退款详情,delete:删除", "delete:删除");
		state("returned", "退货处理中", "refundexpress:退货物流", "");
	}

	private static void state(String status, String text, String buyer, String seller) {
		STATES.put(status, new String[] { text, buyer, seller });
	}

	static long now() {
		return System.currentTimeMillis() / 1000;
	}

	/** "680.00" from a whole number or a money string */
	static String money(double amount) {
		return String.format("%.2f", amount);
	}

	static void setStatus(JSONObject o, String status) throws JSONException {
		o.put("composite_status", status).put("composite_status_text", STATES.get(status)[0]);
	}

	static JSONArray operations(JSONObject o, boolean seller) throws JSONException {
		JSONArray a = new JSONArray();
		for (String op : STATES.get(o.optString("composite_status"))[seller ? 2 : 1].split(",")) {
			if (!op.isEmpty()) {
				a.put(new JSONObject().put("act", op.split(":")[0]).put("name", op.split(":")[1]));
			}
		}
		return a;
	}

	/** The order with that sn if the user is its buyer (or, with seller, its seller), else null. */
	static JSONObject order(JSONObject me, String sn, boolean seller) {
		JSONObject o = Store.find("orders", "order_sn", sn);
		if (o == null || !(me.optString("code").equals(o.optString("buyerCode"))
				|| seller && me.optString("code").equals(o.optString("sellerCode")))) {
			return null;
		}
		return o;
	}

	/** Opens an order for a goods record at a price (a direct-sale buy, an accepted bargain). */
	static JSONObject open(JSONObject me, JSONObject goods, double price) throws JSONException {
		JSONObject o = new JSONObject();
		long t = now();
		o.put("order_sn", "SN" + t + String.format("%04d", Store.list("orders").size() + 1))
				.put("buyerCode", me.optString("code")).put("sellerCode", goods.optString("userCode"))
				.put("productCode", goods.optString("code")).put("productType", goods.optInt("type"))
				.put("title", goods.optString("title")).put("thumb", Api.row(goods, me, "userName").optString("thumb"))
				.put("goods_amount", money(price)).put("freight", goods.optInt("freight"))
				.put("order_amount", money(price + goods.optInt("freight"))).put("pay_status", 0).put("pay_id", 1)
				.put("online_type", 0).put("shipping_id", 1).put("address_code", "").put("couponCode", "")
				.put("add_time", t).put("deleted", new JSONArray()).put("num", goods.optInt("num", 1));
		setStatus(o, "open");
		Store.list("orders").add(o);
		return o;
	}

	/** 订单: act open | info | confirm | received | cancel | delete | barter | compensate */
	static JSONObject index(JSONObject p) throws Exception {
		JSONObject me = Store.byToken(p.optString("token"));
		if (me == null) {
			return Api.fail(1006, "登录已失效，请重新登录");
		}
		String act = p.optString("act");
		if ("open".equals(act)) {
			JSONObject goods = Store.find("directs", "code", p.optString("product_code"));
			if (goods == null) {
				return Api.fail(1, "商品不存在");
			}
			// an agreed bargain of the buyer sets the price
			double price = goods.optDouble("price");
			for (JSONObject b : Store.list("bargains")) {
				if (b.optInt("pid") == 0 && b.optString("productCode").equals(goods.optString("code"))
						&& b.optString("createdby").equals(me.optString("code")) && last(b).optInt("composite_status") == 2) {
					price = last(b).optDouble("prices");
					b.put("composite_status", 4);
				}
			}
			return Api.ok().put("order_sn", open(me, goods, price).optString("order_sn"));
		}
		JSONObject o = order(me, p.optString("order_sn"), "info".equals(act));
		if (o == null) {
			return Api.fail(1, "订单不存在");
		}
		String status = o.optString("composite_status");
		if ("info".equals(act)) {
			return info(o);
		}
		if (!operations(o, false).toString().contains("\"act\":\"" + act + "\"")) {
			return Api.fail(1, "订单当前状态不能进行此操作");
		}
		if ("confirm".equals(act)) {
			return confirm(me, o, p);
		} else if ("received".equals(act)) {
			setStatus(o, "complete");
			o.put("confirm_time", now());
		} else if ("cancel".equals(act)) {
			setStatus(o, o.optInt("productType") == 0 && "paying".equals(status) ? "breach" : "cancel");
		} else if ("delete".equals(act)) {
			o.getJSONArray("deleted").put(me.optString("code"));
		} else if ("barter".equals(act)) {
			setStatus(o, "barter");
		} else if ("compensate".equals(act)) {
			// 违约金: a payment of its own (kind compensates), a tenth of the goods amount
			JSONObject c = Store.find("compensates", "order_sn", o.optString("order_sn"));
			if (c == null) {
				Store.list("compensates").add(c = new JSONObject().put("code", "CP" + o.optString("order_sn")).put("order_sn", o.optString("order_sn"))
						.put("userCode", me.optString("code")).put("amount", money(Double.parseDouble(o.optString("goods_amount")) / 10))
						.put("created", String.valueOf(now())).put("pay_status", 0));
			}
			return Api.ok().put("code", c.optString("code")).put("amount", c.optString("amount")).put("created", c.optString("created"));
		}
		return Api.ok();
	}

	/** act confirm {shipping_id, couponCode, address_code | get_time}: the order waits for payment. */
	static JSONObject confirm(JSONObject me, JSONObject o, JSONObject p) throws JSONException {
		int shipping = p.optInt("shipping_id", 1);
		int freight = shipping == 1 ? o.optInt("freight") : 0;
		if (shipping == 1) {
			JSONObject a = Store.find("addresses", "code", p.optString("address_code"));
			if (a == null || !me.optString("code").equals(a.optString("userCode"))) {
				return Api.fail(1, "请填写收货地址");
			}
			o.put("address_code", a.optString("code"));
		} else {
			o.put("get_time", p.optLong("get_time"));
		}
		double amount = Double.parseDouble(o.optString("goods_amount")) + freight;
		JSONObject c = p.optString("couponCode").isEmpty() ? null : Store.find("coupons", "code", p.optString("couponCode"));
		if (c != null && me.optString("code").equals(c.optString("userCode")) && c.optInt("status") == 0) {
			double off = c.optInt("type") == 0 ? c.optDouble("amount") : amount - amount * c.optDouble("amount") / 10;
			o.put("couponCode", c.optString("code")).put("coupon", c.optString("title")).put("couponPrice", money(off));
			c.put("status", 1).put("statusName", "已使用");
			amount -= off;
		}
		o.put("shipping_id", shipping).put("order_amount", money(Math.max(0, amount)));
		setStatus(o, "paying");
		return Api.ok();
	}

	/** act info: the order, its address, the seller, and more goods of the seller */
	static JSONObject info(JSONObject o) throws JSONException {
		JSONObject a = Store.find("addresses", "code", o.optString("address_code"));
		if (a == null) {
			// an order not yet confirmed shows the buyer's default address
			for (JSONObject r : Store.list("addresses")) {
				if (o.optString("address_code").isEmpty() && r.optInt("isdefault") == 1 && r.optString("userCode").equals(o.optString("buyerCode"))) {
					a = r;
				}
			}
		}
		JSONObject address = new JSONObject().put("addressCode", a == null ? "" : a.optString("code"))
				.put("contacts", a == null ? "" : a.optString("contacts")).put("phone", a == null ? "" : a.optString("phone"))
				.put("area", a == null ? "" : a.optString("area") + " " + a.optString("address"))
				.put("provinces", a == null ? "" : a.optString("provinces")).put("cities", a == null ? "" : a.optString("cities"))
				.put("county", a == null ? "" : a.optString("county"));
		JSONObject goods = Store.find("directs", "code", o.optString("productCode"));
		goods = goods == null ? Store.find("products", "code", o.optString("productCode")) : goods;
		JSONObject order = new JSONObject().put("id", Store.list("orders").indexOf(o) + 1).put("orderSn", o.optString("order_sn"))
				.put("payId", o.optInt("pay_id")).put("onlineType", o.optInt("online_type")).put("userCode", o.optString("buyerCode"))
				.put("shippingId", o.optInt("shipping_id")).put("goodsAmount", o.optString("goods_amount"))
				.put("orderAmount", o.optString("order_amount")).put("addTime", o.optLong("add_time"))
				.put("compositeStatus", o.optString("composite_status")).put("compositeStatusText", o.optString("composite_status_text"))
				.put("productType", o.optInt("productType")).put("confirmTime", String.valueOf(o.optLong("confirm_time")))
				.put("payTime", o.optLong("pay_time")).put("deliveryTime", o.optLong("delivery_time"))
				.put("productCode", o.optString("productCode")).put("title", o.optString("title")).put("thumb", o.optString("thumb"))
				.put("startprice", goods == null ? o.optString("goods_amount") : money(goods.optDouble("price", 0)))
				.put("coupon", o.optString("coupon")).put("couponPrice", o.optString("couponPrice"))
				.put("freight", String.valueOf(o.optInt("freight"))).put("serverTime", now())
				.put("getTime", o.optLong("get_time") == 0 ? "" : new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(o.optLong("get_time") * 1000)))
				.put("payType", String.valueOf(o.optInt("pay_id")));
		JSONArray products = new JSONArray();
		for (JSONObject d : Store.list("directs")) {
			if (d.optString("userCode").equals(o.optString("sellerCode")) && !d.optString("code").equals(o.optString("productCode"))) {
				products.put(new JSONObject().put("code", d.optString("code")).put("title", d.optString("title"))
						.put("starttime", d.optLong("created")).put("endtime", 0).put("status", d.optInt("status"))
						.put("thumb", Api.row(d, null, "userName").optString("thumb")).put("serverTime", now()));
			}
		}
		JSONObject seller = Store.find("users", "code", o.optString("sellerCode"));
		return Api.ok().put("order", order).put("address", address).put("products", products)
				.put("users", new JSONObject().put("userCode", o.optString("sellerCode"))
						.put("userName", seller == null ? "" : seller.optString("username")).put("avatar", seller == null ? "" : seller.optString("avatar")));
	}

	/** The orders a user buys (buyer) or sells, filtered as the lists ask: status, type, times, title {field, value}; prices sorts. */
	static JSONObject orders(JSONObject p, String userCode, boolean seller, Api.Row row) throws JSONException {
		List<JSONObject> l = new ArrayList<JSONObject>();
		JSONObject title = p.optJSONObject("title");
		long age = now() - new long[] { 0, 7, 30, 365, 365 }[Math.min(4, Math.max(0, p.optInt("times")))] * 86400;
		for (JSONObject o : Store.list("orders")) {
			String value = title == null ? "" : title.optString("value");
			if (o.optString(seller ? "sellerCode" : "buyerCode").equals(userCode) && !Store.has(o, "deleted", userCode)
					&& (p.optString("status").isEmpty() || p.optString("status").equals(o.optString("composite_status")))
					&& (p.optInt("type", -1) < 0 || p.optInt("type", -1) == o.optInt("productType"))
					&& (p.optInt("times") == 0 || (p.optInt("times") == 4 ? o.optLong("add_time") < age : o.optLong("add_time") >= age))
					&& o.optString("order_sn".equals(title == null ? "" : title.optString("field")) ? "order_sn" : "title").contains(value)) {
				l.add(o);
			}
		}
		JSONObject q = new JSONObject().put("page", p.optInt("page", 1)).put("token", p.optString("token"))
				.put("orderBy", p.optString("prices").isEmpty() ? new JSONObject().put("field", "add_time")
						: new JSONObject().put("field", "order_amount").put("sort", p.optString("prices")));
		return Api.page(q, l, "order", row);
	}

	/** 订单列表 {token, page, prices, times, type, status, [title]} */
	static JSONObject list(JSONObject p) throws JSONException {
		JSONObject me = Store.byToken(p.optString("token"));
		if (me == null) {
			return Api.fail(1006, "登录已失效，请重新登录");
		}
		return orders(p, me.optString("code"), false, (o, u) -> new JSONObject().put("order_sn", o.optString("order_sn"))
				.put("composite_status", o.optString("composite_status")).put("composite_status_text", o.optString("composite_status_text"))
				.put("goods_amount", o.optString("goods_amount")).put("order_amount", o.optString("order_amount"))
				.put("pay_id", o.optInt("pay_id")).put("online_type", o.optInt("online_type")).put("add_time", o.optLong("add_time"))
				.put("title", o.optString("title")).put("product_code", o.optString("productCode")).put("thumb", o.optString("thumb"))
				.put("product_type", o.optInt("productType")).put("sellerCode", o.optString("sellerCode"))
				.put("operate_list", operations(o, false)));
	}

	/** 我卖出的 {token, page, prices, times, status, [type], [title]}; another user's page sends {page, userCode} without a token. */
	static JSONObject sell(JSONObject p) throws JSONException {
		JSONObject me = Store.byToken(p.optString("token"));
		if (me == null && p.optString("userCode").isEmpty()) {
			return Api.fail(1006, "登录已失效，请重新登录");
		}
		String userCode = p.optString("userCode").isEmpty() ? me.optString("code") : p.optString("userCode");
		return orders(p, userCode, true, (o, u) -> {
			JSONObject buyer = Store.find("users", "code", o.optString("buyerCode"));
			JSONObject a = Store.find("addresses", "code", o.optString("address_code"));
			JSONObject goods = Store.find("directs", "code", o.optString("productCode"));
			String status = o.optString("composite_status");
			return new JSONObject().put("code", o.optString("productCode")).put("title", o.optString("title"))
					.put("thumb", o.optString("thumb")).put("product_type", o.optInt("productType"))
					.put("order_sn", o.optString("order_sn")).put("order_status", status)
					.put("shipping_status", o.optLong("delivery_time") > 0 ? "1" : "0").put("pay_status", o.optInt("pay_status"))
					.put("pay_id", o.optInt("pay_id")).put("online_type", o.optInt("online_type"))
					.put("composite_status", status).put("composite_status_text", o.optString("composite_status_text"))
					.put("goods_amount", o.optString("goods_amount")).put("order_amount", o.optString("order_amount"))
					.put("add_time", o.optLong("add_time")).put("confirm_time", String.valueOf(o.optLong("confirm_time")))
					.put("paySn", o.optString("order_sn")).put("userCode", o.optString("buyerCode"))
					.put("userName", buyer == null ? "" : buyer.optString("username"))
					.put("description", goods == null ? "" : goods.optString("description"))
					.put("operate_list", operations(o, true))
					.put("address", a == null ? new JSONObject() : new JSONObject().put("contacts", a.optString("contacts"))
							.put("phone", a.optString("phone")).put("address", a.optString("address"))
							.put("provinces", a.optString("provinces")).put("cities", a.optString("cities")).put("county", a.optString("county")));
		});
	}

	/** 卖家操作 {order_sn, act prepared | rejecting | refuseReturn | delete, [express_code, express_sn, operate_note, address_code]} */
	static JSONObject sellIndex(JSONObject p) throws JSONException {
		JSONObject me = Store.byToken(p.optString("token"));
		if (me == null) {
			return Api.fail(1006, "登录已失效，请重新登录");
		}
		String act = p.optString("act");
		JSONObject o = Store.find("orders", "order_sn", p.optString("order_sn"));
		if (o == null || !me.optString("code").equals(o.optString("sellerCode"))) {
			return Api.fail(1, "订单不存在");
		}
		if (!operations(o, true).toString().contains("\"act\":\"" + act + "\"")) {
			return Api.fail(1, "订单当前状态不能进行此操作");
		}
		JSONObject r = o.optJSONObject("refund");
		if ("prepared".equals(act)) {
			setStatus(o, "prepared");
			o.put("delivery_time", now()).put("express_name", p.optString("express_code")).put("express_sn", p.optString("express_sn"))
					.put("operate_note", p.optString("operate_note"));
		} else if ("delete".equals(act)) {
			o.getJSONArray("deleted").put(me.optString("code"));
		} else {
			// rejecting: the seller refuses the return or refund; refuseReturn: the seller allows it, to the address given
			JSONObject a = Store.find("addresses", "code", p.optString("address_code"));
			boolean allow = "refuseReturn".equals(act);
			if (allow && (a == null || !me.optString("code").equals(a.optString("userCode")))) {
				return Api.fail(1, "请选择退货地址");
			}
			r.put("status", allow ? 3 : 2).put("verifyContents", p.optString("operate_note")).put("verifyTime", now())
					.put("addressCode", a == null ? "" : a.optString("code"))
					.put("address", a == null ? "" : a.optString("area") + " " + a.optString("address") + " " + a.optString("contacts") + " " + a.optString("phone"));
			setStatus(o, r.optInt("type") == 1 ? (allow ? "refunded" : "refundrefused") : (allow ? "returning" : "rejected"));
		}
		return Api.ok();
	}

	static final String[] REASONS = { "", "商品破损/污渍等", "质量问题", "外观/参数与描述不符", "其他" };

	/** 退货/退款申请页 {order_sn}: the order, and the seller's address to return the goods to */
	static JSONObject refund(JSONObject p) throws JSONException {
		JSONObject me = Store.byToken(p.optString("token"));
		if (me == null) {
			return Api.fail(1006, "登录已失效，请重新登录");
		}
		JSONObject o = order(me, p.optString("order_sn"), false);
		if (o == null) {
			return Api.fail(1, "订单不存在");
		}
		JSONObject a = defaultOf(o.optString("sellerCode"));
		return Api.ok().put("orderSn", o.optString("order_sn")).put("title", o.optString("title")).put("thumb", o.optString("thumb"))
				.put("productCode", o.optString("productCode")).put("productType", o.optInt("productType"))
				.put("orderAmount", o.optString("order_amount")).put("num", o.optInt("num", 1))
				.put("address", a == null ? new JSONObject() : new JSONObject().put("addressCode", a.optString("code"))
						.put("contacts", a.optString("contacts")).put("phone", a.optString("phone"))
						.put("area", a.optString("area") + " " + a.optString("address")));
	}

	static JSONObject defaultOf(String userCode) {
		for (JSONObject a : Store.list("addresses")) {
			if (a.optString("userCode").equals(userCode) && a.optInt("isdefault") == 1) {
				return a;
			}
		}
		return null;
	}

	/** 申请退货/退款 {order_sn, act reject | refund, amount, reson 1-4, contents, [num, images]} */
	static JSONObject apply(JSONObject p) throws JSONException {
		JSONObject me = Store.byToken(p.optString("token"));
		if (me == null) {
			return Api.fail(1006, "登录已失效，请重新登录");
		}
		String act = p.optString("act");
		JSONObject o = order(me, p.optString("order_sn"), false);
		if (o == null) {
			return Api.fail(1, "订单不存在");
		}
		if (!("reject".equals(act) || "refund".equals(act)) || !operations(o, false).toString().contains("\"act\":\"" + act + "\"")) {
			return Api.fail(1, "订单当前状态不能进行此操作");
		}
		if (p.optInt("reson") < 1 || p.optInt("reson") > 4) {
			return Api.fail(1, "请选择退款原因");
		}
		if (p.optString("contents").trim().isEmpty()) {
			return Api.fail(1, "请填写退货原因");
		}
		if (p.optDouble("amount", 0) > Double.parseDouble(o.optString("order_amount"))) {
			return Api.fail(1, "退款金额不能大于您的支付金额.");
		}
		JSONArray images = new JSONArray();
		JSONArray sent = p.optJSONArray("images");
		for (int i = 0; sent != null && i < sent.length(); i++) {
			images.put(sent.optString(i));
		}
		o.put("refund", new JSONObject().put("type", "refund".equals(act) ? 1 : 2).put("status", 1).put("applyTime", now())
				.put("amount", money(p.optDouble("amount", 0))).put("reson", p.optInt("reson")).put("contents", p.optString("contents"))
				.put("num", p.optInt("num", 1)).put("images", images).put("verifyContents", "").put("addressCode", "").put("address", ""));
		setStatus(o, "refund".equals(act) ? "refunding" : "rejecting");
		return Api.ok();
	}

	/** 退货详情 {order_sn, sellerCode}: the application and the seller's answer */
	static JSONObject refundinfo(JSONObject p) throws JSONException {
		JSONObject me = Store.byToken(p.optString("token"));
		if (me == null) {
			return Api.fail(1006, "登录已失效，请重新登录");
		}
		JSONObject o = order(me, p.optString("order_sn"), true);
		JSONObject r = o == null ? null : o.optJSONObject("refund");
		if (r == null) {
			return Api.fail(1, "退货申请不存在");
		}
		JSONObject u = Store.find("users", "code", o.optString("sellerCode"));
		return Api.ok().put("status", r.optInt("status")).put("type", r.optInt("type")).put("applyTime", r.optLong("applyTime"))
				.put("order_sn", o.optString("order_sn")).put("num", r.optInt("num")).put("amount", r.optString("amount"))
				.put("reson", r.optInt("reson")).put("images", r.optJSONArray("images")).put("contents", r.optString("contents"))
				.put("endTime", r.optLong("applyTime") + 7 * 86400).put("serverTime", now())
				.put("reason_text", REASONS[r.optInt("reson")]).put("verifyContents", r.optString("verifyContents"))
				.put("addressCode", r.optString("addressCode")).put("address", r.optString("address"))
				.put("users", new JSONObject().put("userCode", u.optString("code")).put("userName", u.optString("username"))
						.put("avatar", u.optString("avatar")).put("phone", u.optString("phone"))
						.put("signature", u.optString("signature")).put("type", u.optString("type")));
	}

	/** 退货物流 {order_sn, express_name, express, images}: the buyer sends the goods back */
	static JSONObject returnExpress(JSONObject p) throws JSONException {
		JSONObject me = Store.byToken(p.optString("token"));
		if (me == null) {
			return Api.fail(1006, "登录已失效，请重新登录");
		}
		JSONObject o = order(me, p.optString("order_sn"), false);
		if (o == null || !"returning".equals(o.optString("composite_status"))) {
			return Api.fail(1, "订单当前状态不能进行此操作");
		}
		if (p.optString("express_name").isEmpty() || p.optString("express").isEmpty()) {
			return Api.fail(1, "请填写物流信息");
		}
		o.getJSONObject("refund").put("express_name", p.optString("express_name")).put("express", p.optString("express"));
		setStatus(o, "returned");
		return Api.ok();
	}

	/** The shipping page of an order (type refund: the goods sent back). */
	static byte[] expressPage(String path, JSONObject p) throws Exception {
		JSONObject o = Store.find("orders", "order_sn", path.substring("/express/".length()));
		if (o == null) {
			return null;
		}
		JSONObject r = o.optJSONObject("refund");
		boolean back = "refund".equals(p.optString("type")) && r != null;
		String name = back ? r.optString("express_name") : o.optString("express_name");
		String sn = back ? r.optString("express") : o.optString("express_sn");
		return ("<html><head><meta charset=\"utf-8\"><title>物流信息</title></head><body><h3>" + o.optString("title") + "</h3><p>订单编号："
				+ o.optString("order_sn") + "</p><p>" + (sn.isEmpty() ? "暂无物流信息" : "物流公司：" + name + "</p><p>运单编号：" + sn)
				+ "</p></body></html>").getBytes("UTF-8");
	}

	/** 收货地址列表 {token} */
	static JSONObject addresses(JSONObject p) throws JSONException {
		JSONObject me = Store.byToken(p.optString("token"));
		if (me == null) {
			return Api.fail(1006, "登录已失效，请重新登录");
		}
		JSONArray data = new JSONArray();
		for (JSONObject a : Store.list("addresses")) {
			if (a.optString("userCode").equals(me.optString("code"))) {
				data.put(a);
			}
		}
		return Api.ok().put("total", data.length()).put("data", data);
	}

	/** 添加或编辑收货地址 {token, [code], contacts, phone, zipcode, provinces, cities, county, area, address, isdefault} */
	static JSONObject saveAddress(JSONObject p) throws JSONException {
		JSONObject me = Store.byToken(p.optString("token"));
		if (me == null) {
			return Api.fail(1006, "登录已失效，请重新登录");
		}
		if (p.optString("contacts").trim().isEmpty()) {
			return Api.fail(1, "请填写收货人姓名.");
		}
		if (p.optString("phone").trim().isEmpty()) {
			return Api.fail(1, "请填写正确的手机号码.");
		}
		JSONObject a = null;
		if (p.has("code")) {
			a = Store.find("addresses", "code", p.optString("code"));
			if (a == null || !me.optString("code").equals(a.optString("userCode"))) {
				return Api.fail(1, "收货地址不存在");
			}
		} else {
			int id = 0;
			for (JSONObject r : Store.list("addresses")) {
				id = Math.max(id, r.optInt("id"));
			}
			Store.list("addresses").add(a = new JSONObject().put("id", id + 1).put("code", "A" + (2001 + id)).put("userCode", me.optString("code")));
		}
		for (String k : new String[] { "contacts", "phone", "provinces", "cities", "county", "area", "address" }) {
			a.put(k, p.optString(k));
		}
		a.put("zipcode", p.optInt("zipcode")).put("isdefault", p.optInt("isdefault"));
		if (a.optInt("isdefault") == 1 || defaultOf(me.optString("code")) == null) {
			setDefault(me, a);
		}
		return Api.ok();
	}

	static void setDefault(JSONObject me, JSONObject a) throws JSONException {
		for (JSONObject r : Store.list("addresses")) {
			if (r.optString("userCode").equals(me.optString("code"))) {
				r.put("isdefault", r == a ? 1 : 0);
			}
		}
	}

	/** 删除收货地址 {token, code}; a failure also answers errMsg, which the address list reads */
	static JSONObject deleteAddress(JSONObject p) throws JSONException {
		JSONObject me = Store.byToken(p.optString("token"));
		if (me == null) {
			return Api.fail(1006, "登录已失效，请重新登录");
		}
		JSONObject a = Store.find("addresses", "code", p.optString("code"));
		if (a == null || !me.optString("code").equals(a.optString("userCode"))) {
			return Api.fail(1, "收货地址不存在").put("errMsg", "收货地址不存在");
		}
		Store.list("addresses").remove(a);
		return Api.ok();
	}

	/** 设为默认收货地址 {token, code} */
	static JSONObject defaultAddress(JSONObject p) throws JSONException {
		JSONObject me = Store.byToken(p.optString("token"));
		if (me == null) {
			return Api.fail(1006, "登录已失效，请重新登录");
		}
		JSONObject a = Store.find("addresses", "code", p.optString("code"));
		if (a == null || !me.optString("code").equals(a.optString("userCode"))) {
			return Api.fail(1, "收货地址不存在");
		}
		setDefault(me, a);
		return Api.ok();
	}

	/** 优惠券 {token, productCode, productAmount, status 0 未使用 | 1 已使用 | 2 已过期, page} */
	static JSONObject coupons(JSONObject p) throws JSONException {
		JSONObject me = Store.byToken(p.optString("token"));
		if (me == null) {
			return Api.fail(1006, "登录已失效，请重新登录");
		}
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject c : Store.list("coupons")) {
			if (c.optString("userCode").equals(me.optString("code")) && c.optInt("status") == p.optInt("status")) {
				l.add(c);
			}
		}
		// 使用时间 as the list shows it: yyyy-MM-dd
		java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("yyyy-MM-dd");
		return Api.page(new JSONObject().put("page", p.optInt("page", 1)), l, "coupon", (c, u) -> new JSONObject(c.toString())
				.put("startTime", day.format(new java.util.Date(c.optLong("startTime") * 1000)))
				.put("endTime", day.format(new java.util.Date(c.optLong("endTime") * 1000))));
	}

	/** The last message of a bargain thread (its root's id). */
	static JSONObject last(JSONObject root) {
		JSONObject m = root;
		for (JSONObject b : Store.list("bargains")) {
			if (b.optInt("thread") == root.optInt("id")) {
				m = b;
			}
		}
		return m;
	}

	/** 我的议价 {token, direction createdby | received, page}: one row a bargain thread */
	static JSONObject bargaining(JSONObject p) throws JSONException {
		JSONObject me = Store.byToken(p.optString("token"));
		if (me == null) {
			return Api.fail(1006, "登录已失效，请重新登录");
		}
		final String key = "received".equals(p.optString("direction")) ? "receivedCode" : "createdby";
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject b : Store.list("bargains")) {
			if (b.optInt("pid") == 0 && b.optString(key).equals(me.optString("code"))) {
				l.add(b);
			}
		}
		return Api.page(new JSONObject().put("page", p.optInt("page", 1)), l, "bargain", (b, u) -> {
			JSONObject goods = Store.find("directs", "code", b.optString("productCode"));
			int nums = 0, messages = 0;
			for (JSONObject r : Store.list("bargains")) {
				nums += r.optInt("pid") == 0 && r.optString("productCode").equals(b.optString("productCode")) ? 1 : 0;
				messages += r.optInt("thread") == b.optInt("id") ? 1 : 0;
			}
			return new JSONObject().put("id", b.optInt("id")).put("productCode", b.optString("productCode"))
					.put("title", goods == null ? "" : goods.optString("title"))
					.put("thumb", goods == null ? "" : Api.row(goods, null, "userName").optString("thumb")).put("nums", nums)
					.put("status", goods == null ? 0 : goods.optInt("status")).put("messages", messages)
					.put("composite_status", b.optInt("composite_status")).put("created", b.optLong("created"));
		});
	}

	/** 议价详情 {token, id}: the messages of the thread, oldest first */
	static JSONObject bargaininginfo(JSONObject p) throws JSONException {
		JSONObject me = Store.byToken(p.optString("token"));
		if (me == null) {
			return Api.fail(1006, "登录已失效，请重新登录");
		}
		JSONArray data = new JSONArray();
		for (JSONObject b : Store.list("bargains")) {
			if (b.optInt("thread") == p.optInt("id") && (me.optString("code").equals(b.optString("userCode")) || me.optString("code").equals(b.optString("receivedCode")))) {
				JSONObject u = Store.find("users", "code", b.optString("userCode"));
				data.put(new JSONObject().put("id", b.optInt("id")).put("prices", b.optString("prices")).put("remark", b.optString("remark"))
						.put("pid", b.optInt("pid")).put("composite_status", b.optInt("composite_status")).put("created", b.optLong("created"))
						.put("userCode", b.optString("userCode")).put("userName", u.optString("username")).put("avatar", u.optString("avatar")));
			}
		}
		if (data.length() == 0) {
			return Api.fail(1, "议价不存在");
		}
		return Api.ok().put("data", data);
	}

	/** A message of a bargain: pid 0 opens a thread; the other side's price repeated agrees (status 2). */
	static JSONObject bargain(JSONObject me, JSONObject p, String to, int status) throws JSONException {
		String prices = p.optString("prices").trim();
		try {
			Double.parseDouble(prices);
		} catch (NumberFormatException e) {
			return Api.fail(1, "请输入正确的价格");
		}
		JSONObject parent = p.optInt("pid") == 0 ? null : Store.find("bargains", "id", p.optString("pid"));
		JSONObject goods = Store.find("directs", "code", p.optString("productCode"));
		if (goods == null || p.optInt("pid") != 0 && parent == null) {
			return Api.fail(1, "商品不存在");
		}
		int id = Store.list("bargains").size() + 1;
		JSONObject b = new JSONObject().put("id", id).put("pid", p.optInt("pid")).put("productCode", goods.optString("code"))
				.put("prices", prices).put("remark", p.optString("remark")).put("userCode", me.optString("code"))
				.put("receivedCode", to).put("created", now());
		if (parent == null) {
			b.put("thread", id).put("createdby", me.optString("code")).put("composite_status", 0);
		} else {
			boolean agree = status == 2 || Double.parseDouble(prices) == parent.optDouble("prices") && !parent.optString("userCode").equals(me.optString("code"));
			b.put("thread", parent.optInt("thread")).put("createdby", parent.optString("createdby")).put("composite_status", agree ? 2 : 1);
		}
		Store.list("bargains").add(b);
		return Api.ok();
	}

	/** 出价 {token, productCode, prices, remark, receivedCode, pid} */
	static JSONObject addbargaining(JSONObject p) throws JSONException {
		JSONObject me = Store.byToken(p.optString("token"));
		if (me == null) {
			return Api.fail(1006, "登录已失效，请重新登录");
		}
		return bargain(me, p, p.optString("receivedCode"), 1);
	}

	/** 卖家回应 {token, status 1 还价 | 2 同意, productCode, prices, remark, createdby, pid} */
	static JSONObject treated(JSONObject p) throws JSONException {
		JSONObject me = Store.byToken(p.optString("token"));
		if (me == null) {
			return Api.fail(1006, "登录已失效，请重新登录");
		}
		return bargain(me, p, p.optString("createdby"), p.optInt("status"));
	}

	/** 积分商城订单的收货方式 {token, act doAddress, shippingId, addressCode, getTime, orderSn} */
	static JSONObject goodsorders(JSONObject p) throws JSONException {
		JSONObject me = Store.byToken(p.optString("token"));
		if (me == null) {
			return Api.fail(1006, "登录已失效，请重新登录");
		}
		JSONObject o = Store.find("goodsorders", "orderSn", p.optString("orderSn"));
		if (o == null || !me.optString("code").equals(o.optString("userCode"))) {
			return Api.fail(1, "订单不存在");
		}
		if (p.optInt("shippingId") == 1 && Store.find("addresses", "code", p.optString("addressCode")) == null) {
			return Api.fail(1, "请选择收货地址");
		}
		o.put("shippingId", p.optInt("shippingId")).put("addressCode", p.optString("addressCode")).put("getTime", p.optLong("getTime"));
		return Api.ok();
	}
}
