/*
 * Stand-in for the Alibaba Cloud push service (com.alibaba.sdk.android.push): a plain stand-in,
 * as no push channel can be had here. Registering and binding or unbinding an account succeed.
 */
package com.alibaba.sdk.android.push;

import android.content.Context;

public interface CloudPushService {
    void register(Context context, CommonCallback callback);

    void bindAccount(String account, CommonCallback callback);

    void unbindAccount(CommonCallback callback);
}
