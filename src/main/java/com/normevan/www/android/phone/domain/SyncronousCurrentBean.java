/*
 * Mutable holder for the current state of one product. It holds a code, a title, a list of
 * pictures, prices, counters and several int flags, each with a getter and setter and no logic. No
 * method checks values or keeps fields consistent with each other.
 */
package com.normevan.www.android.phone.domain;

import java.util.List;

/**
 * @说明 当前同步信息实体
 */
public class SyncronousCurrentBean {

    /** code */
    private String code;
    /** title */
    private String title;
    /** pic */
    private List<String> pic;

    /** 静默作品编码 */
    private int productNo;
    /**  起拍价 */
    private int initPrice;
    /** 当前价 */
    private int currentPrice;
    /** 状态 */
    private int status;

    /** 保证金 */
    private int bail;
    /** 浏览量 */
    private int views;
    /** 出价数量 */
    private int auctions;
    /** 是否代理 */
    private int isproxy;
    /** 代理最高出价 */
    private int proxyPrice;
    /** 是否缴纳保证金 */
    private int isDeposit;
    /** 是否设置提醒 */
    private int isReminder;
    /** 是否收藏 */
    private int isCollect;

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

    /**
     * Returns the stored list reference itself, so changes made through it show up in this bean;
     * it is null until setPic runs.
     */
    public List<String> getPic() {
        return pic;
    }

    /**
     * Stores the caller's list reference directly.
     */
    public void setPic(List<String> pic) {
        this.pic = pic;
    }

    public int getProductNo() {
        return productNo;
    }

    public void setProductNo(int productNo) {
        this.productNo = productNo;
    }

    public int getInitPrice() {
        return initPrice;
    }

    public void setInitPrice(int initPrice) {
        this.initPrice = initPrice;
    }

    /**
     * initPrice and currentPrice are separate ints; nothing here keeps currentPrice at or above
     * initPrice.
     */
    public int getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(int currentPrice) {
        this.currentPrice = currentPrice;
    }

    public int getBail() {
        return bail;
    }

    public void setBail(int bail) {
        this.bail = bail;
    }

    public int getViews() {
        return views;
    }

    public void setViews(int views) {
        this.views = views;
    }

    public int getAuctions() {
        return auctions;
    }

    public void setAuctions(int auctions) {
        this.auctions = auctions;
    }

    /**
     * Separate from isproxy; setting one does not change the other.
     */
    public int getProxyPrice() {
        return proxyPrice;
    }

    public void setProxyPrice(int proxyPrice) {
        this.proxyPrice = proxyPrice;
    }

    /**
     * This flag and the other is* fields are ints rather than booleans, and no setter limits them
     * to 0 or 1.
     */
    public int getIsproxy() {
        return isproxy;
    }

    public void setIsproxy(int isproxy) {
        this.isproxy = isproxy;
    }

    public int getIsDeposit() {
        return isDeposit;
    }

    public void setIsDeposit(int isDeposit) {
        this.isDeposit = isDeposit;
    }

    public int getIsReminder() {
        return isReminder;
    }

    public void setIsReminder(int isReminder) {
        this.isReminder = isReminder;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    /**
     * An int with no range check; this class does not name its values.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
