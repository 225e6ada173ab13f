/*
 * Stand-in for the Alibaba OSS handle of a running asynchronous request
 * (com.alibaba.sdk.android.oss.internal).
 */
package com.alibaba.sdk.android.oss.internal;

import java.util.concurrent.Future;

public class OSSAsyncTask<T> {
    private final Future<?> future;

    public OSSAsyncTask(Future<?> future) {
        this.future = future;
    }
}
