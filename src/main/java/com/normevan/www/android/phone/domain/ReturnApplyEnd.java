/*
 * Carries the result of one return or refund application and implements Parcelable, so an instance
 * can be put into an Intent or Bundle. writeToParcel writes the ten fields in a fixed order, and
 * the Parcel constructor reads them back in that same order, which keeps each value in its own
 * field after the round trip. CREATOR is what Android uses to rebuild instances; the getters,
 * setters and toString only expose the fields.
 */
package com.normevan.www.android.phone.domain;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 退货退款申请结果
 * */
public class ReturnApplyEnd implements Parcelable {

	/**
	 * Android looks up this public static field by name when unparceling, and createFromParcel
	 * hands the work to the package-private Parcel constructor.
	 */
	public static final Parcelable.Creator<ReturnApplyEnd> CREATOR=new Parcelable.Creator<ReturnApplyEnd>() {  

        @Override  
        public ReturnApplyEnd createFromParcel(Parcel in) {  
            return new ReturnApplyEnd(in);  
        }  

        @Override  
        public ReturnApplyEnd[] newArray(int size) {  
            // Returns an array of nulls of the requested size for the framework to fill.
            return new ReturnApplyEnd[size];  
        }  
   };  
	
   /**
    * The write order here must match the read order in the constructor exactly. For example,
    * writing orderAmount before orderTime while reading in the old order swaps their values, and
    * putting an int where a string is read shifts every field after it.
    */
   @Override  
	public void writeToParcel(Parcel dest, int flags) {
	    dest.writeInt(status);
	    dest.writeString(applyTime);
	    dest.writeString(orderTime);
	    dest.writeString(orderAmount);
	    dest.writeInt(productId);
	    dest.writeString(thumb);
	    dest.writeString(title);
	    dest.writeString(verifyTimes);
	    dest.writeString(express_name);
	    dest.writeString(express);
	}
   
   /**
    * Returns the same shared CREATOR instance.
    */
   public static Creator<ReturnApplyEnd> getCreator() {
		return CREATOR;
	}
   
    /**
     * Package-private, so outside code builds instances through CREATOR or the no-argument
     * constructor.
     */
    ReturnApplyEnd(Parcel in) {
		status = in.readInt();
		applyTime = in.readString();
		orderTime = in.readString();
		orderAmount = in.readString();
		productId = in.readInt();
		thumb = in.readString();
		title = in.readString();
		verifyTimes = in.readString();
		express_name = in.readString();
		express = in.readString();
	}

	/**
	 * 0 means none of the written values is a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}
	
	
   /**
    * 状态
    * 1：待审核
    * 2：审核通过
    * */
	private int status;
	/**
	 * 申请时间
	 * */
	private String applyTime;
	/**
	 * 订单时间
	 * */
	private String orderTime;
	/**
	 * 购买金额
	 * */
	private String orderAmount;
	/**
	 * 商品ID
	 * */
	private int productId;
	/**
	 * 商品缩略图
	 * */
	private String thumb;
	/**
	 * 商品名称
	 * */
	private String title;
	/**
	 * 审核时间
	 * */
	private String verifyTimes;
	/**
	 * 快递
	 * */
	private String express_name;
	/**
	 * 快递单号
	 * */
	private String express;
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getApplyTime() {
		return applyTime;
	}
	public void setApplyTime(String applyTime) {
		this.applyTime = applyTime;
	}
	public String getOrderTime() {
		return orderTime;
	}
	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}
	public String getOrderAmount() {
		return orderAmount;
	}
	public void setOrderAmount(String orderAmount) {
		this.orderAmount = orderAmount;
	}
	public int getProductId() {
		return productId;
	}
	public void setProductId(int productId) {
		this.productId = productId;
	}
	public String getThumb() {
		return thumb;
	}
	public void setThumb(String thumb) {
		this.thumb = thumb;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getVerifyTimes() {
		return verifyTimes;
	}
	public void setVerifyTimes(String verifyTimes) {
		this.verifyTimes = verifyTimes;
	}
	public String getExpress_name() {
		return express_name;
	}
	public void setExpress_name(String express_name) {
		this.express_name = express_name;
	}
	public String getExpress() {
		return express;
	}
	public void setExpress(String express) {
		this.express = express;
	}
	/**
	 * Leaves every int at 0 and every String null until the setters run.
	 */
	public ReturnApplyEnd() {
		super();
	}
	/**
	 * Lists all ten fields in declaration order.
	 */
	@Override
	public String toString() {
		return "ReturnApplyEnd [status=" + status + ", applyTime=" + applyTime
				+ ", orderTime=" + orderTime + ", orderAmount=" + orderAmount
				+ ", productId=" + productId + ", thumb=" + thumb + ", title="
				+ title + ", verifyTimes=" + verifyTimes + ", express_name="
				+ express_name + ", express=" + express + "]";
	}
	
	

}
