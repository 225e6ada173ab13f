/*
 * Pairs one expert's details with that expert's replies.
 */
package com.melrivex.yjt.bean;

import java.util.ArrayList;

public class OnlineAskExpertDetailWrap {

    private ArrayList<OnlineAskExpertDetail> ExpertDetail;

    private ArrayList<Question> ReplyList;

    /**
     * Returns the first list entry. It throws if ExpertDetail is null or empty, and no setter for
     * that list is defined here.
     */
    public OnlineAskExpertDetail getExpertDetail() {
        return ExpertDetail.get(0);
    }

    public ArrayList<Question> getReplyList() {
        return ReplyList;
    }

    public void setReplyList(ArrayList<Question> replyList) {
        ReplyList = replyList;
    }
}
