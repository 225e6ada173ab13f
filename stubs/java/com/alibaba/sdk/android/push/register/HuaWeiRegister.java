/*
 * Stand-in for the Alibaba push SDK's Huawei channel (com.alibaba.sdk.android.push.register): a
 * plain stand-in; there is no vendor channel here.
 */
package com.alibaba.sdk.android.push.register;

import android.content.Context;

public class HuaWeiRegister {
    public static void register(Context context) {
    }
}
