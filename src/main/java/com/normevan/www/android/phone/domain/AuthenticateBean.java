/*
 * Adds one String field with its own getter and setter to everything inherited from
 * MarketListBean.
 */
package com.normevan.www.android.phone.domain;

/**
 * 鉴定列表实体：字段同商城列表，签名另存
 */
public class AuthenticateBean extends MarketListBean {

	private String signature;

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}
}
