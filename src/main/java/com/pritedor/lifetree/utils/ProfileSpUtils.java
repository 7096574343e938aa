/*
 * Persists the signed-in user's data in two private SharedPreferences files, through a singleton
 * that holds no state of its own. user_profile keeps the login flag, the user as Gson JSON, a
 * head-image JSON and the guide flag. user_setting keeps the saved mobile and password, so logging
 * out, which clears user_profile, leaves them in place. init must run before any instance method,
 * since both preference fields are static and unset until then. Each field setter reads the stored
 * user, changes one field and writes it back through saveProfile.
 */
package com.pritedor.lifetree.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import chihane.jdaddressselector.model.City;
import chihane.jdaddressselector.model.County;
import chihane.jdaddressselector.model.Province;

import com.pritedor.lifetree.main.my.entity.TreeUserEntity;
import com.pritedor.lifetree.main.my.entity.UserHeadEntity;
import com.google.gson.Gson;

public class ProfileSpUtils {
    private static final String SP_NAME = "user_profile";
    private static final String SETTING_SP_NAME = "user_setting";
    private static final String KEY_USER = "User";
    private static final String KEY_LOGIN = "login";
    private static final String KEY_MOBILE = "MOBILE";
    private static final String KEY_PASSWORD = "PASSWORD";
    private static final String KEY_HEAD = "head_img";
    /**
     * Static and filled only by init; any getter or saver called before init throws
     * NullPointerException.
     */
    private static SharedPreferences sharedPreferences;
    private static SharedPreferences settingSharedPreferences;

    private static ProfileSpUtils ourInstance = null;

    private ProfileSpUtils() {
    }

    /**
     * Double-checked lazy creation; the instance is only an access point, so which caller creates
     * it does not matter.
     */
    public static ProfileSpUtils getInstance() {
        if (ourInstance == null) {
            synchronized (ProfileSpUtils.class) {
                if (ourInstance == null) {
                    ourInstance = new ProfileSpUtils();
                }
            }
        }
        return ourInstance;
    }

    /**
     * Both files are opened by name with MODE_PRIVATE; calling init again rebinds the fields to
     * the same files.
     */
    public static void init(Context context) {
        sharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        settingSharedPreferences = context.getSharedPreferences(SETTING_SP_NAME,
                Context.MODE_PRIVATE);
    }

    /**
     * On logout, clear wipes the user, the head image and the guide flag; an Editor runs clear
     * before the puts of the same edit, so login=false survives it.
     */
    public void saveLoginSatus(boolean isLogin) {
        SharedPreferences.Editor edit = sharedPreferences.edit();
        if (!isLogin) {
            edit.clear();
        }
        edit.putBoolean(KEY_LOGIN, isLogin).apply();
    }

    /**
     * Kept in the settings file so that saveLoginSatus(false) does not erase it.
     */
    public void savePassword(String mobile, String password) {
        settingSharedPreferences.edit().putString(KEY_MOBILE, mobile)
                .putString(KEY_PASSWORD, password)
                .apply();

    }

    public String getKeyMobile() {
        return settingSharedPreferences.getString(KEY_MOBILE, "");
    }

    public String getKeyPassword() {
        return settingSharedPreferences.getString(KEY_PASSWORD, "");
    }

    public boolean isLogin() {
        return sharedPreferences.getBoolean(KEY_LOGIN, false);
    }

    /**
     * Reads the head entity first so its other fields, such as the class thumb, are kept while
     * four values are copied over from the user. Both JSON strings go into one editor, so they are
     * written together.
     */
    public void saveProfile(TreeUserEntity treeUserEntity) {
        UserHeadEntity userHeadEntity = getHeadImage();
        userHeadEntity.setHome_Page_Size(treeUserEntity.getHome_Page_Size());
        userHeadEntity.setOrigin(treeUserEntity.getOrigin_img());
        userHeadEntity.setInfo_page_size(treeUserEntity.getInfo_page_size());
        userHeadEntity.setUser_list_size(treeUserEntity.getUser_list_size());
        sharedPreferences.edit().putString(KEY_USER, new Gson().toJson(treeUserEntity))
                .putString(KEY_HEAD, new Gson().toJson(userHeadEntity))
                .apply();
    }

