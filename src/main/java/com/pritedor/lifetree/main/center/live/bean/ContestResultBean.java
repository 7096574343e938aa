/*
 * Holds outcome values for two sides: one SquadBean and one DSquadBean, plus a win_squad_id String
 * and a win_point int. Its nested SquadBean and DSquadBean share names and fields with those
 * inside ContestInfoBean but are distinct types. Objects therefore cannot be passed between the
 * two outer classes without copying field by field. Nothing here works out which side won;
 * win_squad_id and win_point are only stored and returned.
 */
package com.pritedor.lifetree.main.center.live.bean;

/**
 * Does not implement Serializable, unlike ContestInfoBean, so Java serialization of an instance
 * throws NotSerializableException.
 */
public class ContestResultBean {
    private SquadBean squad;
    private DSquadBean d_squad;
    /**
     * Stored independently of the squad_id values in squad and d_squad. Nothing checks that it
     * matches either one, so a mismatch or a null can reach callers.
     */
    private String win_squad_id;
    /**
     * Primitive int defaulting to 0, so an unset value and a zero result look the same.
     */
    private int win_point;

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

    public String getWin_squad_id() {
        return win_squad_id;
    }

    public void setWin_squad_id(String win_squad_id) {
        this.win_squad_id = win_squad_id;
    }

    public int getWin_point() {
        return win_point;
    }

    public void setWin_point(int win_point) {
        this.win_point = win_point;
    }

    /**
     * Carries the same seven fields as ContestInfoBean.SquadBean but has no toString override and
     * no Serializable marker.
     */
    public static class SquadBean {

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
    }

    /**
     * Same layout as SquadBean in this class but a separate type, so each side is read through its
     * own getters.
     */
    public static class DSquadBean {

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
    }

    /**
     * Neither nested class overrides toString, so squad and d_squad print in Object's form: the
     * class name ContestResultBean$SquadBean (with its package) followed by @ and a hex hash code,
     * not their fields. win_squad_id prints in single quotes and win_point bare.
     */
    @Override
    public String toString() {
        return "ContestResultBean{" +
                "squad=" + squad +
                ", d_squad=" + d_squad +
                ", win_squad_id='" + win_squad_id + '\'' +
                ", win_point=" + win_point +
                '}';
    }
}
