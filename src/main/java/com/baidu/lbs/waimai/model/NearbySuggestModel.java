/*
 * Pairs the shared error fields with a result holding an index_suggest string list.
 */
package com.baidu.lbs.waimai.model;

import java.util.ArrayList;

public class NearbySuggestModel extends JSONModel {
    public Result result;

    /**
     * Inner and not static, so each Result needs an enclosing NearbySuggestModel instance.
     */
    public class Result {
        private ArrayList<String> index_suggest;

        public ArrayList<String> getIndex_suggest() {
            return index_suggest;
        }

        public void setIndex_suggest(ArrayList<String> index_suggest) {
            this.index_suggest = index_suggest;
        }
    }
}
