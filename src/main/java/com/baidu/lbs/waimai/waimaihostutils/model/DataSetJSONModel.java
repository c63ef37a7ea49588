package com.baidu.lbs.waimai.waimaihostutils.model;

import java.util.List;

/**
 * A server reply that holds one page of list rows; each list's model names where its rows are.
 */
public class DataSetJSONModel<I> extends JSONModel {

    /** The rows of this page; null when the reply holds none. */
    public List<I> getDataSet() {
        return null;
    }
}
