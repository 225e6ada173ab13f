/*
 * Uploads files and byte arrays to object storage through one shared OSS client and reports
 * progress and results to a ProgressCallback. Both public static entry points first get the
 * singleton through getInstance, which builds the client on first use with fixed timeouts,
 * concurrency and retry limits. uploadBytes starts one asynchronous put, whose SDK callbacks
 * report percent progress and the ETag. uploadFiles instead runs blocking puts one after another
 * inside a TaskExecutor task and adds a PNG thumbnail after each MP4. Callbacks are called from
 * inside the SDK callbacks or that executor task.
 */
package com.melrivex.yjt.callback;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.melrivex.yjt.util.CollectionUtils;
import com.melrivex.yjt.util.FileUtils;
import com.melrivex.yjt.util.GalleryUtils;
import com.melrivex.yjt.util.Logger;
import com.melrivex.yjt.util.TaskExecutor;
import com.melrivex.yjt.util.VideoFrameUtils;

import java.util.LinkedHashMap;
import java.util.Set;

/**
 * Lazily created singleton wrapping one OSSClient. Every object goes to the "melrivex" bucket.
 */
public class OssUploader {
    private static final String TAG = OssUploader.class.getSimpleName();
    /**
     * volatile, so the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile OssUploader instance = null;
    /**
     * Set once in the constructor and shared by every upload.
     */
    private OSSClient client;

    private OssUploader(Context context) {
        final String AccessKeyId = "YOUR_ACCESS_KEY_ID";
        final String AccessKeySecret = "YOUR_ACCESS_KEY_SECRET";
        OSSPlainTextAKSKCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(AccessKeyId, AccessKeySecret);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时
        conf.setSocketTimeout(15 * 1000); // socket超时
        conf.setMaxConcurrentRequest(5); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数
        OSSLog.enableLog();
        // Using the application context keeps the long-lived singleton client from holding on to
        // an Activity. Only the first getInstance call's context is used; later calls ignore their
        // argument.
        if (!(context instanceof Application)) {
            context = context.getApplicationContext();
        }
        client = new OSSClient(context, "oss-cn-hangzhou.aliyuncs.com", credentialProvider, conf);
    }

    /**
     * Attaches a progress listener, then starts the put asynchronously and returns the SDK task
     * handle. Results reach the caller only through callback.
     */
    private OSSAsyncTask<?> uploadAsync(PutObjectRequest request, final ProgressCallback<String> callback) {
        request.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                // Percent is computed in long integer math before the int cast: 512 of 2048 bytes
                // gives 512*100/2048 = 25.
                callback.onProgress((int) (currentSize * 100 / totalSize));
                Logger.info("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
            }
        });
        return client.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Logger.info("PutObject", "UploadSuccess");
                Logger.info("ETag", result.getETag());
                Logger.info("RequestId", result.getRequestId());
                // Success reports the object's ETag, not its key.
                callback.onSuccess(result.getETag());
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // 请求异常
                if (clientException != null) {
                    // 本地异常如网络异常等
                    clientException.printStackTrace();
                    callback.onFailure(clientException.getMessage());
                }
                if (serviceException != null) {
                    // 服务异常
                    Logger.error("ErrorCode", serviceException.getErrorCode());
                    Logger.error("RequestId", serviceException.getRequestId());
                    Logger.error("HostId", serviceException.getHostId());
                    Logger.error("RawMessage", serviceException.getRawMessage());
                    callback.onFailure(serviceException.getRawMessage());
                }
            }
        });
    }

    /**
     * Puts a byte array under the given key in the fixed bucket without blocking the caller.
     */
    private OSSAsyncTask<?> uploadBytesAsync(byte[] data, String key, final ProgressCallback<String> callback) {
        PutObjectRequest request = new PutObjectRequest("melrivex", key, data);
        return uploadAsync(request, callback);
    }

    /**
     * Runs on a TaskExecutor thread and uploads one file at a time, in the map's insertion order.
     * Progress is sent after each file; with 3 files it is 33, 66, then 100. If a file fails,
     * onFailure is called and the rest are not sent. When all succeed, onSuccess gets all keys
     * joined by commas. An empty map gives onSuccess("") straight away.
     */
    public static void uploadFiles(final Context context, final LinkedHashMap<String, String> fileMap, final ProgressCallback<String> callback) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Set<String> keys = fileMap.keySet();
                int total = keys.size();
                int count = 0;

                for (String key : keys) {
                    String filePath = fileMap.get(key);
                    try {
                        // Blocking put of the file itself. If it throws, the thumbnail and the
                        // progress update for this file are both skipped.
                        getInstance(context).uploadFile(filePath, key);
                        // 缩略图
                        if (FileUtils.isMp4(filePath)) {
                            Bitmap thumb = VideoFrameUtils.getVideoFrame(filePath);
                            byte[] pngBytes = GalleryUtils.bitmapToPngBytes(thumb);
                            String pngKey = FileUtils.replaceExtension(key, "png");
                            getInstance(context).putBytes(pngBytes, pngKey);
                        }
                        // Multiplying before dividing keeps the steps nonzero; count / total * 100
                        // would stay 0 until the last file.
                        callback.onProgress(++count * 100 / total);
                    } catch (ClientException | ServiceException e) {
                        Logger.error(TAG, e.getMessage());
                        callback.onFailure(e.getMessage());
                        return;
                    }
                }
                callback.onSuccess(CollectionUtils.joinKeys(fileMap));
            }
        });
    }

    /**
     * Returns at once; the task handle is dropped, so this method offers no way to cancel the
     * upload.
     */
    public static void uploadBytes(Context context, byte[] data, String imageName, ProgressCallback<String> callback) {
        getInstance(context).uploadBytesAsync(data, imageName, callback);
    }

    /**
     * Synchronous put of a local file path that blocks the calling thread, so it belongs on a
     * background thread such as the uploadFiles task. Failures come out as ClientException or
     * ServiceException.
     */
    private void uploadFile(String file, String key) throws ClientException, ServiceException {
        PutObjectRequest put = new PutObjectRequest("melrivex", key, file);
        PutObjectResult putResult = client.putObject(put);
        Logger.info("PutObject", "UploadSuccess");
        Logger.info("ETag", putResult.getETag());
        Logger.info("RequestId", putResult.getRequestId());
    }

    /**
     * Same as uploadFile but for bytes held in memory; uploadFiles uses it for the generated video
     * thumbnail.
     */
    private void putBytes(byte[] data, String key) throws ClientException, ServiceException {
        PutObjectRequest put = new PutObjectRequest("melrivex", key, data);
        PutObjectResult putResult = client.putObject(put);
        Logger.info("PutObject", "UploadSuccess");
        Logger.info("ETag", putResult.getETag());
        Logger.info("RequestId", putResult.getRequestId());
    }

    /**
     * The first check lets the usual path skip the lock. The second check, inside the lock, stops
     * two racing threads from both building a client.
     */
    private static OssUploader getInstance(Context context) {
        if (instance == null) {
            synchronized (OssUploader.class) {
                if (instance == null) {
                    instance = new OssUploader(context);
                }
            }
        }
        return instance;
    }
}
