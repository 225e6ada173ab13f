/*
 * Checks a fixed set of runtime permissions for an activity or fragment, asks the system for the
 * denied ones, and reports success through a callback. checkAndRequest collects denied permissions
 * and first shows an explanation dialog when any of them calls for a rationale. The denied list is
 * then saved in requestedPermissions before the system request, so the host must forward its
 * permission result to onRequestPermissionsResult, which matches grant results to those names.
 * Request code 1 marks a several-permission request and 0 a single one. The callback only fires
 * when everything asked for is granted; any refusal instead opens a dialog leading to the app's
 * settings page.
 */
package com.melrivex.yjt.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.melrivex.yjt.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 权限申请使用工具类
 */

public class PermissionRequester {
    private static final String TAG = PermissionRequester.class.getSimpleName();
    private PermissionCallback callback;
    private String[] permissions;
    /**
     * Set to the permissions last requested; handleResults reads it in step with grantResults, so
     * a request must have been made through this instance before a multi-permission result
     * arrives.
     */
    private String[] requestedPermissions;

    public PermissionRequester(String permission, PermissionCallback callback) {
        // A single permission is wrapped in a one-element array so both constructors share one
        // path.
        this(new String[]{permission}, callback);
    }

    public PermissionRequester(String[] permissions, PermissionCallback callback) {
        this.callback = callback;
        this.permissions = permissions;
    }

    /**
     * 检查权限
     */
    public PermissionState checkPermissions(Activity activity) {
        // Returns null if a permission check throws, after a toast and a log entry; otherwise
        // lists the denied permissions in input order.
        PermissionState state = new PermissionState();
        for (String permission : permissions) {
            int permissionState;
            try {
                permissionState = ActivityCompat.checkSelfPermission(activity, permission);
            } catch (RuntimeException r) {
                ToastUtils.showToast("please open those permission");
                Logger.error(TAG, "RuntimeException:" + r.getMessage());
                return null;
            }
            if (permissionState != PackageManager.PERMISSION_GRANTED) {
                state.deniedPermissions.add(permission);
                // Once one denied permission calls for a rationale, later ones are not queried;
                // one dialog covers them all.
                if (!state.shouldShowRationale) {
                    state.shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
                }
            }
        }
        return state;
    }

    /**
     * 检查权限，如果没有授予权限则发起权限请求
     */
    public void checkAndRequest(Activity activity) {
        int permissionsSize = permissions.length;
        // An empty permission array does nothing at all, not even the callback.
        if (permissionsSize > 0) {
            PermissionState state = checkPermissions(activity);
            // Null means the check threw and the user already saw a toast, so the flow ends
            // without a callback.
            if (state == null) {
                return;
            }
            if (!ListUtils.isEmpty(state.deniedPermissions)) {
                // If any denied permission calls for a rationale, all denied ones are requested
                // only after the dialog is confirmed.
                if (state.shouldShowRationale) {
                    showRationaleDialog(activity, state.deniedPermissions.toArray(new String[state.deniedPermissions.size()]));
                } else {
                    requestPermissions(activity, state.deniedPermissions.toArray(new String[state.deniedPermissions.size()]));
                }
            } else {
                // Reached only when nothing is denied, so the list is empty and the value passed
                // is 0 even when several permissions were checked.
                callback.onPermissionResult(state.deniedPermissions.size() > 1 ? 1 : 0);
            }
        }
    }

    /**
     * Same as the activity version, but checks through the fragment's activity and asks the
     * fragment whether to show a rationale.
     */
    private PermissionState checkPermissions(Fragment fragment) {
        PermissionState state = new PermissionState();
        for (String permission : permissions) {
            int permissionState;
            try {
                permissionState = ContextCompat.checkSelfPermission(fragment.getActivity(), permission);
            } catch (RuntimeException r) {
                ToastUtils.showToast("please open those permission");
                Logger.error(TAG, "RuntimeException:" + r.getMessage());
                return null;
            }
            if (permissionState != PackageManager.PERMISSION_GRANTED) {
                state.deniedPermissions.add(permission);
                if (!state.shouldShowRationale) {
                    state.shouldShowRationale = fragment.shouldShowRequestPermissionRationale(permission);
                }
            }
        }
        return state;
    }

    public void checkAndRequest(Fragment fragment) {
        int permissionsSize = permissions.length;
        if (permissionsSize > 0) {
            PermissionState state = checkPermissions(fragment);
            if (state == null) {
                return;
            }
            if (!ListUtils.isEmpty(state.deniedPermissions)) {
                if (state.shouldShowRationale) {
                    showRationaleDialog(fragment, state.deniedPermissions.toArray(new String[state.deniedPermissions.size()]));
                } else {
                    requestPermissions(fragment, state.deniedPermissions.toArray(new String[state.deniedPermissions.size()]));
                }
            } else {
                callback.onPermissionResult(state.deniedPermissions.size() > 1 ? 1 : 0);
            }
        }
    }

