/*
 * List-item model for one complaint entry, holding a title, content, a time and an integer
 * highlight flag, all read-only; ComplainListModel's data set is made of these items.
 */
package com.rallavik.order.model;

import com.baidu.waimai.comuilib.model.BaseListItemModel;

public class ComplainItemModel extends BaseListItemModel {

    private int highlight;
    private String title;
    private String content;
    private String time;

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