    public void saveClassThumb(String thumb) {
        UserHeadEntity headImage = getHeadImage();
        headImage.setClassThumb(thumb);
        saveAvatar(headImage);
    }

    /**
     * A missing or empty entry yields a fresh TreeUserEntity rather than null, so callers such as
     * PayUtils can chain getters directly.
     */
    public TreeUserEntity getUserProfie() {
        String userStr = sharedPreferences.getString(KEY_USER, "");
        if (TextUtils.isEmpty(userStr)) {
            return new TreeUserEntity();
        } else {
            return new Gson().fromJson(userStr, TreeUserEntity.class);
        }
    }

    public void saveAvatar(UserHeadEntity userHeadEntity) {
        sharedPreferences.edit().putString(KEY_HEAD, new Gson().toJson(userHeadEntity))
                .apply();
    }

    public UserHeadEntity getHeadImage() {
        String headStr = sharedPreferences.getString(KEY_HEAD, "");
        if (TextUtils.isEmpty(headStr)) {
            return new UserHeadEntity();
        } else {
            return new Gson().fromJson(headStr, UserHeadEntity.class);
        }
    }

    /**
     * Every save setter from here on is a read-modify-write; apply updates the in-memory map at
     * once, so two setters called back to back each see the other's change.
     */
    public void saveName(String name) {
        TreeUserEntity userProfie = getUserProfie();
        userProfie.setNick_name(name);
        saveProfile(userProfie);
    }

    public void saveStudNumber(String studNumber) {
        TreeUserEntity userProfie = getUserProfie();
        userProfie.setClass_manage_id(studNumber);
        saveProfile(userProfie);
    }

    public void saveClassName(String className) {
        TreeUserEntity userProfie = getUserProfie();
        userProfie.setClass_name(className);
        saveProfile(userProfie);
    }


    public void savePhone(String phone) {
        TreeUserEntity userProfie = getUserProfie();
        userProfie.setPhone(phone);
        saveProfile(userProfie);
    }

    public void savefixPhone(String fixPhone) {
        TreeUserEntity userProfie = getUserProfie();
        userProfie.setTelephone(fixPhone);
        saveProfile(userProfie);
    }
    public void saveJob(String job) {
        TreeUserEntity userProfie = getUserProfie();
        userProfie.setJob(job);
        saveProfile(userProfie);
    }

    public void savePost(String post) {
        TreeUserEntity userProfie = getUserProfie();
        userProfie.setPosition(post);
        saveProfile(userProfie);
    }

    /**
     * All three arguments must be non-null; ids are stored as text, e.g. id 110 becomes "110".
     */
    public void saveAddress(Province province, City city, County county) {
        TreeUserEntity userProfie = getUserProfie();
        userProfie.setProvince(province.name);
        userProfie.setProvince_id(String.valueOf(province.id));
        userProfie.setCity(city.name);
        userProfie.setCity_id(String.valueOf(city.id));
        userProfie.setDistrict(county.name);
        userProfie.setDistrict_id(String.valueOf(county.id));
        saveProfile(userProfie);
    }

    public void saveAddressDetail(String addressDetail) {
        TreeUserEntity userProfie = getUserProfie();
        userProfie.setAddress(addressDetail);
        saveProfile(userProfie);
    }

    public void saveClassIntroduce(String introduce) {
        TreeUserEntity userProfie = getUserProfie();
        userProfie.setIntro(introduce);
        saveProfile(userProfie);
    }

    public void saveClassMission(String mission) {
        TreeUserEntity userProfie = getUserProfie();
        userProfie.setMission(mission);
        saveProfile(userProfie);
    }

    public void saveClassSlogan(String slogan) {
        TreeUserEntity userProfie = getUserProfie();
        userProfie.setSlogan(slogan);
        saveProfile(userProfie);
    }

    public void saveSquadId(String squadId) {
        TreeUserEntity userProfie = getUserProfie();
        userProfie.setSquad_id(squadId);
        saveProfile(userProfie);
    }

    /**
     * isFirst lives in user_profile, so logging out through saveLoginSatus(false) resets it to the
     * default false.
     */
    public void saveGuideState(boolean guideState) {
        sharedPreferences.edit().putBoolean("isFirst",  guideState).apply();

    }

    public boolean getGuidState(){
        return sharedPreferences.getBoolean("isFirst",false);
    }
}
