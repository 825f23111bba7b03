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
				.put("goods_amount", money(price)).put("freight", goods.optInt("freight", 10))
				.put("order_amount", money(price + goods.optInt("freight", 10))).put("pay_status", 0).put("pay_id", 1)
				.put("online_type", 0).put("shipping_id", 1).put("address_code", "").put("couponCode", "")
				.put("add_time", t).put("deleted", new JSONArray());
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
			return Api.ok().put("order_sn", open(me, goods, goods.optDouble("price")).optString("order_sn"));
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
			JSONObject c = new JSONObject().put("code", "CP" + o.optString("order_sn"))
					.put("amount", money(Double.parseDouble(o.optString("goods_amount")) / 10)).put("created", String.valueOf(now()))
					.put("pay_status", 0);
			o.put("compensate", c);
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

	/** 我卖出的 {token, page, prices, times, [type], [title]}; another user's page sends {page, userCode} without a token. */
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
}
