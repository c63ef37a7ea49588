package com.netease.LDNetDiagnoService;

/**
 * Stand-in for the network diagnosis library (com.netease.LDNetDiagnoService), which no registry
 * serves: the progress and the end of a diagnosis.
 */
public interface LDNetDiagnoListener {
    void OnNetDiagnoFinished(String log);

    void OnNetDiagnoUpdated(String log);
}
