/*
 * Carries one question record with title, content, image, author, times and reply count, mostly
 * through plain getters and setters. getVoiceList turns the comma-separated Question_Say into
 * VoiceRecord entries on first demand, asking the shared AudioPlayer for each url's duration. It
 * keeps them in voiceList for later calls.
 */
package com.melrivex.yjt.bean;

import com.melrivex.yjt.dao.Transient;
import com.melrivex.yjt.util.AudioPlayer;
import com.melrivex.yjt.util.ListUtils;
import com.melrivex.yjt.util.StringUtils;

import java.util.ArrayList;
import java.util.Date;

/**
 * 答疑
 *
 */
public class Question {

    private String Question_Title;
    private String Question_ID;
    private String Question_Content;
    private String Question_Say;
    /**
     * Starts as an empty list so getVoiceList has something to fill on first use. Not cached: it
     * is built from Question_Say.
     */
    @Transient
    private ArrayList<VoiceRecord> voiceList = new ArrayList<>();
    private String Question_ImageUrl;
    private String Question_AddUserID;
    private Date Question_AddTime;
    private Date Question_UpdateTime;
    private String HeadImg;
    /**
     * An int, so an unset count reads as 0.
     */
    private int Question_ReplyCount;
    private String UserName;
    private String Question_UserID;


    public String getHeadImg() {
        return HeadImg;
    }

    public void setHeadImg(String headImg) {
        this.HeadImg = headImg;
    }

    public Date getQuestion_AddTime() {
        return Question_AddTime;
    }

    public void setQuestion_AddTime(Date question_AddTime) {
        this.Question_AddTime = question_AddTime;
    }

    public String getQuestion_AddUserID() {
        return Question_AddUserID;
    }

    public void setQuestion_AddUserID(String question_AddUserID) {
        this.Question_AddUserID = question_AddUserID;
    }

    public String getQuestion_Content() {
        return Question_Content;
    }

    public void setQuestion_Content(String question_Content) {
        this.Question_Content = question_Content;
    }

    public String getQuestion_ID() {
        return Question_ID;
    }

    public void setQuestion_ID(String question_ID) {
        this.Question_ID = question_ID;
    }

    public String getQuestion_ImageUrl() {
        return Question_ImageUrl;
    }

    public void setQuestion_ImageUrl(String question_ImageUrl) {
        this.Question_ImageUrl = question_ImageUrl;
    }

    public int getQuestion_ReplyCount() {
        return Question_ReplyCount;
    }

    public void setQuestion_ReplyCount(int question_ReplyCount) {
        this.Question_ReplyCount = question_ReplyCount;
    }

    public String getQuestion_Say() {
        return Question_Say;
    }

    /**
     * Replacing Question_Say does not rebuild voiceList: once the list holds entries, getVoiceList
     * keeps returning them.
     */
    public void setQuestion_Say(String question_Say) {
        this.Question_Say = question_Say;
    }

    public String getQuestion_Title() {
        return Question_Title;
    }

    public void setQuestion_Title(String question_Title) {
        this.Question_Title = question_Title;
    }

    public Date getQuestion_UpdateTime() {
        return Question_UpdateTime;
    }

    public void setQuestion_UpdateTime(Date question_UpdateTime) {
        this.Question_UpdateTime = question_UpdateTime;
    }

    public String getQuestion_UserID() {
        return Question_UserID;
    }

    public void setQuestion_UserID(String question_UserID) {
        this.Question_UserID = question_UserID;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        this.UserName = userName;
    }


    /**
     * Builds the list only when Question_Say has content and the list is empty. Otherwise it
     * returns the list as it is, which is empty unless it was filled earlier or set through
     * setVoiceList. Each call returns the same list object, so changes callers make to it are
     * kept.
     */
    public ArrayList<VoiceRecord> getVoiceList() {
        if (!StringUtils.isEmpty(Question_Say) && ListUtils.isEmpty(voiceList)) {
            initVoiceList();
        }
        return voiceList;
    }

    /**
     * 初始化语音条的数据
     */
    public void initVoiceList() {
        // Appends to voiceList rather than replacing it, so a direct call after getVoiceList has
        // filled the list adds each url a second time. Each piece ListUtils.splitString yields
        // from Question_Say on commas becomes one VoiceRecord, with its duration looked up in this
        // loop.
        for (String url : ListUtils.splitString(Question_Say, ",", "http://media.example/")) {
            voiceList.add(new VoiceRecord(AudioPlayer.getInstance().getDuration(url), url));
        }
    }

    /**
     * Takes the caller's list as is; getVoiceList fills it only if it is empty and Question_Say
     * has content.
     */
    public void setVoiceList(ArrayList<VoiceRecord> voiceList) {
        this.voiceList = voiceList;
    }
}
