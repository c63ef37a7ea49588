/*
 * Builds the full URLs of the back-end calls made by the host utilities as string constants. Each
 * one appends a fixed path under /mobileui/ to one shared host value. They are grouped in the
 * nested Net class, so callers refer to them as Constants.Net.NAME, and nothing here does more
 * than this string joining.
 */
package com.baidu.lbs.waimai.waimaihostutils;

/**
 * Constants of the host utilities: the back end's endpoints that they call. The host name is the
 * one of me.ele.star.waimaihostutils.ApiEndpoints, so one setting points all of them at a server.
 */
public class Constants {

    /**
     * Holds only static string fields; it is nested as public static so it needs no Constants
     * instance.
     */
    public static class Net {

        /**
         * Every URL in Net starts with this value, and every path below begins with '/', so a host
         * ending in '/' would give URLs with '//'.
         */
        public static final String HOST = me.ele.star.waimaihostutils.ApiEndpoints.HOST;

        /**
         * Names do not always mirror paths word for word (CERT_URL maps to /mobileui/cert), so
         * find an endpoint by its path string rather than guessing from the name.
         */
        public static final String ADDFAVORITE = HOST + "/mobileui/addfavorite";
        public static final String ADDRESS_SUG = HOST + "/mobileui/addresssug";
        public static final String BIND_USER = HOST + "/mobileui/binduser";
        public static final String CERT_URL = HOST + "/mobileui/cert";
        public static final String COMMENT_FILTER_TAB = HOST + "/mobileui/commentfiltertab";
        public static final String DELFAVORITE = HOST + "/mobileui/delfavorite";
        /**
         * WaimaiConstants.EXCEPTION_URL builds the same URL on its own, so changing this path
         * alone would send exception reports to two different endpoints.
         */
        public static final String EXCEPTION_URL = HOST + "/mobileui/exception";
        public static final String FEEDBACK = HOST + "/mobileui/feedback";
        public static final String GET_FEEDBACK_CATEGORY = HOST + "/mobileui/getfeedbackcategory";
        public static final String GET_SERVICE_COMPLAIN_REASONS = HOST + "/mobileui/getservicecomplainreasons";
        public static final String GET_SHOP_COMPLAIN_REASONS = HOST + "/mobileui/getshopcomplainreasons";
        public static final String PATH_COMMIT_COMPLAIN = HOST + "/mobileui/pathcommitcomplain";
        public static final String PATH_OFFLINE_STAT = HOST + "/mobileui/pathofflinestat";
        public static final String PAY_NOTIFY = HOST + "/mobileui/paynotify";
        public static final String PRIVACY_MANAGE_URL = HOST + "/mobileui/privacymanage";
        public static final String SEND_COMPLAIN_SHOP = HOST + "/mobileui/sendcomplainshop";
        public static final String SHOP_ADDRESS = HOST + "/mobileui/shopaddress";
        public static final String SHOP_COMMENT = HOST + "/mobileui/shopcomment";
        public static final String SHOP_HISTORY = HOST + "/mobileui/shophistory";
        public static final String START_UP_URL = HOST + "/mobileui/startup";
        public static final String UDA = HOST + "/mobileui/uda";
        public static final String UNBIND_USER = HOST + "/mobileui/unbinduser";
        public static final String UPDATE_TAG = HOST + "/mobileui/updatetag";
    }
}
