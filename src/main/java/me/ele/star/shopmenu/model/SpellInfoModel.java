/*
 * Holds a serializable copy of a shop's spell data, taken from a ShopMenuModel.ShopSpellInfo at
 * construction, with a getter and setter for each of its four fields. Every method except the
 * constructor first looks up an IncrementalChange under fixed numeric keys. When one is returned,
 * the call goes to its _access$dispatch and that result is returned. Otherwise the field is read
 * or written directly.
 */
package me.ele.star.shopmenu.model;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.io.Serializable;

public class SpellInfoModel implements Serializable {
    /**
     * The constructor sets every field except shopId, which stays null until setShopId is called.
     */
    public String shopId;
    public String spellId;
    public int spellStatus;
    public int isSupportSpell;

    /**
     * Copies spellId, spellStatus and isSupportSpell from the argument. The argument must not be
     * null, because its getters are called without a check. The lookup result is discarded, so
     * construction itself is never forwarded.
     */
    public SpellInfoModel(ShopMenuModel.ShopSpellInfo shopSpellInfo) {
        InstantFixClassMap.get(2236, 14198);
        this.spellId = shopSpellInfo.getSpellId();
        this.spellStatus = shopSpellInfo.getSpellStatus();
        this.isSupportSpell = shopSpellInfo.isSupportSpell();
    }

    public String getShopId() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2236, 14199);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(14199, this) : this.shopId;
    }

    public void setShopId(String shopId) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2236, 14200);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(14200, this, shopId);
        } else {
            this.shopId = shopId;
        }
    }

    public String getSpellId() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2236, 14201);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(14201, this) : this.spellId;
    }

    public void setSpellId(String spellId) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2236, 14202);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(14202, this, spellId);
        } else {
            this.spellId = spellId;
        }
    }

    public int getSpellStatus() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2236, 14203);
        return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(14203, this)).intValue() : this.spellStatus;
    }

    public void setSpellStatus(int spellStatus) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2236, 14204);
        if (incrementalChange != null) {
            // The int is boxed before forwarding because _access$dispatch takes object arguments.
            // getSpellStatus likewise unboxes a forwarded result through Number.
            incrementalChange._access$dispatch(14204, this, new Integer(spellStatus));
        } else {
            this.spellStatus = spellStatus;
        }
    }

    public int isSupportSpell() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2236, 14205);
        return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(14205, this)).intValue() : this.isSupportSpell;
    }

    public void setIsSupportSpell(int isSupportSpell) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2236, 14206);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(14206, this, new Integer(isSupportSpell));
        } else {
            this.isSupportSpell = isSupportSpell;
        }
    }
}
