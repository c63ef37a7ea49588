package com.alibaba.wireless.security.open.middletier.fc;

import java.util.HashMap;

/**
 * Stand-in for the security guard SDK (com.alibaba.wireless.security.open.middletier.fc), which no registry serves.
 */
public interface IFCActionCallback {
    void onPreAction(long id, boolean needAction);

    void onAction(long id, FCAction.FCMainAction mainAction, long subAction, HashMap extras);
}
