/*
 * Builds a three-level structure: a package type id with a list of Ids entries, each naming a
 * product, its quantity and its feature ids, plus an optional list of Items with the same three
 * fields. Only setters are present, so callers fill the objects and then read them back through
 * the public fields. Every setter first asks InstantFixClassMap for an IncrementalChange. If one
 * is returned, the setter passes the argument to its dispatch method and skips the assignment.
 */
package me.ele.star.shopmenu.model;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.List;

public class PackageBean {

    public String package_type_id;
    /**
     * Stored as given by setIds, with no copy, so later changes the caller makes to the list show
     * up here.
     */
    public List<Ids> ids;

    public PackageBean() {
        InstantFixClassMap.get(2098, 12805);
    }

    public void setPackage_type_id(String package_type_id) {
        IncrementalChange change = InstantFixClassMap.get(2098, 12806);
        if (change != null) {
            change._access$dispatch(12806, this, package_type_id);
        } else {
            this.package_type_id = package_type_id;
        }
    }

    public void setIds(List<Ids> ids) {
        IncrementalChange change = InstantFixClassMap.get(2098, 12807);
        if (change != null) {
            change._access$dispatch(12807, this, ids);
        } else {
            this.ids = ids;
        }
    }

    /**
     * Entry for one product in the package. Its quantity is held as a string, and it carries its
     * own nested Items list.
     */
    public static class Ids {

        public String product_id;
        public String product_quantity;
        public List<String> feature_id;
        /**
         * Sub-products of this entry. Each Items has the same product, quantity and feature fields
         * as Ids but no list of its own.
         */
        public List<Items> items;

        public Ids() {
            InstantFixClassMap.get(2097, 12800);
        }

        public void setProduct_quantity(String product_quantity) {
            IncrementalChange change = InstantFixClassMap.get(2097, 12801);
            if (change != null) {
                change._access$dispatch(12801, this, product_quantity);
            } else {
                this.product_quantity = product_quantity;
            }
        }

        public void setProduct_id(String product_id) {
            IncrementalChange change = InstantFixClassMap.get(2097, 12802);
            if (change != null) {
                change._access$dispatch(12802, this, product_id);
            } else {
                this.product_id = product_id;
            }
        }

        public void setFeature_id(List<String> feature_id) {
            IncrementalChange change = InstantFixClassMap.get(2097, 12803);
            if (change != null) {
                change._access$dispatch(12803, this, feature_id);
            } else {
                this.feature_id = feature_id;
            }
        }

        public void setItems(List<Items> items) {
            IncrementalChange change = InstantFixClassMap.get(2097, 12804);
            if (change != null) {
                change._access$dispatch(12804, this, items);
            } else {
                this.items = items;
            }
        }

        /**
         * Leaf level of the structure, with no nested list, so nesting stops two levels below
         * PackageBean.
         */
        public static class Items {

            public String product_id;
            public String product_quantity;
            public List<String> feature_id;

            public Items() {
                InstantFixClassMap.get(2096, 12796);
            }

            public void setProduct_id(String product_id) {
                IncrementalChange change = InstantFixClassMap.get(2096, 12797);
                if (change != null) {
                    change._access$dispatch(12797, this, product_id);
                } else {
                    this.product_id = product_id;
                }
            }

            public void setFeature_id(List<String> feature_id) {
                IncrementalChange change = InstantFixClassMap.get(2096, 12798);
                if (change != null) {
                    change._access$dispatch(12798, this, feature_id);
                } else {
                    this.feature_id = feature_id;
                }
            }

            public void setProduct_quantity(String product_quantity) {
                IncrementalChange change = InstantFixClassMap.get(2096, 12799);
                if (change != null) {
                    change._access$dispatch(12799, this, product_quantity);
                } else {
                    this.product_quantity = product_quantity;
                }
            }
        }
    }
}