    /**
     * 执行权限请求过程
     */
    private void requestPermissions(Activity activity, String[] permissions) {
        requestedPermissions = permissions;
        // Two or more permissions give code 1, routing the result to handleResults; exactly one
        // gives 0.
        int requestCode = permissions.length > 1 ? 1 : 0;
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    private void requestPermissions(Fragment fragment, String[] permissions) {
        requestedPermissions = permissions;
        int requestCode = permissions.length > 1 ? 1 : 0;
        fragment.requestPermissions(permissions, requestCode);
    }

    /**
     * 请求结果回调
     */
    public void onRequestPermissionsResult(Activity activity, int requestCode,
                                           @NonNull int[] grantResults) {
        // The permission names are not passed in; they come from requestedPermissions saved when
        // the request was made.
        Logger.info(TAG, "requestPermissionsResult requestCode:" + requestCode);
        //1:多次权限结果
        if (requestCode == 1) {
            handleResults(activity, grantResults, callback);
        } else {
            //0:单次权限结果
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Logger.debug(TAG, "onRequestPermissionsResult PERMISSION_GRANTED");
                callback.onPermissionResult(requestCode);
            } else {
                Logger.debug(TAG, "onRequestPermissionsResult PERMISSION NOT GRANTED");
                // A refusal goes straight to the settings dialog; the request is not repeated
                // here.
                showSettingsDialog(activity, R.string.require_permission);
            }
        }
    }

    /**
     * 处理多次权限请求回调结果
     */
    private void handleResults(Activity activity, int[] grantResults, PermissionCallback callback) {
        Map<String, Integer> perms = new HashMap<String, Integer>();
        ArrayList<String> stillNeededPermissions = new ArrayList<String>();
        // Assumes grantResults is in the same order as requestedPermissions; a missing result counts as denied.
        for (int index = 0; index < requestedPermissions.length; index++) {
            // For example, with three requested permissions and two results, the third counts as
            // denied and the settings dialog appears.
            int result = index < grantResults.length ? grantResults[index] : PackageManager.PERMISSION_DENIED;
            Logger.info(TAG, "permissions: [i]:" + index + ", permissions[i]" + requestedPermissions[index] + ",grantResults[i]:" + result);
            perms.put(requestedPermissions[index], result);
            if (result != PackageManager.PERMISSION_GRANTED) {
                stillNeededPermissions.add(requestedPermissions[index]);
            }
        }

        // The callback receives 1 only when every requested permission was granted; a single
        // refusal shows the settings dialog instead.
        if (stillNeededPermissions.size() == 0) {
            callback.onPermissionResult(1);
        } else {
            showSettingsDialog(activity, R.string.require_permission);
        }
    }

    /**
     * 显示无权限解决办法对话框
     */
    private void showSettingsDialog(final Activity activity, int messageId) {
        DialogUtils.showResDialogWithListener(activity, messageId, false, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Logger.info(TAG, "getPackageName(): " + activity.getPackageName());
                // The package URI, scheme "package" plus this app's package name, makes the system
                // open this app's details page, where permissions can be granted by hand.
                intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                activity.startActivity(intent);
            }
        });
    }

    /**
     * 显示请求权限的理由，确认后发起权限请求
     */
    private void showRationaleDialog(final Activity activity, final String[] permissions) {
        // Confirming starts the system request; its result then comes back through
        // onRequestPermissionsResult.
        DialogUtils.showResDialogWithListener(activity, R.string.require_permission, false, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                requestPermissions(activity, permissions);
            }
        });
    }

    /**
     * Shows the dialog on the fragment's activity but sends the request through the fragment
     * itself.
     */
    private void showRationaleDialog(final Fragment fragment, final String[] permissions) {
        DialogUtils.showResDialogWithListener(fragment.getActivity(), R.string.require_permission, false, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                requestPermissions(fragment, permissions);
            }
        });
    }

    /**
     * 回调
     */
    public interface PermissionCallback {
        /**
         * Receives 0 after a single-permission result or an all-granted check, and 1 after a
         * several-permission request.
         */
        void onPermissionResult(int requestCode);
    }

    /**
     * Outcome of one check: the denied permissions in input order, and whether any of them calls
     * for a rationale.
     */
    class PermissionState {
        ArrayList<String> deniedPermissions = new ArrayList<>();
        boolean shouldShowRationale;
    }

}
