/*
 * Common contract for parcelable file entries that expose a path.
 */
package com.melrivex.yjt.picselect.bean;

import android.os.Parcelable;

/**
 * 文件信息的接口
 */
public interface IFileInfo extends Parcelable{
    String getPath();
}
