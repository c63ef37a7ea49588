/*
 * Serializable posture template made of a name and a list of body points. It is filled either by
 * fastjson through the annotated setters or in code through the name constructor and chained
 * addBodyPoint calls.
 */
package com.taobao.android.alinnkit.posture;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PostureMatchTemplate implements Serializable {
    private String name;
    private List<PostureBodyPoint> keyPoints;

    /**
     * Leaves keyPoints null, so setKeyPoints must run before addBodyPoint or toFloats.
     */
    public PostureMatchTemplate(){


    }
    public PostureMatchTemplate(String name) {
        this.name = name;
        this.keyPoints = new ArrayList<>();
    }

    @JSONField(name = "name")
    public void setName(String name) {
        this.name = name;
    }

    @JSONField(name = "keyPoints")
    public void setKeyPoints(List<PostureBodyPoint> keyPoints) {
        this.keyPoints = keyPoints;
    }

    public String getName() {
        return name;
    }

    public PostureMatchTemplate addBodyPoint(PostureBodyPoint point) {
        this.keyPoints.add(point);
        return this;
    }

    /**
     * Each point's index picks slots 2*index and 2*index+1, so index 3 fills slots 6 and 7.
     * Indices 0 to 13 fit the 28 slots, slots with no point stay 0, and a repeated index
     * overwrites the earlier point.
     */
    public float[] toFloats() {


        float[] floats = new float[7 * 4];
        for (PostureBodyPoint bodyPoint : keyPoints) {
            floats[bodyPoint.index * 2] = bodyPoint.x;
            floats[bodyPoint.index * 2 + 1] = bodyPoint.y;
        }
        return floats;
    }


    @Override
    public String toString() {
        return "PostureMatchTemplate(id=" + name + ")@"+ Integer.toHexString(hashCode());
    }
}
