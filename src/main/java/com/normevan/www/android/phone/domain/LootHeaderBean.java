/*
 * Describes the header of the loot page as a style number plus a list of HeaderBean entries. Each
 * entry holds name, type, target and picture strings, with no checks on any of them.
 */
package com.normevan.www.android.phone.domain;

import java.util.List;

/**
 * 夺宝页头部实体
 */
public class LootHeaderBean {

	private int style;
	private List<HeaderBean> headerList;

	public int getStyle() {
		return style;
	}

	public void setStyle(int style) {
		this.style = style;
	}

	public List<HeaderBean> getHeaderList() {
		return headerList;
	}

	public void setHeaderList(List<HeaderBean> headerList) {
		this.headerList = headerList;
	}

	/**
	 * HeaderBean is a non-static inner class, so creating one in Java needs an enclosing
	 * LootHeaderBean instance. Its four plain string fields start as null.
	 */
	public class HeaderBean {
		private String name;
		private String type;
		private String target;
		private String picture;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getTarget() {
			return target;
		}

		public void setTarget(String target) {
			this.target = target;
		}

		public String getPicture() {
			return picture;
		}

		public void setPicture(String picture) {
			this.picture = picture;
		}
	}
}
