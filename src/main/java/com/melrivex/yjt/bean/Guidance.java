/*
 * Holds seven String fields prefixed Rhzd_, each read and written through a plain getter and
 * setter with no checks, so every value, ids included, is stored and compared as text.
 */
package com.melrivex.yjt.bean;

/**
 * Description: 指导文件
 */
public class Guidance {
    /**
     * Null until setRhzd_ID runs; no constructor requires it.
     */
    private String Rhzd_ID;
    private String Rhzd_TaskID;
    private String Rhzd_ModelUserID;
    private String Rhzd_ModelUserName;

    /**
     * Pictures and voice are each a single String, so if one holds several entries, the format for
     * splitting them is up to the code that sets and reads it.
     */
    private String Rhzd_Pictures;
    private String Rhzd_Voice;
    private String Rhzd_Remark;

    public String getRhzd_ID() {
        return Rhzd_ID;
    }

    public String getRhzd_ModelUserID() {
        return Rhzd_ModelUserID;
    }

    public String getRhzd_ModelUserName() {
        return Rhzd_ModelUserName;
    }

    public String getRhzd_Pictures() {
        return Rhzd_Pictures;
    }

    public String getRhzd_Remark() {
        return Rhzd_Remark;
    }

    public String getRhzd_TaskID() {
        return Rhzd_TaskID;
    }

    public String getRhzd_Voice() {
        return Rhzd_Voice;
    }

    public void setRhzd_ID(String rhzd_ID) {
        Rhzd_ID = rhzd_ID;
    }

    public void setRhzd_ModelUserID(String rhzd_ModelUserID) {
        Rhzd_ModelUserID = rhzd_ModelUserID;
    }

    public void setRhzd_ModelUserName(String rhzd_ModelUserName) {
        Rhzd_ModelUserName = rhzd_ModelUserName;
    }

    public void setRhzd_Pictures(String rhzd_Pictures) {
        Rhzd_Pictures = rhzd_Pictures;
    }

    public void setRhzd_Remark(String rhzd_Remark) {
        Rhzd_Remark = rhzd_Remark;
    }

    public void setRhzd_TaskID(String rhzd_TaskID) {
        Rhzd_TaskID = rhzd_TaskID;
    }

    public void setRhzd_Voice(String rhzd_Voice) {
        Rhzd_Voice = rhzd_Voice;
    }
}
