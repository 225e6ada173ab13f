/*
 * Starts and finishes activities, and routes push-notification taps to a screen. The start
 * overloads build an Intent from a class, an action or an existing intent. They funnel into
 * startActivity(Context, Intent, Bundle) or its startActivityForResult counterpart, each of which
 * does nothing for a null context or activity and merges the extras into the intent before
 * launching. handlePushNotification reads either a JSON action or a chat message from the
 * notification extras and passes chats to RongCloudManager.
 */
package com.melrivex.yjt.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.melrivex.yjt.R;
import com.melrivex.yjt._Application;

import io.rong.push.notification.PushNotificationMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class IntentUtils {
    public static final String TAG = IntentUtils.class.getSimpleName();

    /**
     * The context must be an AppCompatActivity, because it is cast to call
     * overridePendingTransition right after the launch so the new screen uses the dialog enter
     * animation.
     */
    public static void startActivityWithAnim(Context context, Intent intent) {
        if (context != null) {
            context.startActivity(intent);
            ((AppCompatActivity) context).overridePendingTransition(R.anim.activity_dialog_enter, R.anim.activity_dialog_keep);
        }
    }

    /**
     * Builds an implicit intent from the action string alone, so the system picks the receiving
     * activity by its intent filters.
     */
    public static void startActivityAction(Context context, String action, Bundle extras) {
        startActivity(context, new Intent(action), extras);
    }

    public static void startActivity(Context context, Class<?> clazz) {
        startActivity(context, new Intent(context, clazz));
    }

    public static void startActivity(Context context, Class<?> clazz, Bundle extras) {
        startActivity(context, new Intent(context, clazz), extras);
    }

    public static void startActivityWithAnim(Context context, Class<?> clazz) {
        startActivityWithAnim(context, new Intent(context, clazz));
    }

    public static void startActivity(Context context, Intent intent) {
        startActivity(context, intent, null);
    }

    public static void startActivity(Context context, Intent intent, Bundle extras) {
        if (context != null) {
            if (extras != null) {
                intent.putExtras(extras);
            }
            context.startActivity(intent);
        }
    }

    public static void startActivityInNewTask(Context context, Class<?> clazz, Bundle extras) {
        if (context != null) {
            Intent intent = new Intent(context, clazz);
            // FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity, such as the
            // application or a service, start an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(context, intent, extras);
        }
    }

    public static void startActivityForResult(AppCompatActivity activity, Intent intent, int requestCode) {
        startActivityForResult(activity, intent, null, requestCode);
    }

    /**
     * Extras are merged into the caller's own Intent object, so reusing that intent later carries
     * them along.
     */
    public static void startActivityForResult(AppCompatActivity activity, Intent intent, Bundle extras, int requestCode) {
        if (activity != null) {
            if (extras != null) {
                intent.putExtras(extras);
            }
            activity.startActivityForResult(intent, requestCode);
        }
    }

    public static void startActivityForResult(AppCompatActivity activity, Class clazz, int requestCode) {
        startActivityForResult(activity, new Intent(activity, clazz), null, requestCode);
    }

    public static void startActivityForResult(AppCompatActivity activity, Class clazz, Bundle extras, int requestCode) {
        startActivityForResult(activity, new Intent(activity, clazz), extras, requestCode);
    }

    public static void handlePushNotification(Context context, Bundle extras) {
        if (extras != null) {
            // Two payload shapes are handled. The first is an "extraMap" JSON string whose
            // "action" field names an implicit intent, which receives all the notification extras.
            // Otherwise the extras should hold a parcelable "RongPushMessage" describing a chat. A
            // JSON string without an action starts nothing, and one that fails to parse is only
            // logged.
            String extraMap = extras.getString("extraMap");
            if (!StringUtils.isEmpty(extraMap)) {
                try {
                    JSONObject json = new JSONObject(extraMap);
                    String action = json.optString("action");
                    if (!StringUtils.isEmpty(action)) {
                        Intent intent = new Intent(action);
                        intent.putExtras(extras);
                        context.startActivity(intent);
                    }
                } catch (JSONException e) {
                    Logger.error(TAG, e.getMessage());
                }
            } else {
                PushNotificationMessage pushNotificationMessage = extras.getParcelable("RongPushMessage");
                if (pushNotificationMessage != null && pushNotificationMessage.getTargetId() != null) {
                    // Both chat starters wait for the IM connection when it isn't up yet. Other
                    // conversation types are ignored.
                    switch (pushNotificationMessage.getConversationType()) {
                        case PRIVATE:
                            RongCloudManager.startPrivateChat(context, pushNotificationMessage.getTargetId(), pushNotificationMessage.getPushTitle());
                            break;
                        case DISCUSSION:
                            RongCloudManager.startDiscussionChat(context, pushNotificationMessage.getTargetId(), pushNotificationMessage.getPushTitle());
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }
    /**
     * Also removes the activity from the application's activity list before finishing;
     * finishActivity skips that step.
     */
    public static void finishActivityWithAnim(AppCompatActivity activity) {
        if (activity != null) {
            _Application.getInstance().removeActivity(activity);
            activity.finish();
        }
    }

    public static void finishActivity(AppCompatActivity activity) {
        if (activity != null) {
            activity.finish();
        }
    }

}
