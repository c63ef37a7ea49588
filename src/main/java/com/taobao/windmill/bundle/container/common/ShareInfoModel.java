package com.taobao.windmill.bundle.container.common;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/** What a page or app shares: title, description, image and extra parameters for the shared link. */
public class ShareInfoModel implements Serializable {
    public String title;
    public String description;
    public String imageUrl;
    public JSONObject extraParams;
}
