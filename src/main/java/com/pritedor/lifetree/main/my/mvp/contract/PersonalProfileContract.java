/*
 * Declares the personal profile contract for avatar upload and a three-level region picker built
 * on the jdaddressselector Province, City and County models. The Presenter loads one level at a
 * time by parent id and hands it to the matching View send method. The Model uploads the head
 * file, caches the returned UserHeadEntity, fetches regions by ids, and saves the chosen address
 * both remotely and locally.
 */
package com.pritedor.lifetree.main.my.mvp.contract;

import chihane.jdaddressselector.model.City;
import chihane.jdaddressselector.model.County;
import chihane.jdaddressselector.model.Province;

import com.pritedor.lifetree.base.BaseTreeView;
import com.pritedor.lifetree.main.my.entity.AddressEntity;
import com.pritedor.lifetree.main.my.entity.UserHeadEntity;
import com.pritedor.lifetree.network.ApiCallBack;

import java.io.File;
import java.util.List;

public class PersonalProfileContract {
    public interface View extends BaseTreeView {
        void upDateAvatar();
        void sendProvince(List<Province> provinces);
        void sendCity(List<City> cities);
        void sendCounty(List<County> counties);
    }

    public interface Model {
        void upDateHeadFile(File file, ApiCallBack<UserHeadEntity> apiCallBack);
        void saveHead(UserHeadEntity userHeadEntity);
        /**
         * EditProfileModelImpl passes all three ids unchanged to the region request and returns a
         * single AddressEntity.
         */
        void loadDate(int province_id,int city_id,int district_id,ApiCallBack<AddressEntity> apiCallBack);
        void saveAddress(Province province, City city, County county,ApiCallBack apiCallBack);
        /**
         * This overload has no callback. In EditProfileModelImpl it writes the chosen region
         * objects to the local profile only.
         */
        void saveAddress(Province province, City city, County county);
    }

    public interface Presenter {
        void loadProvinces();
        void loadCities(int province_id);
        void loadCounties(int city_id);
        void saveAddress(Province province, City city, County county);
        void upDateHeadFile(File file);
    }
}
