/*
 * Gives the url held in the reply's result, or null when the reply carried none.
 */
package com.baidu.lbs.waimai.model;

import me.ele.star.waimaihostutils.model.JSONModel;

public class OrderAgainSearchModel extends JSONModel {

    private class Result {

        private String url;
    }

    private Result result;

    public String getUrl() {
        return result != null ? result.url : null;
    }

}
