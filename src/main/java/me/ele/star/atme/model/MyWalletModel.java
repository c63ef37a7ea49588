/*
 * Plain holder for the parsed wallet answer. Its public snake_case fields sit beside camel-case
 * getters that hand back the same references, so a list got from a getter is the field itself and
 * changes to it show in the model. Result groups the three sections, and each entry type carries a
 * name, a url and a type. Every field is null until it is filled.
 */
package me.ele.star.atme.model;

import java.util.List;

/**
 * Wallet response (pay/na/v1/mywallet): the balance entry, the function rows and the third-party
 * wallet entries.
 */
public class MyWalletModel {
    public String error_no;
    public String error_msg;
    public Result result;

    public String getErrorNo() {
        return error_no;
    }

    public String getErrorMsg() {
        return error_msg;
    }

    public Result getResult() {
        return result;
    }

    /**
     * Static, so a Result can be created without an enclosing MyWalletModel; getResult hands it
     * back as is.
     */
    public static class Result {
        public LeftPayInfo left_pay_info;
        public List<FuncListInfo> func_list;
        public List<ThirdListInfo> third_list;

        public LeftPayInfo getLeftPayInfo() {
            return left_pay_info;
        }

        public List<FuncListInfo> getFuncList() {
            return func_list;
        }

        public List<ThirdListInfo> getThirdList() {
            return third_list;
        }
    }

    public static class LeftPayInfo {
        public String name;
        public String amount;
        public String url;
        public String type;

        public String getName() {
            return name;
        }

        public String getAmount() {
            return amount;
        }

        public String getUrl() {
            return url;
        }

        public String getType() {
            return type;
        }
    }

    public static class FuncListInfo {
        public String name;
        /**
         * notice_desc is what FuncListInfo adds over ThirdListInfo's name, url and type, while
         * LeftPayInfo adds amount instead.
         */
        public String notice_desc;
        public String url;
        public String type;

        public String getName() {
            return name;
        }

        public String getNotice_desc() {
            return notice_desc;
        }

        public String getUrl() {
            return url;
        }

        public String getType() {
            return type;
        }
    }

    public static class ThirdListInfo {
        public String name;
        public String url;
        public String type;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public String getType() {
            return type;
        }
    }
}
