package me.ele.star.waimaihostutils.model;

import java.util.List;

/**
 * A server reply that holds one page of list rows; each list's model names where its rows are.
 */
public class DataSetJSONModel<I> extends JSONModel {

    /** "1" when the service is stopped (for this area or time); err_content then says why. */
    private String stop_service;
    private String err_content;

    public boolean isStopService() {
        return "1".equals(stop_service);
    }

    public String getErrContent() {
        return err_content;
    }

    /** The rows of this page; null when the reply holds none. */
    public List<I> getDataSet() {
        return null;
    }
}
