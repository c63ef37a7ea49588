/*
 * Holds one text fragment with color, font and content strings, which ShoppingCartModel.getTips
 * appends to its builder. The class is Serializable, and each getter returns its field after first
 * deferring to any registered IncrementalChange.
 */
package me.ele.star.shopmenu.model;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.io.Serializable;

public class SpecialTip implements Serializable {
    public String color;
    public String font;
    public String str;

    public SpecialTip() {
        InstantFixClassMap.get(2235, 14194);
    }

    public String getFont() {
        IncrementalChange change = InstantFixClassMap.get(2235, 14195);
        if (change != null) {
            return (String) change._access$dispatch(14195, this);
        }
        return font;
    }

    /**
     * Returns the str field, which getTips uses as the text it appends.
     */
    public String getContent() {
        IncrementalChange change = InstantFixClassMap.get(2235, 14196);
        if (change != null) {
            return (String) change._access$dispatch(14196, this);
        }
        return str;
    }

    public String getColor() {
        IncrementalChange change = InstantFixClassMap.get(2235, 14197);
        if (change != null) {
            return (String) change._access$dispatch(14197, this);
        }
        return color;
    }
}
