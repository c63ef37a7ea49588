/*
 * Empty supertype for the tasks the repository stores and matches by class.
 */
package com.baidu.lbs.waimai.waimaihostutils.rxretrofit.data;

public abstract class BaseTask {

}
