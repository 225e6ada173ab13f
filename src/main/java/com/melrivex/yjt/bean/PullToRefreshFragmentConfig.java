/*
 * Holds the settings a pull-to-refresh list screen reads: refresh mode, title, table and field
 * names, selection and order text, two flags and an entity class. The shorter constructors all
 * delegate to the eight-argument one with fixed defaults. Selection and order are set only through
 * setters. writeToParcel and the private Parcel constructor carry every field across in one shared
 * order.
 */
package com.melrivex.yjt.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 *
 * 用来配置当前PullToRefreshFragment的属性
 *
 */
public class PullToRefreshFragmentConfig implements Parcelable {

    //define Parcelable's CREATOR
    public static final Parcelable.Creator<PullToRefreshFragmentConfig> CREATOR = new Parcelable.Creator<PullToRefreshFragmentConfig>() {
        @Override
        public PullToRefreshFragmentConfig createFromParcel(Parcel parcel) {
            return new PullToRefreshFragmentConfig(parcel);
        }

        @Override
        public PullToRefreshFragmentConfig[] newArray(int i) {
            return new PullToRefreshFragmentConfig[i];
        }
    };

    //ListView刷新模式
    private com.handmark.pulltorefresh.library.PullToRefreshBase.Mode mode;

    //ActionBar值
    private String title;

    private String tableName;

    private String keyField;
    private String timeLineField;
    private String selection;
    private String order;

    private boolean isLoadAll;
    private boolean isRealTime;

    /**
     * A raw Class; it goes into the parcel with writeSerializable, which works because
     * java.lang.Class implements Serializable.
     */
    private Class entityClass;

    public PullToRefreshFragmentConfig(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode mode, String title, String tableName, String keyField, String timeLineField, boolean isLoadAll, boolean isRealTime, Class entityClass) {
        this.mode = mode;
        this.title = title;
        this.tableName = tableName;
        this.keyField = keyField;
        this.timeLineField = timeLineField;
        this.isLoadAll = isLoadAll;
        this.isRealTime = isRealTime;
        this.entityClass = entityClass;
    }

    /**
     * Leaves title null and isRealTime false; selection and order stay null, as with every
     * constructor.
     */
    public PullToRefreshFragmentConfig(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode mode, String tableName, String keyField, String timeLineField, boolean isLoadAll, Class entityClass) {
        this(mode, null, tableName, keyField, timeLineField, isLoadAll, false, entityClass);
    }

    /**
     * Defaults: mode PULL_FROM_START, all names null, isLoadAll and isRealTime both true.
     */
    public PullToRefreshFragmentConfig(Class entityClass) {
        this(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_START, null, null, null, null, true, true, entityClass);
    }

    /**
     * Leaves title and tableName null, with isLoadAll false and isRealTime true.
     */
    public PullToRefreshFragmentConfig(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode mode, String keyField, String timeLineField, Class entityClass) {
        this(mode, null, null, keyField, timeLineField, false, true, entityClass);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding or moving a field in one
     * method without the other shifts every later read onto the wrong value.
     */
    private PullToRefreshFragmentConfig(Parcel parcel) {
        mode = (com.handmark.pulltorefresh.library.PullToRefreshBase.Mode) parcel.readSerializable();
        title = parcel.readString();
        tableName = parcel.readString();
        keyField = parcel.readString();
        timeLineField = parcel.readString();
        selection = parcel.readString();
        order = parcel.readString();
        // Booleans travel as one byte each: 1 for true, 0 for false, and any nonzero byte reads
        // back as true.
        isLoadAll = parcel.readByte() != 0;
        isRealTime = parcel.readByte() != 0;
        entityClass = (Class) parcel.readSerializable();
    }

    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Mode is an enum, so writeSerializable stores it and readSerializable hands back the same
        // constant.
        parcel.writeSerializable(mode);
        parcel.writeString(title);
        parcel.writeString(tableName);
        parcel.writeString(keyField);
        parcel.writeString(timeLineField);
        parcel.writeString(selection);
        parcel.writeString(order);
        parcel.writeByte((byte) (isLoadAll ? 1 : 0));
        parcel.writeByte((byte) (isRealTime ? 1 : 0));
        parcel.writeSerializable(entityClass);
    }

    public Class getEntityClass() {
        return entityClass;
    }

    public String getKeyField() {
        return keyField;
    }

    public PullToRefreshBase.Mode getMode() {
        return mode;
    }

    public String getOrder() {
        return order;
    }

    public String getSelection() {
        return selection;
    }

    public String getTableName() {
        return tableName;
    }

    public String getTimeLineField() {
        return timeLineField;
    }

    public String getTitle() {
        return title;
    }

    public boolean isLoadAll() {
        return isLoadAll;
    }

    public boolean isRealTime() {
        return isRealTime;
    }

    public void setEntityClass(Class entityClass) {
        this.entityClass = entityClass;
    }

    public void setKeyField(String keyField) {
        this.keyField = keyField;
    }

    public void setLoadAll(boolean loadAll) {
        isLoadAll = loadAll;
    }

    public void setMode(PullToRefreshBase.Mode mode) {
        this.mode = mode;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setRealTime(boolean realTime) {
        isRealTime = realTime;
    }

    /**
     * Only way to set selection; no constructor takes it, so it is null until this runs.
     */
    public void setSelection(String selection) {
        this.selection = selection;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public void setTimeLineField(String timeLineField) {
        this.timeLineField = timeLineField;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
