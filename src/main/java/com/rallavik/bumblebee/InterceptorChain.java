/*
 * Holds the ordered interceptors for one request and walks them with a shared index. Each proceed
 * call hands control to the next interceptor, which may call proceed again to go deeper. Every
 * result an interceptor returns is stored on the request. The outermost proceed returns the first
 * interceptor's result.
 */
package com.rallavik.bumblebee;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class InterceptorChain {
	private List<Interceptor2> interceptors = new ArrayList<Interceptor2>();
	private RouteBuilder request;
	/**
	 * Position of the next interceptor. It only moves forward, so the chain is walked once, and
	 * proceed past the end returns CODE_NO_RESULT.
	 */
	private int index;

	public InterceptorChain(RouteBuilder request) {
		this.request = request;
		index = 0;
	}

	public void addInterceptors(Collection<Interceptor2> interceptors) {
		if (ComponentUtils.isNotEmpty(interceptors)) {
			this.interceptors.addAll(interceptors);
		}
	}

	public void addInterceptor(Interceptor2 interceptor) {
		if (interceptor != null) {
			interceptors.add(interceptor);
		}
	}

	public CallResult proceed() {
		CallResult result;

		if (index >= interceptors.size()) {
			result = CallResult.noResult();
		} else {
		    Interceptor2 interceptor = interceptors.get(index++);
			// A null entry is skipped by recursing to the next index without touching the
			// request's result.
			if (interceptor == null) {
				result = proceed();
			} else {
				String interceptorName = interceptor.getClass().getName();
                String tag = request.getTag();

                if (request.isInterrupted()) {
                    result = request.getInterruptedResult();
                } else {
                    ComponentUtils.logDebugTagged(tag, "start interceptor:" + interceptorName);
                    try {
                        result = interceptor.intercept(this);
                    } catch (Throwable e) {
                        result = CallResult.fromThrowable(e);
                    }

                    ComponentUtils.logDebugTagged(tag, "end interceptor:" + interceptorName + ",Result:" + result);
                }
				if (result == null) {
					result = CallResult.noResult();
				}

				request.setResult(result);
			}
		}

		return result;
	}

	public RouteBuilder getRequest() {
		return request;
	}
}
