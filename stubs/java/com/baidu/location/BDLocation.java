/*
 * Stand-in for the Baidu location SDK's fix (com.baidu.location): the city that Android's
 * Geocoder gives for the device's last known position (null when there is none).
 */
package com.baidu.location;

public class BDLocation {
    private final String city;

    public BDLocation(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }
}
