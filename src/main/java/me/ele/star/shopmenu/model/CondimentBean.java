/*
 * Collects a product id, a list of feature ids and a quantity string for one product; it has only
 * setters, and each stores its argument as given unless an IncrementalChange returned by
 * InstantFixClassMap takes the call.
 */
package me.ele.star.shopmenu.model;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.List;

public class CondimentBean {
    public String product_id;
    public List<String> feature_id;
    public String product_quantity;

    public CondimentBean() {
        InstantFixClassMap.get(2073, 12630);
    }

    public void setProductId(String product_id) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2073, 12631);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12631, this, product_id);
        } else {
            this.product_id = product_id;
        }
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show up here;
     * null is kept as null.
     */
    public void setFeatureId(List<String> feature_id) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2073, 12632);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12632, this, feature_id);
        } else {
            this.feature_id = feature_id;
        }
    }

    /**
     * The quantity stays a string and is neither checked nor parsed.
     */
    public void setProductQuantity(String product_quantity) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2073, 12633);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12633, this, product_quantity);
        } else {
            this.product_quantity = product_quantity;
        }
    }
}
