/*
 * Stand-in for the Alibaba Cloud push SDK's factory (com.alibaba.sdk.android.push.noonesdk): a
 * plain stand-in whose push service registers the device and binds or unbinds the account in
 * memory, and reports success to the callback at once.
 */
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

import java.util.UUID;

public class PushServiceFactory {
    private static final CloudPushService service = new CloudPushService() {
        private String deviceId;
        private String account;

        @Override
        public synchronized void register(Context context, CommonCallback callback) {
            if (deviceId == null) {
                deviceId = UUID.randomUUID().toString().replace("-", "");
            }
            callback.onSuccess(deviceId);
        }

        @Override
        public synchronized void bindAccount(String account, CommonCallback callback) {
            this.account = account;
            Log.i("CloudPush", "bound account " + account);
            callback.onSuccess(account);
        }

        @Override
        public synchronized void unbindAccount(CommonCallback callback) {
            Log.i("CloudPush", "unbound account " + account);
            account = null;
            callback.onSuccess("");
        }
    };

    public static void init(Context context) {
    }

    public static CloudPushService getCloudPushService() {
        return service;
    }
}
