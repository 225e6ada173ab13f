/*
 * Checks a remote update service for a newer build, asks the user, downloads the APK behind a
 * progress dialog and hands it to the system installer. checkUpdate runs the RPC on a worker
 * thread, stores the parsed reply in updateInfo and posts 1 or 0 to the handler, which moves
 * control back to the thread that created the manager. From there dialog buttons and download
 * callbacks drive the steps in this order: showUpdateDialog, showProgressDialog, downloadApk,
 * installApk. The listener hears onUpdateDismissed on every path that ends without a download,
 * including when no update is needed.
 */
package com.melrivex.yjt;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import okhttp3.Call;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.request.RequestCall;
import com.melrivex.yjt.util.RpcClient;
import com.melrivex.yjt.util.StringUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * 自动更新管理器
 */
public class UpdateManager {

    // ---------------------------------------------------------------------
    // ---------------------- UpdateListener Interface----------------------
    // ---------------------------------------------------------------------
    public interface UpdateListener {
        void onUpdateDismissed();

        void onUpdateConfirmed();

        void onDownloadComplete();
    }

    // ---------------------------------------------------------------------
    // --------------------------Private Fields-----------------------------
    // ---------------------------------------------------------------------
    private final UpdateListener listener;

    /**
     * A weak reference: each UI step re-reads it and returns early once the activity has been
     * collected.
     */
    private WeakReference<Activity> activityRef;
    /**
     * Parsed reply of the update service, written by the worker thread in checkUpdate before it
     * posts message 1. downloadApk reads "ServerUrl" from it, and the download path is reached
     * only after a reply whose "Enabled" is true has been stored here.
     */
    private JSONObject updateInfo;
    /**
     * apkName comes from a string resource; apkPath is set in downloadApk and reused by installApk
     * to find the same file.
     */
    private String apkName, apkPath;
    private ProgressBar progressBar;
    private Dialog dialog;
    /**
     * Kept so the cancel button of the progress dialog can abort the running download.
     */
    private RequestCall downloadCall;

    /**
     * Created with the no-argument constructor, so it delivers on the looper of the thread that
     * constructs the manager. Constructing the manager on a thread without a looper throws, and
     * the dialogs this handler opens need the UI thread.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: // 需要更新
                    showUpdateDialog();
                    break;
                case 0: // 不需要更新
                    if (listener != null) {
                        listener.onUpdateDismissed();
                    }
                    break;
            }
        }
    };

    // ---------------------------------------------------------------------
    // ---------------------------Constructors------------------------------
    // ---------------------------------------------------------------------
    public UpdateManager(Activity activity, UpdateListener listener) {
        activityRef = new WeakReference<>(activity);
        apkName = activity.getString(R.string.apk_name);
        this.listener = listener;
    }

    // ---------------------------------------------------------------------
    // -----------------------------Methods---------------------------------
    // ---------------------------------------------------------------------
    /**
     * 获得当前应用版本号
     *
     * @return 当前应用的versionCode
     */
    private int getVersionCode() {
        // Stays 0 if the package lookup fails, and the service is then asked about version 0.
        int versionCode = 0;
        try {
            _Application application = _Application.getInstance();
            PackageInfo packageInfo = application.getPackageManager()
                    .getPackageInfo(application.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    // 显示是否更新Dialog
    private void showUpdateDialog() {
        final Activity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(R.string.soft_update_info);
        // 更新
        builder.setPositiveButton(R.string.soft_update_updatebtn,
                (dialog, which) -> {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onUpdateConfirmed();
                    }
                    // Confirming opens the progress dialog, which starts the download itself.
                    showProgressDialog();
                });
        // 稍后更新
        builder.setNegativeButton(R.string.soft_update_later,
                (dialog, which) -> {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onUpdateDismissed();
                    }
                });
        Dialog noticeDialog = builder.create();
        // Neither the back key nor an outside touch closes it, so the user must press one of the
        // two buttons and the listener always hears the choice.
        noticeDialog.setCancelable(false);
        noticeDialog.setCanceledOnTouchOutside(false);
        noticeDialog.show();
    }

    // 显示下载进度Dialog
    private void showProgressDialog() {
        final Activity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.soft_updating);
        // 给下载对话框增加进度条
        final LayoutInflater inflater = LayoutInflater.from(activity);
        // The layout must contain R.id.update_progress, because downloadApk's progress callback
        // writes to this bar.
        View v = inflater.inflate(R.layout.softupdate_progress, null);
        progressBar = (ProgressBar) v.findViewById(R.id.update_progress);
        builder.setView(v);
        // 取消更新
        builder.setNegativeButton(R.string.soft_update_cancel,
                (dialog, which) -> {
                    // Aborts the request stored by downloadApk, if one has started, before
                    // reporting dismissal.
                    if (downloadCall != null) {
                        downloadCall.cancel();
                    }
                    if (listener != null) {
                        listener.onUpdateDismissed();
                    }
                    dialog.dismiss();
                });
        // The dialog field must be set before downloadApk runs, because every exit path there
        // dismisses it.
        dialog = builder.create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // 下载文件
        downloadApk();
    }

