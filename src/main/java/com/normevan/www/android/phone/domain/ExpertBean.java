/*
 * Extends PublicBean with two ints and a list of UserBean; min and max are stored independently
 * and nothing enforces min ≤ max.
 */
package com.normevan.www.android.phone.domain;

import java.util.List;

/**
 * 鉴定专家实体
 */
public class ExpertBean extends PublicBean {

	private int max;
	private int min;
	private List<UserBean> users;

	public int getMax() {
		return max;
	}

	public void setMax(int max) {
		this.max = max;
	}

	public int getMin() {
		return min;
	}

	public void setMin(int min) {
		this.min = min;
	}

	public List<UserBean> getUsers() {
		return users;
	}

	public void setUsers(List<UserBean> users) {
		this.users = users;
	}
}
