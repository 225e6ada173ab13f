/*
 * Stand-in for the Alibaba OSS handle of a running asynchronous request
 * (com.alibaba.sdk.android.oss.internal); the app only keeps it.
 */
package com.alibaba.sdk.android.oss.internal;

public class OSSAsyncTask<T> {
}