    // 下载APK
    private void downloadApk() {
        // Without mounted external storage no download is tried; the progress dialog closes and
        // the listener hears onUpdateDismissed.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // The APK goes into a "download" folder on external storage, which is created below
            // with mkdir if it is missing.
            apkPath = Environment.getExternalStorageDirectory() + "/download";
            String url = updateInfo.optString("ServerUrl");
            // If ServerUrl is missing or empty, the progress dialog closes, no download starts and
            // the listener hears that the update was dismissed.
            if (StringUtils.isEmpty(url)) {
                dialog.dismiss();
                if (listener != null) listener.onUpdateDismissed();
                return;
            }
            File file = new File(apkPath);
            if (!file.exists()) {
                file.mkdir();
            }
            // Stored in downloadCall so the progress dialog's cancel button can stop it.
            downloadCall = OkHttpUtils.get().url(url).build();
            downloadCall.execute(new FileCallBack(apkPath, apkName) {
                int lastProgress = 0;

                @Override
                public void inProgress(float progress, long total, int id) {
                    int curProgress = (int) (progress * 100);
                    // Updates the bar only on jumps of at least two points: from lastProgress 0,
                    // 1% is skipped, 2% sets the bar, 3% is skipped and 4% sets it again.
                    if (curProgress > lastProgress + 1) {
                        lastProgress = curProgress;
                        progressBar.setProgress(lastProgress);
                    }
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    dialog.dismiss();
                    if (listener != null) listener.onUpdateDismissed();
                }

                @Override
                public void onResponse(File response, int id) {
                    // 下载完成取消进度Dialog
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onDownloadComplete();
                    }
                    // Runs after the dialog is closed and the listener has been told; installApk
                    // can still return without doing anything if the file is missing or fails the
                    // signature check.
                    installApk();
                }
            });
        } else {
            dialog.dismiss();
            if (listener != null) listener.onUpdateDismissed();
        }
    }

    // 安装APK文件
    private void installApk() {
        final Activity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        // Same folder and name that the FileCallBack wrote to.
        File apkFile = new File(apkPath, apkName);
        if (!apkFile.exists()) {
            return;
        }
        // An APK whose package name or signatures differ from the running app is never handed to
        // the installer, and nobody is notified.
        if (!hasInstalledAppSignature(activity, apkFile)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        // Android 7.0以上系统文件获取路径要处理
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority is the package name plus ".FileProvider", so the manifest must declare
            // a FileProvider with exactly that authority or getUriForFile throws.
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".FileProvider", apkFile);
            // Grants the installer read access to the content URI, which it could not open
            // otherwise.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        activity.startActivity(intent);
    }

    // 校验APK包名与签名是否与当前应用一致
    private boolean hasInstalledAppSignature(Activity activity, File apkFile) {
        PackageManager pm = activity.getPackageManager();
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(),
                PackageManager.GET_SIGNATURES);
        // Rejects archives the PackageManager cannot parse, archives with no signatures and
        // archives built for another package name.
        if (archiveInfo == null || archiveInfo.signatures == null
                || archiveInfo.signatures.length == 0
                || !activity.getPackageName().equals(archiveInfo.packageName)) {
            return false;
        }
        try {
            PackageInfo installedInfo = pm.getPackageInfo(activity.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            // Arrays.equals compares the two signature arrays element by element in order, so both
            // must hold the same signatures in the same order. An installed package that cannot be
            // found counts as a mismatch.
            return Arrays.equals(installedInfo.signatures, archiveInfo.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    // 检查更新
    public void checkUpdate() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                boolean isUpdate = false;
                // Runs on its own thread because the RPC call below blocks on the network.
                int versionCode = getVersionCode();
                RpcClient rpcClient = new RpcClient("http://update.vendor.example/",
                        "http://update.vendor.example/Services/Update.asmx");
                try {
                    // Parameters go to the service as "name#value" strings.
                    List<String> params = new ArrayList<>();
                    params.add("companyID#320482");
                    params.add("productID#" + _Application.getInstance().getString(R.string.app_id));
                    params.add("productVersion#" + versionCode);
                    String result = rpcClient.invoke("CheckProductAndroid", params);
                    if (result != null) {
                        Log.v("login", "checkUpdate " + result);
                        updateInfo = new JSONObject(result);
                        // Parsing a non-JSON reply, or a missing or non-boolean "Enabled", throws
                        // here and ends in the catch as "no update".
                        isUpdate = updateInfo.getBoolean("Enabled");
                    }
                    // A null reply leaves isUpdate false and is treated the same as "no update".
                    handler.sendEmptyMessage(isUpdate ? 1 : 0);
                } catch (Exception e) {
                    // Any failure, whether from the network call or from parsing, is reported as
                    // message 0, so the listener still gets onUpdateDismissed.
                    handler.sendEmptyMessage(0);
                    e.printStackTrace();
                }
            }
        }).start();
    }

}
