/*
 * Stand-in for the Alibaba OSS client (com.alibaba.sdk.android.oss), as no OSS service can be
 * had here. It keeps each object as a file <java.io.tmpdir>/oss-standin/<bucket>/<key>, reports
 * the progress while writing, and answers with the ETag (the MD5 of the bytes, upper-case hex).
 * A file to upload that cannot be read is a ClientException; a failed write a ServiceException.
 */
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class OSSClient {
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private final String endpoint;
    private final File root = new File(System.getProperty("java.io.tmpdir"), "oss-standin");

    /**
     * This stub ignores the context, the credentials and the configuration, unlike the SDK client,
     * which uses them to reach the service and sign requests; only the endpoint is kept, as a
     * ServiceException's host id.
     */
    public OSSClient(Context context, String endpoint, OSSPlainTextAKSKCredentialProvider credentialProvider, ClientConfiguration conf) {
        this.endpoint = endpoint;
    }

    public PutObjectResult putObject(PutObjectRequest request) throws ClientException, ServiceException {
        String requestId = UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.US);
        long total;
        InputStream in;
        try {
            if (request.getUploadData() != null) {
                total = request.getUploadData().length;
                in = new ByteArrayInputStream(request.getUploadData());
            } else {
                File file = new File(request.getUploadFilePath());
                total = file.length();
                in = new FileInputStream(file);
            }
        } catch (IOException | RuntimeException e) {
            throw new ClientException("Cannot read the data to upload: " + e.getMessage(), e);
        }
        File target = new File(new File(root, request.getBucketName()), request.getObjectKey());
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            target.getParentFile().mkdirs();
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[8192];
                long current = 0;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    md5.update(buffer, 0, n);
                    current += n;
                    if (request.getProgressCallback() != null) {
                        request.getProgressCallback().onProgress(request, current, total);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            StringBuilder eTag = new StringBuilder();
            for (byte b : md5.digest()) {
                eTag.append(String.format(Locale.US, "%02X", b));
            }
            return new PutObjectResult(eTag.toString(), requestId);
        } catch (IOException | NoSuchAlgorithmException e) {
            throw new ServiceException("InternalError", requestId, endpoint, e.toString());
        }
    }

    /** Runs the upload on a background thread, which also calls the callback. */
    public OSSAsyncTask<PutObjectResult> asyncPutObject(final PutObjectRequest request,
            final OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    callback.onSuccess(request, putObject(request));
                } catch (ClientException e) {
                    callback.onFailure(request, e, null);
                } catch (ServiceException e) {
                    callback.onFailure(request, null, e);
                }
            }
        });
        // The returned handle is not tied to the queued upload, unlike the SDK's task, which can
        // be waited on or cancelled.
        return new OSSAsyncTask<>();
    }
}
