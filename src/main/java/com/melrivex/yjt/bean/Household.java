/*
 * Holds one record of the Household_ fields plus Userno, CompanyID, an int State and two Date
 * timestamps, with a plain getter and setter for each field. Nothing is validated. With no equals
 * or hashCode override, two records with the same Household_ID are still distinct objects.
 */
package com.melrivex.yjt.bean;

import java.util.Date;

/**
 * Description: 农户信息
 */
public class Household {
    /**
     * A String key, like CompanyID; nothing here fills it in or checks that it is unique.
     */
    private String Household_ID;
    private String Userno;
    private String Household_Name;
    private String Household_Phone;
    private String Household_Breed;
    private String Household_Area;
    private String Household_Hamlet;
    private String Household_Village;
    private String CompanyID;
    /**
     * Starts at 0 on a fresh instance; the class defines no named values for it.
     */
    private int State;
    private Date AddTime;
    private Date UpdateTime;

    /**
     * Returns the stored Date object, so mutating it changes this record; getUpdateTime works the
     * same way.
     */
    public Date getAddTime() {
        return AddTime;
    }

    public String getCompanyID() {
        return CompanyID;
    }

    public String getHousehold_Area() {
        return Household_Area;
    }

    public String getHousehold_Breed() {
        return Household_Breed;
    }

    public String getHousehold_Hamlet() {
        return Household_Hamlet;
    }

    public String getHousehold_ID() {
        return Household_ID;
    }

    public String getHousehold_Name() {
        return Household_Name;
    }

    public String getHousehold_Phone() {
        return Household_Phone;
    }

    public String getHousehold_Village() {
        return Household_Village;
    }

    public int getState() {
        return State;
    }

    public Date getUpdateTime() {
        return UpdateTime;
    }

    public String getUserno() {
        return Userno;
    }

    /**
     * Keeps the caller's Date reference as is, so a later change to that Date shows up here.
     */
    public void setAddTime(Date addTime) {
        AddTime = addTime;
    }

    public void setCompanyID(String companyID) {
        CompanyID = companyID;
    }

    public void setHousehold_Area(String household_Area) {
        Household_Area = household_Area;
    }

    public void setHousehold_Breed(String household_Breed) {
        Household_Breed = household_Breed;
    }

    public void setHousehold_Hamlet(String household_Hamlet) {
        Household_Hamlet = household_Hamlet;
    }

    public void setHousehold_ID(String household_ID) {
        Household_ID = household_ID;
    }

    public void setHousehold_Name(String household_Name) {
        Household_Name = household_Name;
    }

    public void setHousehold_Phone(String household_Phone) {
        Household_Phone = household_Phone;
    }

    public void setHousehold_Village(String household_Village) {
        Household_Village = household_Village;
    }

    public void setState(int state) {
        State = state;
    }

    /**
     * Set independently of AddTime; nothing here requires the update time to come after the add
     * time.
     */
    public void setUpdateTime(Date updateTime) {
        UpdateTime = updateTime;
    }

    public void setUserno(String userno) {
        Userno = userno;
    }
}
