/*
 * Receives progress as a percentage, then a completion notice.
 */
package com.melrivex.yjt.contract;

public interface ProgressCallback {
    void onProgress(int percentage);
    void onComplete();
}
