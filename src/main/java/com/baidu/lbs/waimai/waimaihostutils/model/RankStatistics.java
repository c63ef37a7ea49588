/*
 * Serializable holder of five utm_ strings and a cid string, readable only through getters.
 * Nothing in the class sets them, so an instance made with new keeps them all null.
 */
package com.baidu.lbs.waimai.waimaihostutils.model;

import java.io.Serializable;

public class RankStatistics implements Serializable {

    /**
     * A fixed value lets stored serialized forms stay readable for as long as the field list stays
     * compatible.
     */
    private static final long serialVersionUID = -4496878225537979413L;

    private String utm_term;
    private String utm_campaign;
    private String utm_medium;
    private String utm_source;
    private String utm_content;
    private String cid;

    public String getUtm_term() {
        return utm_term;
    }

    public String getUtm_campaign() {
        return utm_campaign;
    }

    public String getUtm_medium() {
        return utm_medium;
    }

    public String getUtm_source() {
        return utm_source;
    }

    public String getUtm_content() {
        return utm_content;
    }

    public String getCid() {
        return cid;
    }
}
