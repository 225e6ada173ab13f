/*
 * Holds a task record's fields, both the Task_ and TaskUser_ groups plus FinishTimes, as private
 * fields with paired getters and setters and no other logic.
 */
package com.melrivex.yjt.bean;

import java.util.Date;

public class Task {

    // 任务ID
    private String Task_ID;
    // 任务名称
    private String Task_Name;
    private String Task_TypeID;
    private String Task_TypeName;
    private String Task_Remark;
    /**
     * Begin and end times are kept as raw strings, unlike the Date fields below, so any parsing or
     * comparison happens outside this class.
     */
    private String Task_BeginTime;
    private String Task_EndTime;
    /**
     * The int and long fields default to 0 when never set, so 0 cannot be told apart from a
     * missing value.
     */
    private int Task_HaveOff;
    private int Task_Times;
    // 已完成次数
    private int FinishTimes;
    private int Task_PersonCount;
    // 任务发布人ID
    private String Task_AddUserID;
    // 任务发布时间
    private Date Task_AddTime;
    /**
     * Held as a Date like Task_AddTime; both getters hand back the stored Date object itself, so
     * mutating it changes this task.
     */
    private Date Task_ModifyTime;
    /**
     * Typed long, whereas the other fields ending in UserID are Strings; compare them only after
     * converting one side.
     */
    private long Task_UserID;
    private String Task_UserName;
    private String Task_State;
    private String Task_AddUserCompanyID;
    private long TaskUser_Id;
    private String TaskUser_TaskID;
    private String TaskUser_UserID;
    private int TaskUser_HaveOff;

    /**
     * Returns the count exactly as stored; nothing here checks it against Task_Times.
     */
    public int getFinishTimes() {
        return FinishTimes;
    }

    /**
     * Accepts any int, negatives included; no range is enforced.
     */
    public void setFinishTimes(int FinishTimes) {
        this.FinishTimes = FinishTimes;
    }

    public int getTaskUser_HaveOff() {
        return TaskUser_HaveOff;
    }

    public void setTaskUser_HaveOff(int TaskUser_HaveOff) {
        this.TaskUser_HaveOff = TaskUser_HaveOff;
    }

    public long getTaskUser_Id() {
        return TaskUser_Id;
    }

    public void setTaskUser_Id(long TaskUser_Id) {
        this.TaskUser_Id = TaskUser_Id;
    }

    public String getTaskUser_TaskID() {
        return TaskUser_TaskID;
    }

    public void setTaskUser_TaskID(String TaskUser_TaskID) {
        this.TaskUser_TaskID = TaskUser_TaskID;
    }

    public String getTaskUser_UserID() {
        return TaskUser_UserID;
    }

    public void setTaskUser_UserID(String TaskUser_UserID) {
        this.TaskUser_UserID = TaskUser_UserID;
    }

    public Date getTask_AddTime() {
        return Task_AddTime;
    }

    public void setTask_AddTime(Date Task_AddTime) {
        this.Task_AddTime = Task_AddTime;
    }

    /**
     * Stored as a String, like the other ID fields except Task_UserID and TaskUser_Id.
     */
    public String getTask_AddUserCompanyID() {
        return Task_AddUserCompanyID;
    }

    public void setTask_AddUserCompanyID(String Task_AddUserCompanyID) {
        this.Task_AddUserCompanyID = Task_AddUserCompanyID;
    }

    public String getTask_AddUserID() {
        return Task_AddUserID;
    }

    public void setTask_AddUserID(String Task_AddUserID) {
        this.Task_AddUserID = Task_AddUserID;
    }

    public String getTask_BeginTime() {
        return Task_BeginTime;
    }

    /**
     * Stores the text unchecked; an empty or malformed time string is kept as given.
     */
    public void setTask_BeginTime(String Task_BeginTime) {
        this.Task_BeginTime = Task_BeginTime;
    }

    public String getTask_EndTime() {
        return Task_EndTime;
    }

    public void setTask_EndTime(String Task_EndTime) {
        this.Task_EndTime = Task_EndTime;
    }

    public int getTask_HaveOff() {
        return Task_HaveOff;
    }

    public void setTask_HaveOff(int Task_HaveOff) {
        this.Task_HaveOff = Task_HaveOff;
    }

    public String getTask_ID() {
        return Task_ID;
    }

    public void setTask_ID(String Task_ID) {
        this.Task_ID = Task_ID;
    }

    public Date getTask_ModifyTime() {
        return Task_ModifyTime;
    }

    /**
     * Keeps the caller's Date reference, so later changes to that Date also change this task.
     */
    public void setTask_ModifyTime(Date Task_ModifyTime) {
        this.Task_ModifyTime = Task_ModifyTime;
    }

    public String getTask_Name() {
        return Task_Name;
    }

    public void setTask_Name(String Task_Name) {
        this.Task_Name = Task_Name;
    }

    public int getTask_PersonCount() {
        return Task_PersonCount;
    }

    public void setTask_PersonCount(int Task_PersonCount) {
        this.Task_PersonCount = Task_PersonCount;
    }

    public String getTask_Remark() {
        return Task_Remark;
    }

    public void setTask_Remark(String Task_Remark) {
        this.Task_Remark = Task_Remark;
    }

    public String getTask_State() {
        return Task_State;
    }

    /**
     * Task_State is free text here; no set of allowed values is enforced.
     */
    public void setTask_State(String Task_State) {
        this.Task_State = Task_State;
    }

    public int getTask_Times() {
        return Task_Times;
    }

    public void setTask_Times(int Task_Times) {
        this.Task_Times = Task_Times;
    }

    public String getTask_TypeID() {
        return Task_TypeID;
    }

    public void setTask_TypeID(String Task_TypeID) {
        this.Task_TypeID = Task_TypeID;
    }

    public String getTask_TypeName() {
        return Task_TypeName;
    }

    public void setTask_TypeName(String Task_TypeName) {
        this.Task_TypeName = Task_TypeName;
    }

    public long getTask_UserID() {
        return Task_UserID;
    }

    /**
     * Takes a long; an id held elsewhere as a String must be converted before this call.
     */
    public void setTask_UserID(long Task_UserID) {
        this.Task_UserID = Task_UserID;
    }

    public String getTask_UserName() {
        return Task_UserName;
    }

    public void setTask_UserName(String Task_UserName) {
        this.Task_UserName = Task_UserName;
    }
}
