/*
 * Wraps a reply whose result holds one default search word, returned by the single getter or null
 * when no result came back.
 */
package com.baidu.lbs.waimai.model;

import me.ele.star.waimaihostutils.model.JSONModel;
import me.ele.star.waimaihostutils.model.StartUpModel;

public class DefaultSearchWordModel extends JSONModel {

    private class Result {
        private StartUpModel.DefaultSearchWord default_searchword;
    }

    private Result result;

    public StartUpModel.DefaultSearchWord getDefault_searchword() {
        return result != null ? result.default_searchword : null;
    }
}
