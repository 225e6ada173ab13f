/*
 * Stand-in for the RongCloud IM discussion model (io.rong.imlib.model.Discussion): a discussion
 * group kept in memory by the stand-in RongIMClient.
 */
package io.rong.imlib.model;

import java.util.ArrayList;
import java.util.List;

public class Discussion {
    private final String name;
    private final String creatorId;
    private final List<String> memberIdList = new ArrayList<>();

    public Discussion(String name, String creatorId) {
        this.name = name;
        this.creatorId = creatorId;
    }

    public String getName() {
        return name;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public List<String> getMemberIdList() {
        return memberIdList;
    }
}
