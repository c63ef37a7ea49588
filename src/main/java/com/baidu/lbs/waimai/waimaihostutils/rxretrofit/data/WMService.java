/*
 * Factory contract that builds a service of type S for a base URL.
 */
package com.baidu.lbs.waimai.waimaihostutils.rxretrofit.data;

public interface WMService<S> {
	S createService(String baseUrl);
}
