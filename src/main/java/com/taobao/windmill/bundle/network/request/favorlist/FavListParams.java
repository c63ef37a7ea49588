/*
 * Request parameters for one page of the favorites list. getParams turns the cursor, page size and
 * business type into string entries, and leaves out the business type code when it is not
 * positive.
 */
package com.taobao.windmill.bundle.network.request.favorlist;

import app.network.RequestParams;

import java.util.HashMap;

/**
 * Each field starts with a default, but the only constructor overwrites every one of them.
 */
public class FavListParams extends RequestParams {

    public int pageSize = 10;
    public int bizType = 1;
    public String nextIndex;

    public FavListParams(String nextIndex, int pageSize, int bizType) {
        this.nextIndex = nextIndex;
        this.pageSize = pageSize;
        this.bizType = bizType;
    }

    @Override
    public HashMap<String, String> getParams() {
        // For example, bizType 0 with pageSize 20 gives next_index, page_name and page_size="20",
        // with no biz_type_code entry.
        HashMap<String, String> params = new HashMap<>();
        if(bizType > 0) {
            params.put("biz_type_code", bizType+"");
        }
        // nextIndex is stored as given, so a null cursor becomes a null map value.
        params.put("next_index", nextIndex);
        params.put("page_name", "init_process");
        params.put("page_size", pageSize+"");
        return params;
    }
}
