/*
 * Holds one technical service entry as eight String fields with paired getters and setters and no
 * other logic.
 */
package com.melrivex.yjt.bean;

/**每一条技术服务数据
 *
 */
public class TechService {
    /**
     * Service_Type and Service_TypeName are stored separately; nothing here keeps them consistent.
     */
    private String Service_Type;
    private String Service_AddUserName;
    /**
     * Whatever text the setter received, with no check on its form.
     */
    private String Service_Image;
    private String Service_TypeName;
    /**
     * Both time fields are plain strings, so parsing or ordering them is left to callers, and
     * string order need not match time order.
     */
    private String Service_AddTime1;
    private String Service_ModifyTime;
    private String Service_Title;
    private String Service_ID;

    public String getService_Type() {
        return Service_Type;
    }

    public void setService_Type(String Service_Type) {
        this.Service_Type = Service_Type;
    }

    public String getService_AddUserName() {
        return Service_AddUserName;
    }

    public void setService_AddUserName(String Service_AddUserName) {
        this.Service_AddUserName = Service_AddUserName;
    }

    public String getService_Image() {
        return Service_Image;
    }

    public void setService_Image(String Service_Image) {
        this.Service_Image = Service_Image;
    }

    public String getService_TypeName() {
        return Service_TypeName;
    }

    public void setService_TypeName(String Service_TypeName) {
        this.Service_TypeName = Service_TypeName;
    }

    public String getService_AddTime1() {
        return Service_AddTime1;
    }

    /**
     * Stores the text unchecked; null and empty values are kept.
     */
    public void setService_AddTime1(String Service_AddTime1) {
        this.Service_AddTime1 = Service_AddTime1;
    }

    public String getService_ModifyTime() {
        return Service_ModifyTime;
    }

    public void setService_ModifyTime(String Service_ModifyTime) {
        this.Service_ModifyTime = Service_ModifyTime;
    }

    public String getService_Title() {
        return Service_Title;
    }

    public void setService_Title(String Service_Title) {
        this.Service_Title = Service_Title;
    }

    public String getService_ID() {
        return Service_ID;
    }

    /**
     * Service_ID is a String, null until set.
     */
    public void setService_ID(String Service_ID) {
        this.Service_ID = Service_ID;
    }
}
