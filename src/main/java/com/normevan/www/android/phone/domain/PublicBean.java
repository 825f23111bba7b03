/*
 * Holds five text values, collection, increase, design, interest and skill, plus an int total.
 * Each field has a plain getter and setter, and setting one field never changes another.
 */
package com.normevan.www.android.phone.domain;

public class PublicBean {
	private String collection;
	private String increase;
	private String design;
	private String interest;
	private String skill;
	/**
	 * 0 until setTotal is called, whatever the five strings contain.
	 */
	private int total;

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public String getIncrease() {
		return increase;
	}

	public void setIncrease(String increase) {
		this.increase = increase;
	}

	public String getCollection() {
		return collection;
	}

	public void setCollection(String collection) {
		this.collection = collection;
	}

	public String getSkill() {
		return skill;
	}

	public void setSkill(String skill) {
		this.skill = skill;
	}

	public String getDesign() {
		return design;
	}

	public void setDesign(String design) {
		this.design = design;
	}

	public String getInterest() {
		return interest;
	}

	public void setInterest(String interest) {
		this.interest = interest;
	}
}
