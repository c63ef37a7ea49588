package com.taobao.windmill.bundle.network.request.bonus;

import java.io.Serializable;

/**
 * One bonus task: its type (e.g. "follow"), its status (0 open, 1 done, 2 rewarded), and the tips
 * shown while it is open and once it is done.
 */
public class TaskItem implements Serializable {
    private String taskType;
    private int status;
    private String taskTip;
    private String successTaskTip;

    public String getTaskType() { return taskType; }
    public void setTaskType(String taskType) { this.taskType = taskType; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public String getTaskTip() { return taskTip; }
    public void setTaskTip(String taskTip) { this.taskTip = taskTip; }
    public String getSuccessTaskTip() { return successTaskTip; }
    public void setSuccessTaskTip(String successTaskTip) { this.successTaskTip = successTaskTip; }
}
