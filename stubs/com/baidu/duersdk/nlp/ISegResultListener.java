package com.baidu.duersdk.nlp;

/**
 * Stand-in for a piece of the voice SDK (com.baidu.duersdk.nlp), which no registry serves.
 */
public interface ISegResultListener {
}
