/*
 * Carries one record pairing Relation_ fields with the Task_ id, name and type of a task, as
 * private fields with paired getters and setters and no other logic.
 */
package com.melrivex.yjt.bean;

import java.util.Date;

public class TaskLog {

    /**
     * The only Date field; its getter returns the stored object itself, so callers who change it
     * change this record.
     */
    private Date Relation_AddTime;
    private String Relation_AddUserName;
    /**
     * Every other field is a String, ids included, so each defaults to null and no format is
     * checked.
     */
    private String Relation_ID;
    private String Relation_ModelID;
    private String Relation_TaskTypeID;
    private String Relation_TaskTypeName;
    /**
     * Task_TypeID and Task_TypeName sit beside Relation_TaskTypeID and Relation_TaskTypeName;
     * nothing here keeps the two pairs equal.
     */
    private String Task_ID;
    private String Task_Name;
    private String Task_TypeID;
    private String Task_TypeName;

    public Date getRelation_AddTime() {
        return Relation_AddTime;
    }

    /**
     * Stores the given Date reference without copying.
     */
    public void setRelation_AddTime(Date Relation_AddTime) {
        this.Relation_AddTime = Relation_AddTime;
    }

    public String getRelation_AddUserName() {
        return Relation_AddUserName;
    }

    public void setRelation_AddUserName(String Relation_AddUserName) {
        this.Relation_AddUserName = Relation_AddUserName;
    }

    public String getRelation_ID() {
        return Relation_ID;
    }

    /**
     * Accepts any string, null or empty included.
     */
    public void setRelation_ID(String Relation_ID) {
        this.Relation_ID = Relation_ID;
    }

    public String getRelation_ModelID() {
        return Relation_ModelID;
    }

    public void setRelation_ModelID(String Relation_ModelID) {
        this.Relation_ModelID = Relation_ModelID;
    }

    public String getRelation_TaskTypeID() {
        return Relation_TaskTypeID;
    }

    public void setRelation_TaskTypeID(String Relation_TaskTypeID) {
        this.Relation_TaskTypeID = Relation_TaskTypeID;
    }

    public String getRelation_TaskTypeName() {
        return Relation_TaskTypeName;
    }

    public void setRelation_TaskTypeName(String Relation_TaskTypeName) {
        this.Relation_TaskTypeName = Relation_TaskTypeName;
    }

    public String getTask_ID() {
        return Task_ID;
    }

    /**
     * Set independently of Relation_ID; the class never links or checks the two.
     */
    public void setTask_ID(String Task_ID) {
        this.Task_ID = Task_ID;
    }

    public String getTask_Name() {
        return Task_Name;
    }

    public void setTask_Name(String Task_Name) {
        this.Task_Name = Task_Name;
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
}
