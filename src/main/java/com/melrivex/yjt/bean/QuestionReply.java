/*
 * Carries one reply record with content, rate, time and author fields. As in Question,
 * getVoiceList lazily turns the comma-separated QR_Say into VoiceRecord entries, with durations
 * from AudioPlayer, and keeps them.
 */
package com.melrivex.yjt.bean;

import com.melrivex.yjt.util.AudioPlayer;
import com.melrivex.yjt.util.ListUtils;
import com.melrivex.yjt.util.StringUtils;

import java.util.ArrayList;
import java.util.Date;

public class QuestionReply {

    private String QR_KeyID;
    private String QR_QuestionID;
    private String QR_Content;
    private String QR_Say;
    private ArrayList<VoiceRecord> voiceList = new ArrayList<>();
    private String QR_ReplyUserID;
    private String UserName;
    private String HeadImg;
    /**
     * A boxed Float, so it is null when unset, and unboxing it without a check throws
     * NullPointerException.
     */
    private Float QR_ReplyRate;
    private Date QR_ReplyTime;

    public String getHeadImg() {
        return HeadImg;
    }

    public void setHeadImg(String headImg) {
        this.HeadImg = headImg;
    }

    public String getQR_Content() {
        return QR_Content;
    }

    public void setQR_Content(String QR_Content) {
        this.QR_Content = QR_Content;
    }

    public String getQR_KeyID() {
        return QR_KeyID;
    }

    public void setQR_KeyID(String QR_KeyID) {
        this.QR_KeyID = QR_KeyID;
    }

    public String getQR_QuestionID() {
        return QR_QuestionID;
    }

    public void setQR_QuestionID(String QR_QuestionID) {
        this.QR_QuestionID = QR_QuestionID;
    }

    public Float getQR_ReplyRate() {
        return QR_ReplyRate;
    }

    public void setQR_ReplyRate(Float QR_ReplyRate) {
        this.QR_ReplyRate = QR_ReplyRate;
    }

    public Date getQR_ReplyTime() {
        return QR_ReplyTime;
    }

    public void setQR_ReplyTime(Date QR_ReplyTime) {
        this.QR_ReplyTime = QR_ReplyTime;
    }

    public String getQR_ReplyUserID() {
        return QR_ReplyUserID;
    }

    public void setQR_ReplyUserID(String QR_ReplyUserID) {
        this.QR_ReplyUserID = QR_ReplyUserID;
    }

    public String getQR_Say() {
        return QR_Say;
    }

    public void setQR_Say(String QR_Say) {
        this.QR_Say = QR_Say;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        this.UserName = userName;
    }

    /**
     * Fills voiceList only when QR_Say has content and the list is empty; afterwards a new QR_Say
     * value has no effect on what is returned.
     */
    public ArrayList<VoiceRecord> getVoiceList() {
        if (!StringUtils.isEmpty(QR_Say) && ListUtils.isEmpty(voiceList)) {
            initVoiceList();
        }
        return voiceList;
    }

    /**
     * 初始化语音条的数据
     */
    public void initVoiceList() {
        // Appends one VoiceRecord per comma-separated piece of QR_Say, so calling this again on a
        // filled list duplicates every entry.
        for (String url : ListUtils.splitString(QR_Say, ",", "http://media.example/")) {
            voiceList.add(new VoiceRecord(AudioPlayer.getInstance().getDuration(url), url));
        }
    }

    /**
     * Stores the given list itself; an empty one is filled on the next getVoiceList call when
     * QR_Say has content.
     */
    public void setVoiceList(ArrayList<VoiceRecord> voiceList) {
        this.voiceList = voiceList;
    }
}
