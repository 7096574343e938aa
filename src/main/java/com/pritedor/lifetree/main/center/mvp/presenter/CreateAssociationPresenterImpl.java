/*
 * Backs a create-activity screen: three loaders fetch province, city and county lists for an
 * address picker, and issue submits the new activity. Each loader calls the same model method with
 * one of three id slots filled. It converts the reply into the address selector's Province, City
 * and County types before handing it to the view. On failure the view gets a toast and a null
 * list, so it receives a call for that level in both outcomes. issue sends the user's stored token
 * with the form fields and closes the screen only when the server returns status 1.
 */
package com.pritedor.lifetree.main.center.mvp.presenter;

import chihane.jdaddressselector.model.City;
import chihane.jdaddressselector.model.County;
import chihane.jdaddressselector.model.Province;

import com.pritedor.lifetree.main.center.mvp.contract.CreateAssociationContract;
import com.pritedor.lifetree.main.center.mvp.model.CreateAssociationModelImpl;
import com.pritedor.lifetree.main.my.entity.AddressEntity;
import com.pritedor.lifetree.main.my.entity.AddressTemplateEntity;
import com.pritedor.lifetree.network.ApiCallBack;
import com.pritedor.lifetree.network.ApiUtils;
import com.pritedor.lifetree.network.ResponseBean;
import com.pritedor.lifetree.network.http.HttpObserver;
import com.pritedor.lifetree.utils.ProfileSpUtils;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 创建活动的Presenter实现
 */
public class CreateAssociationPresenterImpl extends MvpBasePresenter<CreateAssociationContract.View>
        implements CreateAssociationContract.Presenter {
    private CreateAssociationContract.Model model = new CreateAssociationModelImpl();

    @Override
    public void loadProvinces() {
        // All ids zero asks for the top level; the later loaders put the chosen id in the second
        // or third slot, so a province id of 110000 gives (0, 110000, 0).
        model.loadDate(0, 0, 0, new ApiCallBack<AddressEntity>() {
            @Override
            protected void onSuccess(AddressEntity responseData, String message) {
                AddressTemplateEntity entities = convert(responseData);
                if (getView() != null) {
                    // If the reply had no province list, convert leaves that list unset and the
                    // view receives whatever the template returns for it.
                    getView().sendProvince(entities.getProvinces());
                }
            }

            @Override
            protected void onFailure(String error) {
                if (getView() != null) {
                    getView().toast(error);
                    getView().sendProvince(null);
                }
            }
        });
    }

    @Override
    public void loadCities(int provinceId) {
        model.loadDate(0, provinceId, 0, new ApiCallBack<AddressEntity>() {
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
        model.loadDate(0, 0, cityId, new ApiCallBack<AddressEntity>() {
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


    @Override
    public void issue(String title, String content, String startTime, String address, String type, String name, String phone) {
        if (getView() != null) {
            getView().showProgressDialog("创建中...");
            // The token comes from the stored user profile at call time; the API takes type before
            // startTime, unlike this method's parameter order, so keep the argument positions when
            // editing either signature.
            ApiUtils.getVipApi()
                    .createAssociation(ProfileSpUtils.getInstance().getUserProfie().getUser_token(), title, content,
                            type, startTime, address, name, phone)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HttpObserver<ResponseBean>() {
                        @Override
                        public void onSuccess(ResponseBean stringResponseBean) {
                            if (getView() != null) {
                                getView().dismissProgressDialog();
                                getView().toast(stringResponseBean.getMsg());
                                // Any other status leaves the screen open with the message shown,
                                // so the form stays editable.
                                if (stringResponseBean.getStatus() == 1) {
                                    getView().finishActivity();
                                }
                            }
                        }

                        @Override
                        public void onFailed(int code, String msg) {
                            if (getView() != null) {
                                getView().dismissProgressDialog();
                                getView().toast(msg);
                            }
                        }
                    });
        }
    }


    /**
     * Copies whichever of the three lists the reply holds into the selector's model types; lists
     * absent from the reply stay unset in the template. Codes are parsed with Integer.parseInt,
     * which throws NumberFormatException for any code that is not a decimal integer.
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
            List<City> cities = new ArrayList<>();
            for (AddressEntity.CityEntity mCity : addressEntitie.getCity()) {
                City city = new City();
                // Cities keep their parent link: a city with codeid "110100" and parentid "110000"
                // becomes id 110100 with province_id 110000, which ties it to the province of that
                // id.
                city.id = Integer.parseInt(mCity.getCodeid());
                city.province_id = Integer.parseInt(mCity.getParentid());
                city.name = mCity.getCityname();
                cities.add(city);
            }
            addressTemplateEntity.setCitys(cities);
        }
        if (addressEntitie.getDistrict() != null) {
            List<County> counties = new ArrayList<>();
            for (AddressEntity.DistrictEntity mDistrict : addressEntitie.getDistrict()) {
                County county = new County();
                county.id = Integer.parseInt(mDistrict.getCodeid());
                // Counties link to their city the same way through city_id.
                county.city_id = Integer.parseInt(mDistrict.getParentid());
                county.name = mDistrict.getCityname();
                counties.add(county);
            }
            addressTemplateEntity.setCountys(counties);
        }
        return addressTemplateEntity;
    }

}
