/*
 * Holds a parsed response whose payload sits in the public result field. getResult returns that
 * field, unless InstantFixClassMap supplies an IncrementalChange, in which case the call goes to
 * its dispatch method instead.
 */
package me.ele.star.shopmenu.model;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import me.ele.star.waimaihostutils.model.JSONModel;

public class EcologicalChainShopMenuTaskModel extends JSONModel {

    public EcologicalChainShopMenuModel result;

    public EcologicalChainShopMenuTaskModel() {
        InstantFixClassMap.get(2088, 12744);
    }

    public EcologicalChainShopMenuModel getResult() {
        IncrementalChange change = InstantFixClassMap.get(2088, 12745);
        return change != null ? (EcologicalChainShopMenuModel) change._access$dispatch(12745, this) : result;
    }
}
