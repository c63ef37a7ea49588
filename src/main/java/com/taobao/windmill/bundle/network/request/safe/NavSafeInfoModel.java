package com.taobao.windmill.bundle.network.request.safe;

import java.io.Serializable;

/**
 * Whether a mini program may open another one ("true" or "false" as text), and the target's name
 * and link.
 */
public class NavSafeInfoModel implements Serializable {
    public String safe;
    public String appName;
    public String appUrl;
}
