package com.melrivex.yjt.callback;

/**
 * OssUploader reports progress here as a percentage from 0 to 100.
 */
public interface ProgressCallback<T> extends ResponseCallback<T> {
    void onProgress(int percent);
}
