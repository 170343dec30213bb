package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Tencent IM SDK: creates groups in this process's IM state; a new group starts
 * its group conversation.
 */
public class TIMGroupManager {

    private static final TIMGroupManager INSTANCE = new TIMGroupManager();
    private int nextGroup = 1;

    public static TIMGroupManager getInstance() {
        return INSTANCE;
    }

    public static class CreateGroupParam {
        private final String type;
        private final String name;
        private List<TIMGroupMemberInfo> members = new ArrayList<>();

        public CreateGroupParam(String type, String name) {
            this.type = type;
            this.name = name;
        }

        public void setMembers(List<TIMGroupMemberInfo> members) {
            this.members = members;
        }
    }

    /** Answers the new group's id; a group needs a name and at least one member. */
    public void createGroup(CreateGroupParam param, TIMValueCallBack<String> callBack) {
        if (param.name == null || param.name.isEmpty() || param.members.isEmpty()) {
            callBack.onError(10004, "group name and members are required");
            return;
        }
        String groupId = "@TGS#" + param.type + (nextGroup++);
        TIMManager.getInstance().addConversation(new TIMConversation(TIMConversationType.Group, groupId, param.name));
        callBack.onSuccess(groupId);
    }
}
