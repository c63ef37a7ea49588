package com.alibaba.mtl.appmonitor.model;

/**
 * Stand-in for the app monitor analytics SDK (com.alibaba.mtl.appmonitor.model), which no registry serves: a named measure.
 */
public class Measure {
    private final String name;

    public Measure(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
