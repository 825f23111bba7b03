/*
 * Holds one lot of a synchronous auction: code, title, picture, starting price, current price,
 * bail and productNo. All values are stored and returned as given.
 */
package com.normevan.www.android.phone.domain;

/**
 * 同步拍商品实体
 */
public class SynchronousGoodsBean {

	private String code;
	private String title;
	private String pic;
	/**
	 * initPrice, currentPrice and bail are Strings. Comparing or adding them needs parsing by the
	 * caller, and a null value stays null.
	 */
	private String initPrice;
	private String currentPrice;
	private String bail;
	private int productNo;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getInitPrice() {
		return initPrice;
	}

	public void setInitPrice(String initPrice) {
		this.initPrice = initPrice;
	}

	public String getCurrentPrice() {
		return currentPrice;
	}

	public void setCurrentPrice(String currentPrice) {
		this.currentPrice = currentPrice;
	}

	public String getBail() {
		return bail;
	}

	public void setBail(String bail) {
		this.bail = bail;
	}

	public int getProductNo() {
		return productNo;
	}

	public void setProductNo(int productNo) {
		this.productNo = productNo;
	}
}
