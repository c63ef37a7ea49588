/*
 * Holds the order page's address data: a list of address items, an int address type and the guest
 * info from the confirm-order result, each set and read through plain accessors with no checks.
 */
package com.rallavik.order.model;

import com.baidu.lbs.waimai.waimaihostutils.model.AddressItemModel;

import java.util.List;

/**
 * 下单页面地址实体类
 */
public class ConfirmAddressModel {

	// 地址列表
	private List<AddressItemModel> listAddress;

	private int addressType; // 地址类型

	/**
	 * Nested type of the confirm-order result; stays null until setGuestInfo is called.
	 */
	private ConfirmOrderTaskModel.Result.GuestInfo guestInfo;

	public List<AddressItemModel> getListAddress() {
		return listAddress;
	}

	public void setListAddress(List<AddressItemModel> listAddress) {
		this.listAddress = listAddress;
	}

	public int getAddressType() {
		return addressType;
	}

	public void setAddressType(int addressType) {
		this.addressType = addressType;
	}

	public void setGuestInfo(ConfirmOrderTaskModel.Result.GuestInfo guestInfo) {
		this.guestInfo = guestInfo;
	}

	public ConfirmOrderTaskModel.Result.GuestInfo getGuestInfo() {
		return guestInfo;
	}
}
