/*
 * Returns the can_dump string list from the reply's result, or null when the reply carried no
 * result object.
 */
package com.baidu.lbs.waimai.model;

import java.util.ArrayList;

import me.ele.star.waimaihostutils.model.JSONModel;

public class SearchHistoryModel extends JSONModel {
    private class Result {
        private ArrayList<String> can_dump;
    }

    private Result result;

    public ArrayList<String> getCanDump() {
        return result != null ? result.can_dump : null;
    }
}
