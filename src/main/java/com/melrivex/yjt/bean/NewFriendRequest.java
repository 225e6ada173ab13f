/*
 * Holds one friend request as a mutable bean: two long user ids for the two sides, a message, an
 * int status and two time Strings. It also carries a name and an image String that nothing here
 * ties to either id.
 */
package com.melrivex.yjt.bean;

/**
 * @description: 加好友请求
 */
public class NewFriendRequest {
    /**
     * A long, like the requester and receiver ids; a fresh instance holds 0, so an unset id reads
     * as 0.
     */
    private long requestId;
    private long requestRequesterId; // 请求者ID
    private long requestReceiverId; // 接收者ID
    private String requestMsg; // 验证消息
    /**
     * setRequestStatus accepts any int; the class defines no status constants.
     */
    private int requestStatus; // 请求状态
    /**
     * Times are kept as text and never parsed here, so sorting requests by time needs the caller
     * to convert them first.
     */
    private String requestAddTime; // 请求添加时间
    private String requestUpdateTime; // 状态更新时间
    private String UserName; // 用户姓名
    private String HeadImg; // 头像

    public String getHeadImg() {
        return HeadImg;
    }

    public String getRequestAddTime() {
        return requestAddTime;
    }

    public long getRequestId() {
        return requestId;
    }

    public String getRequestMsg() {
        return requestMsg;
    }

    public long getRequestReceiverId() {
        return requestReceiverId;
    }

    public long getRequestRequesterId() {
        return requestRequesterId;
    }

    public int getRequestStatus() {
        return requestStatus;
    }

    public String getRequestUpdateTime() {
        return requestUpdateTime;
    }

    public String getUserName() {
        return UserName;
    }

    public void setHeadImg(String headImg) {
        HeadImg = headImg;
    }

    public void setRequestAddTime(String requestAddTime) {
        this.requestAddTime = requestAddTime;
    }

    public void setRequestId(long requestId) {
        this.requestId = requestId;
    }

    public void setRequestMsg(String requestMsg) {
        this.requestMsg = requestMsg;
    }

    public void setRequestReceiverId(long requestReceiverId) {
        this.requestReceiverId = requestReceiverId;
    }

    public void setRequestRequesterId(long requestRequesterId) {
        this.requestRequesterId = requestRequesterId;
    }

    public void setRequestStatus(int requestStatus) {
        this.requestStatus = requestStatus;
    }

    public void setRequestUpdateTime(String requestUpdateTime) {
        this.requestUpdateTime = requestUpdateTime;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }
}
