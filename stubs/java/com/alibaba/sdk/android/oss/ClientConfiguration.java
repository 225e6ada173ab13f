/*
 * Stand-in for the Alibaba OSS client settings (com.alibaba.sdk.android.oss): the stand-in store
 * is a local folder, so the network settings have nothing to set.
 */
package com.alibaba.sdk.android.oss;

public class ClientConfiguration {

    public void setConnectionTimeout(int connectionTimeout) {
    }

    public void setSocketTimeout(int socketTimeout) {
    }

    public void setMaxConcurrentRequest(int maxConcurrentRequest) {
    }

    public void setMaxErrorRetry(int maxErrorRetry) {
    }
}
