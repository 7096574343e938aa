/*
 * Holds the three message lists of a group-message response, each made of nested MsgBean records.
 * The getters return the lists as held, so a missing list stays null and callers must check for
 * it. This differs from the search and friend-group beans, which swap null for an empty list.
 * MsgBean is read-only, and every field except msg_type is text.
 */
package com.pritedor.lifetree.main.community.bean;

import java.util.List;

/**
 * groupMsg/list: 系统 / 邀请 / 审核 三类消息
 */
public class CommunityMessageBean {
    private List<MsgBean> systemMsg;
    private List<MsgBean> inviteMsg;
    private List<MsgBean> checkMsg;

    public List<MsgBean> getSystemMsg() {
        return systemMsg;
    }

    public List<MsgBean> getInviteMsg() {
        return inviteMsg;
    }

    public List<MsgBean> getCheckMsg() {
        return checkMsg;
    }

    /**
     * add_time is the send time in seconds, as text; status 1 已通过, 2 未处理, 3 已拒绝.
     */
    public static class MsgBean {
        private String rcd_id;
        private String key_id;
        /**
         * msg_type is the only numeric field, so type checks compare ints, while status and
         * add_time need string handling.
         */
        private int msg_type;
        private String title;
        private String content;
        private String img;
        private String nick_name;
        private String group_name;
        private String squad_name;
        /**
         * Kept as text, so it must be parsed to a long before any time arithmetic or formatting.
         */
        private String add_time;
        /**
         * Compared as text, so a check must use "2", not the int 2.
         */
        private String status;

        public String getRcd_id() {
            return rcd_id;
        }

        public String getKey_id() {
            return key_id;
        }

        public int getMsg_type() {
            return msg_type;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getImg() {
            return img;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getGroup_name() {
            return group_name;
        }

        public String getSquad_name() {
            return squad_name;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getStatus() {
            return status;
        }

        @Override
        public String toString() {
            // Leaves out content, img and the names, so log lines show only the id, type, title,
            // status and time.
            return "MsgBean{rcd_id='" + rcd_id + "', msg_type=" + msg_type + ", title='" + title
                    + "', status='" + status + "', add_time='" + add_time + "'}";
        }
    }
}
