/*
 * Holds three lists of region data (provinces, cities and counties) using the model types of the
 * jdaddressselector library, with plain getters and setters. The setters store the given list
 * reference as is. Nothing here links cities to provinces or counties to cities.
 */
package com.pritedor.lifetree.main.my.entity;

import chihane.jdaddressselector.model.City;
import chihane.jdaddressselector.model.County;
import chihane.jdaddressselector.model.Province;

import java.util.List;

public class AddressTemplateEntity {
    private List<Province> mProvinces;
    private List<City> mCitys;
    private List<County> mCountys;

    public List<Province> getProvinces() {
        return mProvinces;
    }

    public void setProvinces(List<Province> provinces) {
        mProvinces = provinces;
    }

    public List<City> getCitys() {
        return mCitys;
    }

    public void setCitys(List<City> citys) {
        mCitys = citys;
    }

    public List<County> getCountys() {
        return mCountys;
    }

    public void setCountys(List<County> countys) {
        mCountys = countys;
    }
}
