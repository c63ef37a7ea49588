/*
 * A list row for a complaint record, carrying title, content and time strings plus an int
 * highlight, all public and returned unchanged by their getters.
 */
package me.ele.star.order.model;

import me.ele.star.comuilib.model.BaseListItemModel;

public class ComplainItemModel extends BaseListItemModel {
    public String title;
    public int highlight;
    public String content;
    public String time;

    public ComplainItemModel() {
    }

    public String getTitle() {
        return title;
    }

    public int getHighlight() {
        return highlight;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }
}
