// Stand-in for AndroidPicker (cn.qqtheme.framework, not served by any registry): County, a district with its code
// and name as read from the address JSON.
package cn.qqtheme.framework.entity;

import java.io.Serializable;

public class County implements Serializable {
    private String areaId;
    private String areaName;

    public County() {
    }

    public County(String areaId, String areaName) {
        this.areaId = areaId;
        this.areaName = areaName;
    }

    public String getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    @Override
    public String toString() {
        return areaName;
    }
}
