/*
 * Describes one display element by a string type code, a value, and width and height strings, and
 * classifies it through isTitle, isText and isImage. Each accessor first asks InstantFixClassMap
 * for an IncrementalChange and, when one exists, returns that object's dispatch result instead of
 * touching the field. The three checks compare type with different constant codes, so at most one
 * of them is true, and none is true when type is null or holds any other code.
 */
package me.ele.star.shopmenu.model;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.io.Serializable;

public class GraDes implements Serializable {

    /**
     * Width and height have getters but no setters, so they are filled only through these public
     * fields.
     */
    public String height;
    public String width;
    public String type;
    public String value;

    public GraDes() {
        InstantFixClassMap.get(2090, 12749);
    }

    public String getHeight() {
        IncrementalChange change = InstantFixClassMap.get(2090, 12750);
        return change != null ? (String) change._access$dispatch(12750, this) : height;
    }

    public String getWidth() {
        IncrementalChange change = InstantFixClassMap.get(2090, 12751);
        return change != null ? (String) change._access$dispatch(12751, this) : width;
    }

    public String getType() {
        IncrementalChange change = InstantFixClassMap.get(2090, 12752);
        return change != null ? (String) change._access$dispatch(12752, this) : type;
    }

    public void setType(String type) {
        IncrementalChange change = InstantFixClassMap.get(2090, 12753);
        if (change != null) {
            change._access$dispatch(12753, this, type);
        } else {
            this.type = type;
        }
    }

    public String getValue() {
        IncrementalChange change = InstantFixClassMap.get(2090, 12754);
        return change != null ? (String) change._access$dispatch(12754, this) : value;
    }

    public void setValue(String value) {
        IncrementalChange change = InstantFixClassMap.get(2090, 12755);
        if (change != null) {
            change._access$dispatch(12755, this, value);
        } else {
            this.value = value;
        }
    }

    /**
     * Calls equals on the literal, so a null type gives false instead of throwing; only a type of
     * "2" makes this true.
     */
    public boolean isTitle() {
        IncrementalChange change = InstantFixClassMap.get(2090, 12756);
        return change != null ? ((Boolean) change._access$dispatch(12756, this)).booleanValue() : "2".equals(this.type);
    }

    public boolean isText() {
        IncrementalChange change = InstantFixClassMap.get(2090, 12757);
        return change != null ? ((Boolean) change._access$dispatch(12757, this)).booleanValue() : "1".equals(this.type);
    }

    public boolean isImage() {
        IncrementalChange change = InstantFixClassMap.get(2090, 12758);
        return change != null ? ((Boolean) change._access$dispatch(12758, this)).booleanValue() : "3".equals(this.type);
    }
}
