/*
 * Stand-in for the Baidu location SDK's options (com.baidu.location). The stand-in client gives
 * one fix per start (the app's listener stops it at each fix), so the options have nothing to set.
 */
package com.baidu.location;

public class LocationClientOption {

    public void setLocationMode(LocationMode locationMode) {
    }

    public void setCoorType(String coorType) {
    }

    public void setScanSpan(int scanSpan) {
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
    }

    public void setNeedDeviceDirect(boolean needDeviceDirect) {
    }

    public enum LocationMode {
        Hight_Accuracy
    }
}
