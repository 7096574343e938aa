/*
 * Describes one IM group for its member screen: the group kind, whether the current user leads it,
 * its members, and class or squad details. getUser_list never returns null and hands back the
 * stored list itself, so sorting it or setting letter flags changes this object. Members are
 * Parcelable so a list of them can travel in an Intent or Bundle. The class and squad detail
 * records are Serializable and can be put in an Intent as extras.
 */
package com.pritedor.lifetree.main.community.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * class/getImGroupInfo: type 1 班级, 2 小组, 3 群; is_leader 1 = 当前用户是负责人.
 * user_list is never null and is an ArrayList.
 */
public class GroupMemberInfo {
    private int type;
    private int is_leader;
    /**
     * Declared as ArrayList rather than List so it can go straight into calls that need an
     * ArrayList of Parcelables, such as Intent.putParcelableArrayListExtra.
     */
    private ArrayList<UserListBean> user_list;
    private ClassInfoBean class_info;
    private SquadInfoBean squad_info;

    public int getType() {
        return type;
    }

    public int getIs_leader() {
        return is_leader;
    }

    /**
     * Null is replaced once by an empty ArrayList, and the same instance is returned on every
     * later call.
     */
    public List<UserListBean> getUser_list() {
        if (user_list == null) {
            user_list = new ArrayList<>();
        }
        return user_list;
    }

    public ClassInfoBean getClass_info() {
        return class_info;
    }

    public SquadInfoBean getSquad_info() {
        return squad_info;
    }

    /**
     * All fields are Strings, so default Java serialization works with no extra code; with no
     * serialVersionUID declared, the default one computed from the class shape is used.
     */
    public static class ClassInfoBean implements Serializable {
        private String intro;
        private String mission;
        private String slogan;

        public String getIntro() {
            return intro;
        }

        public String getMission() {
            return mission;
        }

        public String getSlogan() {
            return slogan;
        }
    }

    /**
     * Serialized the same way as ClassInfoBean, so adding or removing a field changes the computed
     * serial version.
     */
    public static class SquadInfoBean implements Serializable {
        private String id;
        private String squad_name;
        private String intro;
        private String mission;
        private String slogan;

        public String getId() {
            return id;
        }

        public String getSquad_name() {
            return squad_name;
        }

        public String getIntro() {
            return intro;
        }

        public String getMission() {
            return mission;
        }

        public String getSlogan() {
            return slogan;
        }
    }

    /**
     * index (first letter for the A-Z list), isVisibleLetter and isOne are set on this side, not
     * by the server.
     */
    public static class UserListBean implements Parcelable {
        private String nick_name;
        private String img;
        private String im_identifier;
        private int is_leader;
        private String index;
        private boolean isVisibleLetter;
        private boolean isOne;

        /**
         * All fields stay at their defaults until filled: the strings null, is_leader 0 and both
         * flags false.
         */
        public UserListBean() {
        }

        /**
         * The argument order differs from the field and parcel order: index comes before is_leader
         * and im_identifier comes last. isOne is not set here and stays false.
         */
        public UserListBean(String nick_name, String img, String index, int is_leader, boolean isVisibleLetter,
                            String im_identifier) {
            this.nick_name = nick_name;
            this.img = img;
            this.index = index;
            this.is_leader = is_leader;
            this.isVisibleLetter = isVisibleLetter;
            this.im_identifier = im_identifier;
        }

        /**
         * Reads in exactly the order writeToParcel writes, which is three strings, an int, a
         * string, then two bytes. Changing one side without the other shifts every later value.
         */
        protected UserListBean(Parcel in) {
            nick_name = in.readString();
            img = in.readString();
            im_identifier = in.readString();
            is_leader = in.readInt();
            index = in.readString();
            // A boolean travels as one byte written as 1 or 0, and any non-zero byte reads back as
            // true.
            isVisibleLetter = in.readByte() != 0;
            isOne = in.readByte() != 0;
        }

        /**
         * The framework looks up this public static field named CREATOR to rebuild instances and
         * arrays when unparcelling.
         */
        public static final Creator<UserListBean> CREATOR = new Creator<UserListBean>() {
            @Override
            public UserListBean createFromParcel(Parcel in) {
                return new UserListBean(in);
            }

            @Override
            public UserListBean[] newArray(int size) {
                return new UserListBean[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(nick_name);
            dest.writeString(img);
            dest.writeString(im_identifier);
            dest.writeInt(is_leader);
            dest.writeString(index);
            dest.writeByte((byte) (isVisibleLetter ? 1 : 0));
            dest.writeByte((byte) (isOne ? 1 : 0));
        }

        @Override
        public int describeContents() {
            // 0 because no file descriptors are written into the parcel.
            return 0;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getImg() {
            return img;
        }

        public String getIm_identifier() {
            return im_identifier;
        }

        public int getIs_leader() {
            return is_leader;
        }

        public String getIndex() {
            return index;
        }

        public boolean isVisibleLetter() {
            return isVisibleLetter;
        }

        public void setVisibleLetter(boolean visibleLetter) {
            isVisibleLetter = visibleLetter;
        }

        public void setOne(boolean one) {
            isOne = one;
        }

        @Override
        public String toString() {
            // img, isVisibleLetter and isOne are left out of the printed form.
            return "UserListBean{nick_name='" + nick_name + "', im_identifier='" + im_identifier
                    + "', is_leader=" + is_leader + ", index='" + index + "'}";
        }
    }
}
