/*
 * Wraps a single InfoBean under the info field, so every value is reached through getInfo(), and a
 * null info makes getInfo().getId() throw NullPointerException. InfoBean holds fourteen values,
 * all Strings except thumb, typed Object, and dekaron_status, an int. Neither class is
 * Serializable. Both toString methods nest, so printing the wrapper prints the whole InfoBean
 * inline.
 */
package com.pritedor.lifetree.main.center.live.bean;

public class SquadInfoBean {

    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    /**
     * Delegates to InfoBean.toString, so the result reads SquadInfoBean{info=InfoBean{...}}; with
     * info unset it is SquadInfoBean{info=null}.
     */
    @Override
    public String toString() {
        return "SquadInfoBean{" +
                "info=" + info +
                '}';
    }

    /**
     * Static, so instances exist without a SquadInfoBean. It shares field names such as squad_name
     * with the squad types in ContestInfoBean but no type with them.
     */
    public static class InfoBean {

        private String id;
        private String im_group_id;
        private String squad_name;
        private String user_id;
        private String slogan;
        private String mission;
        private String intro;
        /**
         * Typed Object rather than String, so the getter returns whatever was assigned and callers
         * must check or cast its runtime type before treating it as text. toString prints it
         * without quotes through its own toString.
         */
        private Object thumb;
        private String class_id;
        private String status;
        /**
         * membernum is a String, so any member count needs parsing before numeric use.
         */
        private String membernum;
        private String add_time;
        private String squad_leader;
        /**
         * An int here, unlike the String field of the same name in ContestInfoBean; when never set
         * it reads 0.
         */
        private int dekaron_status;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIm_group_id() {
            return im_group_id;
        }

        public void setIm_group_id(String im_group_id) {
            this.im_group_id = im_group_id;
        }

        public String getSquad_name() {
            return squad_name;
        }

        public void setSquad_name(String squad_name) {
            this.squad_name = squad_name;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getSlogan() {
            return slogan;
        }

        public void setSlogan(String slogan) {
            this.slogan = slogan;
        }

        public String getMission() {
            return mission;
        }

        public void setMission(String mission) {
            this.mission = mission;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public Object getThumb() {
            return thumb;
        }

        public void setThumb(Object thumb) {
            this.thumb = thumb;
        }

        public String getClass_id() {
            return class_id;
        }

        public void setClass_id(String class_id) {
            this.class_id = class_id;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getMembernum() {
            return membernum;
        }

        public void setMembernum(String membernum) {
            this.membernum = membernum;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getSquad_leader() {
            return squad_leader;
        }

        public void setSquad_leader(String squad_leader) {
            this.squad_leader = squad_leader;
        }

        public int getDekaron_status() {
            return dekaron_status;
        }

        public void setDekaron_status(int dekaron_status) {
            this.dekaron_status = dekaron_status;
        }

        /**
         * Prints thumb and dekaron_status bare and every other field in single quotes. A fresh
         * instance yields id='null' for each String field, thumb=null and dekaron_status=0.
         */
        @Override
        public String toString() {
            return "InfoBean{" +
                    "id='" + id + '\'' +
                    ", im_group_id='" + im_group_id + '\'' +
                    ", squad_name='" + squad_name + '\'' +
                    ", user_id='" + user_id + '\'' +
                    ", slogan='" + slogan + '\'' +
                    ", mission='" + mission + '\'' +
                    ", intro='" + intro + '\'' +
                    ", thumb=" + thumb +
                    ", class_id='" + class_id + '\'' +
                    ", status='" + status + '\'' +
                    ", membernum='" + membernum + '\'' +
                    ", add_time='" + add_time + '\'' +
                    ", squad_leader='" + squad_leader + '\'' +
                    ", dekaron_status=" + dekaron_status +
                    '}';
        }
    }
}
