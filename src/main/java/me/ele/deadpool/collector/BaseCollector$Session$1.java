/*
 * Memoises a Callable for a BaseCollector.Session. Session.SENTINEL marks "not called yet", so a
 * null result still counts as cached.
 */
package me.ele.deadpool.collector;

import java.util.concurrent.Callable;

// Runs the wrapped callable once and reuses its result afterwards.
class BaseCollector$Session$1 implements Callable<Object> {
    BaseCollector$Session$1(BaseCollector.Session session, Callable callable) {
        this.session = session;
        this.callable = callable;
        this.cachedResult = BaseCollector.Session.SENTINEL;
    }

    @Override
    public Object call() throws Exception {
        Object ret;
        // If callable.call() throws, cachedResult stays SENTINEL and the next call tries again.
        // There is no locking, so two threads calling at once may both run the callable.
        if (this.cachedResult == BaseCollector.Session.SENTINEL) {
            Object retval = this.callable.call();
            this.cachedResult = retval;
            ret = this.cachedResult;
        } else {
            ret = this.cachedResult;
        }
        return ret;
    }

    final BaseCollector.Session session;

    final Callable callable;

    private Object cachedResult;

}
