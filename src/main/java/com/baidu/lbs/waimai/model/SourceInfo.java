/*
 * Data on where a record comes from: a source name, a Chinese display name, a logo URL and a link.
 * Gson's SerializedName maps each snake_case JSON key onto its m-prefixed field.
 */
package com.baidu.lbs.waimai.model;

import com.google.gson.annotations.SerializedName;

public class SourceInfo {
    @SerializedName("source_name")
    public String mSourceName;

    @SerializedName("source_cn_name")
    public String mSourceCnName;

    @SerializedName("source_logo_url")
    public String mSourceLogoUrl;

    @SerializedName("source_url")
    public String mSourceUrl;

    public String getSourceCnName() {
        return mSourceCnName;
    }

    public String getSourceLogoUrl() {
        return mSourceLogoUrl;
    }

    public String getSourceName() {
        return mSourceName;
    }

    public String getSourceUrl() {
        return mSourceUrl;
    }
}
