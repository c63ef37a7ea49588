/*
 * Carries a shop menu's spell state in serializable form, built from ShopMenuModel.ShopSpellInfo
 * and completed by setShopId.
 */
package com.baidu.lbs.waimai.model;

import java.io.Serializable;

public class SpellInfoModel implements Serializable {
    private String shopId;              // 菜单所在的shopid
    private String spellId;             // 搭伙购的id
    private int spellStatus;            // 搭伙购的状态
    private int isSupportSpell;         // 是否支持搭伙购

    /**
     * Copies the spell id, status and support flag but not shopId, which stays null until
     * setShopId is called.
     */
    public SpellInfoModel(ShopMenuModel.ShopSpellInfo shopSpellInfo) {
        this.spellId = shopSpellInfo.getSpellId();
        this.spellStatus = shopSpellInfo.getSpellStatus();
        this.isSupportSpell = shopSpellInfo.isSupportSpell();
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
     * Despite the is prefix, this returns the int flag as copied, not a boolean.
     */
    public int isSupportSpell() {
        return isSupportSpell;
    }

    public void setIsSupportSpell(int isSupportSpell) {
        this.isSupportSpell = isSupportSpell;
    }

}
