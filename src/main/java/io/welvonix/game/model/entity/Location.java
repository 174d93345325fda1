/*
 * A place as country, province and city, each with its name and code.
 */
package io.welvonix.game.model.entity;

import java.io.Serializable;

public class Location implements Serializable {
    public String country;
    public String country_code;
    public String province;
    public String province_code;
    public String city;
    public String city_code;
}
