/*
 * Holds the same msg/type/url shape as WelfareBasicInfo and exposes it as a UrlResult, with plain
 * public fields and no SerializedName mapping. getUrl writes its derived icon URL back into the
 * url field, so it changes state, and getSelectedUrl then reads that field. Each method forwards
 * to an IncrementalChange when InstantFixClassMap.get returns one.
 */
package com.baidu.lbs.waimai.model;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import app.network.UrlResult;

import me.ele.star.waimaihostutils.utils.ImageLoader2;

public class WelfareSpeInfo implements UrlResult {
    public String msg;
    public String type;
    public String url;

    public WelfareSpeInfo() {
        InstantFixClassMap.get(4576, 30593);
    }

    @Override
    public String getType() {
        IncrementalChange change = InstantFixClassMap.get(4576, 30594);
        if (change != null) {
            return (String) change._access$dispatch(30594, this);
        }
        return type;
    }

    @Override
    public String getMsg() {
        IncrementalChange change = InstantFixClassMap.get(4576, 30595);
        if (change != null) {
            return (String) change._access$dispatch(30595, this);
        }
        return msg;
    }

    @Override
    public String getUrl() {
        IncrementalChange change = InstantFixClassMap.get(4576, 30596);
        if (change != null) {
            return (String) change._access$dispatch(30596, this);
        }
        // Overwrites url on each call with the icon for the current type, discarding any value set
        // before; if type changes between calls, url follows the newest type.
        url = HomeModel.getWelfareInfoIconUrl(type);
        return url;
    }

    @Override
    public String getSelectedUrl() {
        IncrementalChange change = InstantFixClassMap.get(4576, 30597);
        if (change != null) {
            return (String) change._access$dispatch(30597, this);
        }
        // Reads the url field as it stands: called before getUrl it uses whatever was assigned,
        // and called after it uses the derived icon URL.
        return ImageLoader2.getSelectedUrl(url);
    }
}
