/*
 * Describes a package selection: a package type id and a list of Ids. Each Ids entry has a
 * product, a quantity, feature ids and nested Items chosen under it. The class has setters and no
 * getters, so its values can be read back only through reflection. Quantities are held as strings.
 */
package com.rallavik.shopmenu.model;

import java.util.List;

public class PackageBean {

    private String package_type_id;
    private List<Ids> ids ;

    public void setPackage_type_id(String package_type_id) {
        this.package_type_id = package_type_id;
    }
    public void setIds(List<Ids> ids) {
        this.ids = ids;
    }

    public static class Ids {
        private String product_id;
        private String product_quantity;
        private List<String> feature_id;
        private List<Items> items;

        public void setProduct_quantity(String product_quantity) {
            this.product_quantity = product_quantity;
        }
        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }
        public void setFeature_id(List<String> feature_id) {
            this.feature_id = feature_id;
        }
        public void setItems(List<Items> items) {
            this.items = items;
        }


        /**
         * Items mirror Ids without further nesting, so a selection is at most two product levels
         * deep.
         */
        public static class Items {
            private String product_id;
            private List<String> feature_id;
            private String product_quantity;
            public void setProduct_id(String product_id) {
                this.product_id = product_id;
            }
            public void setFeature_id(List<String> feature_id) {
                this.feature_id = feature_id;
            }
            public void setProduct_quantity(String product_quantity) {
                this.product_quantity = product_quantity;
            }
        }
    }
}
