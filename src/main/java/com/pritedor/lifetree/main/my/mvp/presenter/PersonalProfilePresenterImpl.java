/*
 * Connects the profile-editing view to EditProfileModelImpl for three jobs: uploading a new
 * avatar, loading address data one level at a time, and saving a chosen address. Every call goes
 * to the model with an ApiCallBack, and every callback checks getView() before touching the view,
 * because the reply can arrive after the view has detached. Province, city and county loads share
 * one model call, loadDate, and are told apart by which of its three ids is non-zero. They also
 * share convert, which turns the reply into address-selector objects. A remote address save is
 * followed by a local save only when the server reports success.
 */
package com.pritedor.lifetree.main.my.mvp.presenter;

import chihane.jdaddressselector.model.City;
import chihane.jdaddressselector.model.County;
import chihane.jdaddressselector.model.Province;

import com.pritedor.imlibs.loader.UserProfileLoader;
import com.pritedor.lifetree.BaseApplication;
import com.pritedor.lifetree.main.my.entity.AddressEntity;
import com.pritedor.lifetree.main.my.entity.AddressTemplateEntity;
import com.pritedor.lifetree.main.my.entity.UserHeadEntity;
import com.pritedor.lifetree.main.my.mvp.contract.PersonalProfileContract;
import com.pritedor.lifetree.main.my.mvp.model.EditProfileModelImpl;
import com.pritedor.lifetree.network.ApiCallBack;
import com.pritedor.lifetree.utils.ProfileSpUtils;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PersonalProfilePresenterImpl extends MvpBasePresenter<PersonalProfileContract.View> implements PersonalProfileContract.Presenter {

    private EditProfileModelImpl mModel = new EditProfileModelImpl();

    /**
     * Does nothing when no view is attached, so no upload starts without a screen to show progress
     * on. The progress dialog opened here is closed in both callbacks.
     */
    @Override
    public void upDateHeadFile(File file) {
        if (getView() != null) {
            getView().showProgressDialog("头像上传中");
            mModel.upDateHeadFile(file, new ApiCallBack<UserHeadEntity>() {
                @Override
                protected void onSuccess(UserHeadEntity responseData, String message) {
                    if (getView() != null) {
                        // The new head is stored through the model only while a view is attached,
                        // and before the view redraws the avatar and the profile loader is
                        // refreshed by the IM identifier of the stored user profile.
                        mModel.saveHead(responseData);
                        getView().dismissProgressDialog();
                        getView().toast(message);
                        getView().upDateAvatar();
                        //刷新用户头像信息
                        UserProfileLoader.getInstance(BaseApplication.getContext()).updateProfile(ProfileSpUtils.getInstance().getUserProfie().getIm_identifier());
                    }
                }

                @Override
                protected void onFailure(String error) {
                    if (getView() != null) {
                        getView().dismissProgressDialog();
                        getView().toast(error);
                    }
                }
            });
        }
    }

    @Override
    public void loadProvinces() {
        // All three ids zero asks for the top level. loadCities passes (0, provinceId, 0) and
        // loadCounties passes (0, 0, cityId).
        mModel.loadDate(0, 0, 0, new ApiCallBack<AddressEntity>() {
            @Override
            protected void onSuccess(AddressEntity responseData, String message) {
                // convert runs before the view check, so a reply that arrives after detach is
                // still parsed and then dropped.
                AddressTemplateEntity entities = convert(responseData);
                if (getView()!=null){
                    getView().sendProvince(entities.getProvinces());
                }
            }

            @Override
            protected void onFailure(String error) {
                if (getView()!=null){
                    getView().toast(error);
                    // Sending null on failure still answers the view's request, so the view learns
                    // the load ended even though there is no list.
                    getView().sendProvince(null);
                }
            }
        });
    }

    /**
     * Maps each non-null section of the reply to the selector model classes. A null section leaves
     * that part of the template unset, so a province-only reply gives provinces but no cities or
     * counties. codeid and parentid must be decimal integer strings, for example "110000" becomes
     * 110000; anything else makes Integer.parseInt throw NumberFormatException inside the
     * callback. Cities keep their parent id as province_id and counties keep theirs as city_id.
     */
    private AddressTemplateEntity convert(AddressEntity addressEntitie) {
        AddressTemplateEntity addressTemplateEntity = new AddressTemplateEntity();
        if (addressEntitie.getProvince() != null) {
            List<Province> provinces = new ArrayList<>();
            for (AddressEntity.ProvinceEntity mProvince : addressEntitie.getProvince()) {
                Province province = new Province();
                province.id = Integer.parseInt(mProvince.getCodeid());
                province.name = mProvince.getCityname();
                provinces.add(province);
            }
            addressTemplateEntity.setProvinces(provinces);
        }

        if (addressEntitie.getCity() != null) {
            List<City> citys = new ArrayList<>();
            for (AddressEntity.CityEntity mCity : addressEntitie.getCity()) {
                City city = new City();
                city.id = Integer.parseInt(mCity.getCodeid());
                city.province_id = Integer.parseInt(mCity.getParentid());
                city.name = mCity.getCityname();
                citys.add(city);
            }
            addressTemplateEntity.setCitys(citys);
        }

        if (addressEntitie.getDistrict() != null) {
            List<County> countys = new ArrayList<>();
            for (AddressEntity.DistrictEntity mDistrict : addressEntitie.getDistrict()) {
                County county = new County();
                county.id = Integer.parseInt(mDistrict.getCodeid());
                county.city_id = Integer.parseInt(mDistrict.getParentid());
                county.name = mDistrict.getCityname();
                countys.add(county);
            }
            addressTemplateEntity.setCountys(countys);
        }

        return addressTemplateEntity;
    }

    @Override
    public void loadCities(int provinceId) {
        // Only the province id is set, and of the converted reply only getCitys is passed on to
        // the view.
        mModel.loadDate(0, provinceId, 0, new ApiCallBack<AddressEntity>() {
            @Override
            protected void onSuccess(AddressEntity responseData, String message) {
                AddressTemplateEntity entities = convert(responseData);
                if (getView() != null) {
                    getView().sendCity(entities.getCitys());
                }
            }

            @Override
            protected void onFailure(String error) {
                if (getView() != null) {
                    getView().toast(error);
                    getView().sendCity(null);
                }
            }
        });
    }

    @Override
    public void loadCounties(int cityId) {
        // Only the city id is set, and of the converted reply only getCountys is passed on.
        mModel.loadDate(0, 0, cityId, new ApiCallBack<AddressEntity>() {
            @Override
            protected void onSuccess(AddressEntity responseData, String message) {
                AddressTemplateEntity entities = convert(responseData);
                if (getView() != null) {
                    getView().sendCounty(entities.getCountys());
                }
            }

            @Override
            protected void onFailure(String error) {
                if (getView() != null) {
                    getView().toast(error);
                    getView().sendCounty(null);
                }
            }
        });
    }

    /**
     * province, city and county are final so the callback below can capture them.
     */
    @Override
    public void saveAddress(final Province province, final City city, final County county) {
        mModel.saveAddress(province, city, county, new ApiCallBack() {
            @Override
            protected void onSuccess(Object responseData, String message) {
                if (getView() != null) {
                    // The overload without a callback stores the address locally. It runs only
                    // after the server accepted the change and only while a view is attached, so a
                    // failed request leaves the local copy as it was.
                    mModel.saveAddress(province, city, county);
                    getView().toast("修改地址成功");
                }
            }

            @Override
            protected void onFailure(String error) {
                if (getView() != null) {
                    getView().toast(error);
                }

            }
        });
    }
}
