package com.normevan.www.android.phone.domain;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 收货地址实体
 */
public class AddressBean implements Parcelable {

	private String addressCode;
	private String receiveName;
	private String phoneNumber;
	private String area;
	private String provinces;
	private String cities;
	private String county;
	private int addressId;
	private int postNumber;
	private String addressDetail;
	private int defaultReceiveAddress;

	public String getAddressCode() {
		return addressCode;
	}

	public void setAddressCode(String addressCode) {
		this.addressCode = addressCode;
	}

	public String getReceiveName() {
		return receiveName;
	}

	public void setReceiveName(String receiveName) {
		this.receiveName = receiveName;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getProvinces() {
		return provinces;
	}

	public void setProvinces(String provinces) {
		this.provinces = provinces;
	}

	public String getCities() {
		return cities;
	}

	public void setCities(String cities) {
		this.cities = cities;
	}

	public String getCounty() {
		return county;
	}

	public void setCounty(String county) {
		this.county = county;
	}

	public int getAddressId() {
		return addressId;
	}

	public void setAddressId(int addressId) {
		this.addressId = addressId;
	}

	public int getPostNumber() {
		return postNumber;
	}

	public void setPostNumber(int postNumber) {
		this.postNumber = postNumber;
	}

	public String getAddressDetail() {
		return addressDetail;
	}

	public void setAddressDetail(String addressDetail) {
		this.addressDetail = addressDetail;
	}

	public int getDefaultReceiveAddress() {
		return defaultReceiveAddress;
	}

	public void setDefaultReceiveAddress(int defaultReceiveAddress) {
		this.defaultReceiveAddress = defaultReceiveAddress;
	}

	public static final Parcelable.Creator<AddressBean> CREATOR = new Parcelable.Creator<AddressBean>() {

		@Override
		public AddressBean createFromParcel(Parcel in) {
			return new AddressBean(in);
		}

		@Override
		public AddressBean[] newArray(int size) {
			return new AddressBean[size];
		}
	};

	public AddressBean() {
	}

	/**
	 * Reads the fields in the order writeToParcel writes them.
	 */
	AddressBean(Parcel in) {
		addressCode = in.readString();
		receiveName = in.readString();
		phoneNumber = in.readString();
		area = in.readString();
		provinces = in.readString();
		cities = in.readString();
		county = in.readString();
		addressId = in.readInt();
		postNumber = in.readInt();
		addressDetail = in.readString();
		defaultReceiveAddress = in.readInt();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(addressCode);
		dest.writeString(receiveName);
		dest.writeString(phoneNumber);
		dest.writeString(area);
		dest.writeString(provinces);
		dest.writeString(cities);
		dest.writeString(county);
		dest.writeInt(addressId);
		dest.writeInt(postNumber);
		dest.writeString(addressDetail);
		dest.writeInt(defaultReceiveAddress);
	}

	@Override
	public int describeContents() {
		return 0;
	}
}
