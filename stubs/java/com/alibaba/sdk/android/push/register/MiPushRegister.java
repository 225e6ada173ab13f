/*
 * Stand-in for the Alibaba push SDK's Xiaomi channel (com.alibaba.sdk.android.push.register): a
 * plain stand-in; there is no vendor channel here.
 */
package com.alibaba.sdk.android.push.register;

import android.content.Context;

public class MiPushRegister {
    public static void register(Context context, String appId, String appKey) {
    }
}
