package com.taobao.windmill.bundle.network.request.bonus;

import java.io.Serializable;
import java.util.List;

/**
 * The user's bonus tasks in one mini program, the icon of their entry in the navigation bar, and
 * the text shown when the tasks can't be had.
 */
public class BonusInfo implements Serializable {
    private List<TaskItem> taskList;
    private String taskEntryIcon;
    private String downgradeText;
    /** The raw "data" JSON the fields were read from. */
    public String originData;

    public List<TaskItem> getTaskList() { return taskList; }
    public void setTaskList(List<TaskItem> taskList) { this.taskList = taskList; }
    public String getTaskEntryIcon() { return taskEntryIcon; }
    public void setTaskEntryIcon(String taskEntryIcon) { this.taskEntryIcon = taskEntryIcon; }
    public String getDowngradeText() { return downgradeText; }
    public void setDowngradeText(String downgradeText) { this.downgradeText = downgradeText; }
}
