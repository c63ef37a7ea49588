/*
 * Callback that reports an action, identified by id and actionID, has finished with a result.
 */
package com.baidu.lbs.waimai.fragment.home;

public interface OnActionDoneListener {
    public void onActionDone(int id, int actionID, Object result);
}
