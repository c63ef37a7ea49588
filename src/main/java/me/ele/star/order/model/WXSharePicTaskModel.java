/*
 * Holds a picture string and an int error number. These are read through getPic and getErrorNo,
 * which defer to an IncrementalChange whenever InstantFixClassMap returns one.
 */
package me.ele.star.order.model;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class WXSharePicTaskModel {

    public String wxshare_pic;
    public int error_no;

    public WXSharePicTaskModel() {
        InstantFixClassMap.get(657, 4637 );
    }

    public String getPic() {
        IncrementalChange change = InstantFixClassMap.get(657, 4638);
        return change != null ? (String) change._access$dispatch(4638, this) : wxshare_pic;
    }

    /**
     * The Number cast accepts any boxed numeric dispatch result. Otherwise error_no reads 0 until
     * it is assigned.
     */
    public int getErrorNo() {
        IncrementalChange change = InstantFixClassMap.get(657, 4639);
        return change != null ? ((Number) change._access$dispatch(4639, this)).intValue() : error_no;
    }
}
