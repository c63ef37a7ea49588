package com.baidu.duersdk.graph;

/**
 * Stand-in for a piece of the voice SDK (com.baidu.duersdk.graph), which no registry serves.
 */
public interface ImageResultListener {
}
