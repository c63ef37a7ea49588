/*
 * Declares what a controller provides to the HTTP task layer and the UI. It reports a request
 * type, builds a task from a callback and a request id, and takes raw results as a string or a
 * stream. It also exposes a refresh callback and a refresh start. The constants are request-type
 * codes and Handler message ids.
 */
package com.baidu.lbs.waimai.waimaihostutils.base.controller;

import com.baidu.lbs.waimai.waimaihostutils.base.callback.RequestCallBack;
import com.baidu.lbs.waimai.waimaihostutils.net.callback.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.task.HttpTask;

import java.io.InputStream;

/**
 * @description:MVC的model层控制器接口 与其他controller 和 回调 不同之处：<br>
 *                                                    被注册为某些具体UI<br>
 *                                                    需要获取网络数据<br>
 *                                                    获取网络数据后，UI主动作出相应的更新行为<br>
 * @use:建议每一个二级activity都有一个唯一对应的 XXXModelController 类<br>
 *         该控制器持有所有数据和数据相关行为，UI持有该控制器的变量
 */

public interface ModelController {
	/**
	 * Request-type codes returned by getRequestType; DataSetController reports
	 * REQUEST_GET_DATASET.
	 */
	public static final int REQUEST_GET_DATASET = 101;
	public static final int REQUEST_GET_INFO = 102;
	public static final int REQUEST_GET_BYTES = 103;
	public static final int REQUEST_POST = 201;

	public int getRequestType();

	public void handleHttpResult(String httpResult) throws Exception;

	public void handleHttpResult(InputStream in) throws Exception;

	public HttpTask getHttpTask(HttpCallBack pCallBack, long pRequestId);


	/**
	 * 各种状态Message等常量定义.
	 * <br>
	 * 消息ID定义. 数据模型层发布UI组件的消息使用1至29. 数据模型层发布视图组件的消息使用30-50. 
	 */
	public int MSG_REFRESH_FAIL = 1;
	/**
	 * DataSetController sends this and MSG_LOAD_NEXT_COMPLETE with arg2 set to 1 or 0 for more
	 * data and obj set to itself.
	 */
	public int MSG_REFRESH_COMPLETE = 2;
	public int MSG_LOAD_NEXT_FAIL = 3;
	public int MSG_NO_DATA_FOUND = 4;
	/**
	 * 又加载新的数据被成功导入UIDataSet
	 */
	public int MSG_LOAD_NEXT_COMPLETE = 5;
	/**
	 * Interface fields are implicitly static and final. Each MVP_ name shares its value with the
	 * MSG_ name beside it, so a switch can use only one name of each pair as a case label.
	 */
	public int MVP_MSG_LOAD_NEXT_COMPLETE = 5;
	
	public int MVP_MSG_GET_INFO_COMPLETE = 6;
	public int MSG_GET_INFO_COMPLETE = 6;
	
	public int MSG_GET_INFO_FAIL = 7;
	public int MVP_MSG_GET_INFO_FAIL = 7;
	
	public int MVP_MSG_POST_COMPLETE = 8;
	public int MSG_POST_COMPLETE = 8;
	
	public int MSG_POST_FAIL = 9;
	public int MVP_MSG_POST_FAIL = 9;
	/**
	 * 加载下一页数据开始
	 */
	public int MSG_LOAD_NEXT_STARTED = 10;
	public int MVP_MSG_LOAD_NEXT_STARTED = 10;
	
	public int MSG_LOAD_FIRST_PAGE = 20;
	public int MVP_MSG_LOAD_FIRST_PAGE = 20;
	
	/**
	 * 发布视图组件的消息：30-50
	 */
	public int MVP_MSG_INFO_OTHER = 30;
	public int MSG_INFO_OTHER = 30;

	/**
	 * 返回该控制器的刷新回调（如果有的话）
	 * 
	 * @return
	 */
	public RequestCallBack getRefreshCallBack();

	/**
	 * 开始刷新页面，（准备请求之前调用一次）
	 * 
	 * @return 刷新开始的时间戳
	 */
	public long startRefreshPage();


}
