// Stand-in for AndroidPicker (cn.qqtheme.framework, not served by any registry): Province, a province with its
// code, name and cities as read from the address JSON (fields areaId, areaName, cities; a city has counties).
package cn.qqtheme.framework.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Province implements Serializable {
    private String areaId;
    private String areaName;
    private List<City> cities = new ArrayList<>();

    public String getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public List<City> getCities() {
        return cities == null ? new ArrayList<City>() : cities;
    }

    @Override
    public String toString() {
        return areaName;
    }
}
