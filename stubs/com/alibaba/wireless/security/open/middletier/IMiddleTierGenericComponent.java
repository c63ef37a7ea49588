package com.alibaba.wireless.security.open.middletier;

import com.alibaba.wireless.security.open.SecException;

import java.util.HashMap;

/**
 * Stand-in for the security guard SDK (com.alibaba.wireless.security.open.middletier), which no registry serves.
 */
public interface IMiddleTierGenericComponent {
    HashMap getMiniWua(HashMap<String, Object> params) throws SecException;
}
