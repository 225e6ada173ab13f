/*
 * Stand-in for the Alibaba OSS SDK's log switch (com.alibaba.sdk.android.oss.common): the
 * stand-in client writes no SDK log.
 */
package com.alibaba.sdk.android.oss.common;

public class OSSLog {

    public static void enableLog() {
    }
}
