/*
 * Contract for creating an association. The Presenter sends the form's text fields and loads
 * province, city and county lists for an address picker, and the View receives each level as that
 * picker library's model objects and can then finish.
 */
package com.pritedor.lifetree.main.center.mvp.contract;

import chihane.jdaddressselector.model.City;
import chihane.jdaddressselector.model.County;
import chihane.jdaddressselector.model.Province;

import com.pritedor.lifetree.base.BaseTreeView;
import com.pritedor.lifetree.main.my.entity.AddressEntity;
import com.pritedor.lifetree.network.ApiCallBack;

import java.util.List;

public class CreateAssociationContract {
    public interface Model {

        /**
         * This one Model call takes all three region ids and returns a single AddressEntity, while
         * the Presenter loads each level separately.
         */
        void loadDate(int provinceId, int citId, int countyId, ApiCallBack<AddressEntity> listener);
    }

    public interface Presenter {
        void issue(String name, String slogen, String logo, String content, String province, String city, String county);


        void loadProvinces();

        void loadCities(int provinceId);

        void loadCounties(int cityId);
    }

    public interface View extends BaseTreeView {
        void finishActivity();

        void sendProvince(List<Province> provinceList);

        void sendCity(List<City> cityList);

        void sendCounty(List<County> countyList);
    }
}
