package com.alibaba.wireless.security.open.middletier.fc;

import android.content.Context;

import com.alibaba.wireless.security.open.SecException;

import java.util.HashMap;

/**
 * Stand-in for the security guard SDK (com.alibaba.wireless.security.open.middletier.fc), which no registry serves: the flow
 * control component.
 */
public interface IFCComponent {
    enum ResponseHeaderType {
        KVO, KVL
    }

    void setUp(Context context, HashMap<String, Object> options) throws SecException;

    String getFCPluginVersion() throws SecException;

    boolean needFCProcessOrNot(int responseCode, HashMap headers, ResponseHeaderType type) throws SecException;

    void processFCContent(int responseCode, HashMap headers, IFCActionCallback callback, ResponseHeaderType type)
            throws SecException;
}
