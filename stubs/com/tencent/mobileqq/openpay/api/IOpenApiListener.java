package com.tencent.mobileqq.openpay.api;

import com.tencent.mobileqq.openpay.data.base.BaseResponse;

/** Stand-in for the QQ wallet open SDK's response listener (com.tencent.mobileqq.openpay), not served. */
public interface IOpenApiListener {
    void a(BaseResponse response);
}
