/*
 * Wraps a JSON payment response whose result carries the payment parameters, supplier and
 * application. The top-level getters return an empty string when result is null, but a present
 * result can still yield null fields.
 */
package me.ele.star.order.model;

import me.ele.star.waimaihostutils.model.JSONModel;

public class DashangPayInfoModel extends JSONModel {
    public Result result;

    public DashangPayInfoModel() {
    }

    public String getPayPlationform() {
        return result != null ? result.getPay_supplier() : "";
    }

    public String getPayApplication() {
        return result != null ? result.getPay_application() : "";
    }

    public String getPayParam() {
        return result != null ? result.getPay_params() : "";
    }

    /**
     * Non-static inner class with a private constructor, so only the enclosing class or reflection
     * can create it, and each instance is tied to an outer instance.
     */
    public class Result {
        public String pay_params;
        public String pay_supplier;
        public String pay_application;

        private Result() {
        }

        public String getPay_params() {
            return pay_params;
        }

        public void setPay_params(String pay_params) {
            this.pay_params = pay_params;
        }

        public String getPay_supplier() {
            return pay_supplier;
        }

        public void setPay_supplier(String pay_supplier) {
            this.pay_supplier = pay_supplier;
        }

        public String getPay_application() {
            return pay_application;
        }

        public void setPay_application(String pay_application) {
            this.pay_application = pay_application;
        }
    }
}
