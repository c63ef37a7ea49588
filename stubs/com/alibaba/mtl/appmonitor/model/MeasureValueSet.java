package com.alibaba.mtl.appmonitor.model;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app monitor analytics SDK (com.alibaba.mtl.appmonitor.model), which no registry serves.
 */
public class MeasureValueSet {
    private final Map<String, Double> values = new HashMap<String, Double>();

    public static MeasureValueSet create() {
        return new MeasureValueSet();
    }

    public MeasureValueSet setValue(String name, double value) {
        values.put(name, value);
        return this;
    }
}
