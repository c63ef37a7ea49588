/*
 * Serializable snapshot of a shop's group-order state, copied from ShopMenuModel.ShopSpellInfo,
 * with setters for later updates.
 */
package com.rallavik.shopmenu.model;

import java.io.Serializable;

public class SpellInfoModel implements Serializable{
	private String shopId;
	private String spellId;
	private int spellStatus;
	private int isSupportSpell;

	/**
	 * The constructor copies the spell id, status and support flag, but not shopId. Callers must
	 * call setShopId, or getShopId returns null.
	 */
	public SpellInfoModel(ShopMenuModel.ShopSpellInfo spellInfo) {
		this.spellId = spellInfo.getSpellId();
		this.spellStatus = spellInfo.getSpellStatus();
		this.isSupportSpell = spellInfo.isSupportSpell();
	}

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public String getSpellId() {
		return spellId;
	}

	public void setSpellId(String spellId) {
		this.spellId = spellId;
	}

	public int getSpellStatus() {
		return spellStatus;
	}

	public void setSpellStatus(int spellStatus) {
		this.spellStatus = spellStatus;
	}

	/**
	 * Despite the "is" name this returns an int flag, not a boolean, so callers compare it against
	 * a number.
	 */
	public int isSupportSpell() {
		return isSupportSpell;
	}

	public void setIsSupportSpell(int isSupportSpell) {
		this.isSupportSpell = isSupportSpell;
	}

}
