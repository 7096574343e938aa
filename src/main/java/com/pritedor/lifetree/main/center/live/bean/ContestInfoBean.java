/*
 * Holds values kept together in one serializable object: dekaron_status, from_type, content,
 * d_points and end_time as scalars, plus one SquadBean and one DSquadBean. Those two nested types
 * carry identical fields and identical toString layouts but are separate classes, so a value of
 * one cannot be assigned to a field typed as the other. Every member is plain get/set access with
 * no validation. The outer toString prints both nested objects inline by calling their own
 * toString overrides.
 */
package com.pritedor.lifetree.main.center.live.bean;

import java.io.Serializable;

/**
 * Implements Serializable without declaring a serialVersionUID, so the JVM computes one from the
 * class structure. Adding, removing or retyping a field changes that value, and reading instances
 * serialized before the change then fails with InvalidClassException.
 */
public class ContestInfoBean implements Serializable{
    /**
     * Held as a String here, while InfoBean in SquadInfoBean keeps a field of the same name as an
     * int, so comparing the two needs a conversion.
     */
    private String dekaron_status;
    /**
     * Primitive int, so an instance whose setter was never called reports 0 rather than null,
     * which cannot be told apart from an explicit 0.
     */
    private int from_type;
    private String content;
    private String d_points;    //积分
    /**
     * Both side types must be serializable because this class is. Serializing an instance whose
     * squad or d_squad is non-null would otherwise throw NotSerializableException; a null field is
     * written without that check.
     */
    private SquadBean squad;
    private DSquadBean d_squad;
    /**
     * Kept as an unparsed String, so any ordering or time arithmetic must parse it first; a null
     * value passes through the getter unchanged.
     */
    private String end_time;

    public String getDekaron_status() {
        return dekaron_status;
    }

    public void setDekaron_status(String dekaron_status) {
        this.dekaron_status = dekaron_status;
    }

    public int getFrom_type() {
        return from_type;
    }

    public void setFrom_type(int from_type) {
        this.from_type = from_type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getD_points() {
        return d_points;
    }

    public void setD_points(String d_points) {
        this.d_points = d_points;
    }

    public SquadBean getSquad() {
        return squad;
    }

    public void setSquad(SquadBean squad) {
        this.squad = squad;
    }

    public DSquadBean getD_squad() {
        return d_squad;
    }

    public void setD_squad(DSquadBean d_squad) {
        this.d_squad = d_squad;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    /**
     * Static, so it can be created without an enclosing ContestInfoBean instance; its fields
     * mirror DSquadBean field for field.
     */
    public static class SquadBean implements Serializable {

        /**
         * dekaron_count and squad_count are Strings while points and is_full_join are ints, so
         * when never set the counts read null and the ints read 0.
         */
        private String dekaron_count;
        private String squad_id;
        private String thumb;
        private String squad_name;
        private String squad_count;
        private int points;
        /**
         * Stored as an int rather than a boolean, so any int value can be held; nothing here
         * restricts it to 0 or 1.
         */
        private int is_full_join;

        public String getDekaron_count() {
            return dekaron_count;
        }

        public void setDekaron_count(String dekaron_count) {
            this.dekaron_count = dekaron_count;
        }

        public String getSquad_id() {
            return squad_id;
        }

        public void setSquad_id(String squad_id) {
            this.squad_id = squad_id;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public String getSquad_name() {
            return squad_name;
        }

        public void setSquad_name(String squad_name) {
            this.squad_name = squad_name;
        }

        public String getSquad_count() {
            return squad_count;
        }

        public void setSquad_count(String squad_count) {
            this.squad_count = squad_count;
        }

        public int getPoints() {
            return points;
        }

        public void setPoints(int points) {
            this.points = points;
        }

        public int getIs_full_join() {
            return is_full_join;
        }

        public void setIs_full_join(int is_full_join) {
            this.is_full_join = is_full_join;
        }

        /**
         * Wraps String fields in single quotes and leaves ints bare. A null String prints inside
         * the quotes, so a fresh instance gives squad_id='null' next to points=0.
         */
        @Override
        public String toString() {
            return "SquadBean{" +
                    "dekaron_count='" + dekaron_count + '\'' +
                    ", squad_id='" + squad_id + '\'' +
                    ", thumb='" + thumb + '\'' +
                    ", squad_name='" + squad_name + '\'' +
                    ", squad_count='" + squad_count + '\'' +
                    ", points=" + points +
                    ", is_full_join=" + is_full_join +
                    '}';
        }
    }

    /**
     * Separate from SquadBean despite the identical field set, so code handling both sides must
     * either be written against each type or copy values across field by field.
     */
    public static class DSquadBean implements Serializable {

        private String dekaron_count;
        private String squad_id;
        private String thumb;
        private String squad_name;
        private String squad_count;
        private int points;
        private int is_full_join;

        public String getDekaron_count() {
            return dekaron_count;
        }

        public void setDekaron_count(String dekaron_count) {
            this.dekaron_count = dekaron_count;
        }

        public String getSquad_id() {
            return squad_id;
        }

        public void setSquad_id(String squad_id) {
            this.squad_id = squad_id;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public String getSquad_name() {
            return squad_name;
        }

        public void setSquad_name(String squad_name) {
            this.squad_name = squad_name;
        }

        public String getSquad_count() {
            return squad_count;
        }

        public void setSquad_count(String squad_count) {
            this.squad_count = squad_count;
        }

        public int getPoints() {
            return points;
        }

        public void setPoints(int points) {
            this.points = points;
        }

        public int getIs_full_join() {
            return is_full_join;
        }

        public void setIs_full_join(int is_full_join) {
            this.is_full_join = is_full_join;
        }

        @Override
        public String toString() {
            return "DSquadBean{" +
                    "dekaron_count='" + dekaron_count + '\'' +
                    ", squad_id='" + squad_id + '\'' +
                    ", thumb='" + thumb + '\'' +
                    ", squad_name='" + squad_name + '\'' +
                    ", squad_count='" + squad_count + '\'' +
                    ", points=" + points +
                    ", is_full_join=" + is_full_join +
                    '}';
        }
    }
    /**
     * Depends on SquadBean and DSquadBean overriding toString, so the nested objects print their
     * fields inline. A null side prints as squad=null. A fresh instance gives from_type=0 and
     * 'null' for every String field.
     */
    @Override
    public String toString() {
        return "ContestInfoBean{" +
                "dekaron_status='" + dekaron_status + '\'' +
                ", from_type=" + from_type +
                ", content='" + content + '\'' +
                ", d_points='" + d_points + '\'' +
                ", squad=" + squad +
                ", d_squad=" + d_squad +
                ", end_time='" + end_time + '\'' +
                '}';
    }
}
