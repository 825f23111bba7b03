/*
 * Mutable data holder for one comment. It carries ids, codes and names for the sending and
 * receiving users, the content, an avatar, counters and a parent id. Each field has a plain getter
 * and setter, and no method checks or derives any value.
 */
package com.normevan.www.android.phone.domain;

public class CommentBean {
	
	/**
	 * 评论id
	 */
	private int id;
	
	/**
	 * 评论code
	 */
	private String code;
	
	/** 评论密钥 */
	private String key;
	
	/** 发送评论的用户code */
	private String sendcode;
	
	/** 接收评论的用户code */
	private String receivecode;
	
	/** 评论内容 */
	private String content;
	
	/**
	 * Kept as a long; the bean stores and returns it without conversion.
	 */
	private long created;
	
	/**
	 * Stored as given; nothing in this class ties it to dynamictype.
	 */
	private String dynamiccode;
	
	/** 作品编号 */
	private String dynamictype;
	
	/**
	 * Held as text rather than a number, so checks against a status value are string comparisons.
	 */
	private String status;
	
	/** 用户IP */
	private String ip;
	
	/** 父ID */
	private int fid;
	
	/** 回复数 */
	private int replys;
	
	/** 赞数(1是赞，0是没有赞)*/
	private int isGood;
	
	/** 评论人的用户名 */
	private String sendname;
	
	/** 评论人的头像 */
	private String sendavatar;
	
	/** 接收人的用户名*/
	private String receivename;

	/**
	 * An int count kept apart from the 0/1 isGood flag; neither setter updates the other field.
	 */
	private int goodnum;
	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getSendcode() {
		return sendcode;
	}

	public void setSendcode(String sendcode) {
		this.sendcode = sendcode;
	}

	public String getReceivecode() {
		return receivecode;
	}

	public void setReceivecode(String receivecode) {
		this.receivecode = receivecode;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public long getCreated() {
		return created;
	}

	public void setCreated(long created) {
		this.created = created;
	}

	public String getDynamiccode() {
		return dynamiccode;
	}

	public void setDynamiccode(String dynamiccode) {
		this.dynamiccode = dynamiccode;
	}

	public String getDynamictype() {
		return dynamictype;
	}

	public void setDynamictype(String dynamictype) {
		this.dynamictype = dynamictype;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
	
	public int getGoodnum() {
		return goodnum;
	}

	public void setGoodnum(int goodnum) {
		this.goodnum = goodnum;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public int getFid() {
		return fid;
	}

	public void setFid(int fid) {
		this.fid = fid;
	}

	public int getReplys() {
		return replys;
	}

	public void setReplys(int replys) {
		this.replys = replys;
	}
	/**
	 * The field comment describes the value as 1 or 0, but the setter accepts any int without
	 * checking it.
	 */
	public int getIsGood() {
		return isGood;
	}

	public void setIsGood(int isGood) {
		this.isGood = isGood;
	}

	public String getSendname() {
		return sendname;
	}

	public void setSendname(String sendname) {
		this.sendname = sendname;
	}

	public String getSendavatar() {
		return sendavatar;
	}

	public void setSendavatar(String sendavatar) {
		this.sendavatar = sendavatar;
	}

	public String getReceivename() {
		return receivename;
	}

	public void setReceivename(String receivename) {
		this.receivename = receivename;
	}
}
