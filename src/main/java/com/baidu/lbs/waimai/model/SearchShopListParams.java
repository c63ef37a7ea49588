/*
 * Extends ShopListParams with two search fields, target_shops and dish_tag_name, each with a
 * getter and setter. The tag accessors are named getTag and setTag but work on dish_tag_name.
 * clone narrows the return type to this class by casting super.clone(). Each method first
 * delegates to an IncrementalChange from InstantFixClassMap when one is returned.
 */
package com.baidu.lbs.waimai.model;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class SearchShopListParams extends ShopListParams {
    public String target_shops;
    public String dish_tag_name;

    public SearchShopListParams() {
        InstantFixClassMap.get(4503, 29867);
    }

    public String getTarget_shops() {
        IncrementalChange change = InstantFixClassMap.get(4503, 29868);
        if(change != null){
            return (String) change._access$dispatch(29868, this);
        }
        return target_shops;
    }

    public void setTarget_shops(String target_shops) {
        IncrementalChange change = InstantFixClassMap.get(4503, 29869);
        if(change != null){
            change._access$dispatch(29869, this, target_shops);
            return;
        }
        this.target_shops = target_shops;
    }

    @Override
    public SearchShopListParams clone() throws CloneNotSupportedException {
        IncrementalChange change = InstantFixClassMap.get(4503, 29870);
        if(change != null){
            return (SearchShopListParams) change._access$dispatch(29870, this);
        }
        // The cast relies on the parent's clone returning an object of the runtime class, as
        // Object.clone does, so the two fields here travel with the copy.
        return (SearchShopListParams) super.clone();
    }

    /**
     * Reads dish_tag_name, the same field setTag writes.
     */
    public String getTag() {
        IncrementalChange change = InstantFixClassMap.get(4503, 29871);
        if(change != null){
            return (String) change._access$dispatch(29871, this);
        }
        return dish_tag_name;
    }

    /**
     * Writes dish_tag_name; getTag reads it back.
     */
    public void setTag(String param) {
        IncrementalChange change = InstantFixClassMap.get(4503, 29872);
        if(change != null){
            change._access$dispatch(29872, this, param);
            return;
        }
        this.dish_tag_name = param;
    }
}
