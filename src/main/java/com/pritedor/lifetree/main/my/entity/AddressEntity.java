/*
 * A region lookup result with one list per administrative level. City and district entries reuse
 * ProvinceEntity's code, parent code and name fields by subclassing it.
 */
package com.pritedor.lifetree.main.my.entity;

import java.util.List;

/**
 * 地区列表 (region); only the requested level is filled
 */
public class AddressEntity {
    /**
     * Lists for levels that are not in the response stay null, so callers must null-check them.
     */
    private List<ProvinceEntity> province;
    private List<CityEntity> city;
    private List<DistrictEntity> district;

    public List<ProvinceEntity> getProvince() {
        return province;
    }

    public List<CityEntity> getCity() {
        return city;
    }

    public List<DistrictEntity> getDistrict() {
        return district;
    }

    public static class ProvinceEntity {
        private String codeid;
        private String parentid;
        private String cityname;

        public String getCodeid() {
            return codeid;
        }

        public String getParentid() {
            return parentid;
        }

        public String getCityname() {
            return cityname;
        }
    }

    public static class CityEntity extends ProvinceEntity {
    }

    public static class DistrictEntity extends ProvinceEntity {
    }
}
