/*
 * Holds one address-book contact as a mutable bean that can be passed between Android components
 * in a Parcel. Identity is the String contactUserId: equals and hashCode derive from it alone.
 * hasSameInfo compares a wider set of fields, so two equal contacts can still report different
 * info. The Parcel constructor and writeToParcel must keep the same field order, because values
 * are read back by position.
 */
package com.melrivex.yjt.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.melrivex.yjt.dao.Id;
import com.melrivex.yjt.util.StringUtils;

/**
 * @description: 通讯录联系人
 */
public class Contact implements Parcelable {
    /**
     * Carries the dao package's Id annotation, yet equals and hashCode ignore this field and use
     * contactUserId, so two contacts with different contactId values can still be equal.
     */
    @Id
    private long contactId;
    private String UserPhone;
    private String contactInitials;
    /**
     * Sole input to equals and hashCode, so changing it while the contact is in a HashSet or is a
     * HashMap key leaves the entry under its old hash.
     */
    private String contactUserId;
    private String UserName;
    private String HeadImg; // 头像地址
    private long contactOwnerUserId; // 所属用户ID
    /**
     * Travels through the Parcel but, unlike contactStatus, is not checked by hasSameInfo.
     */
    private int contactType;
    private int contactStatus;
    private String contactUserRemark;
    /**
     * Add and update times are plain Strings here; neither is parsed, and neither is compared by
     * hasSameInfo.
     */
    private String contactAddTime;
    private String contactUpdateTime;

    /**
     * Leaves every number at 0 and every String null; callers fill the fields through the setters.
     */
    public Contact() {

    }

    /**
     * Parcelable
     */
    protected Contact(Parcel in) {
        // Reads in exactly the order writeToParcel writes: two longs, contactUserId,
        // contactInitials, two ints, then six Strings. Reordering either side silently shifts
        // values into the wrong fields.
        contactId = in.readLong();
        contactOwnerUserId = in.readLong();
        contactUserId = in.readString();
        contactInitials = in.readString();
        contactType = in.readInt();
        contactStatus = in.readInt();
        contactUserRemark = in.readString();
        contactAddTime = in.readString();
        contactUpdateTime = in.readString();
        UserName = in.readString();
        HeadImg = in.readString();
        UserPhone = in.readString();
    }

    /**
     * Android's Parcelable mechanism looks up this public static final CREATOR field to rebuild a
     * Contact from a Parcel.
     */
    public static final Creator<Contact> CREATOR = new Creator<Contact>() {
        @Override
        public Contact createFromParcel(Parcel in) {
            return new Contact(in);
        }

        @Override
        public Contact[] newArray(int size) {
            // Returns an array whose slots are all null.
            return new Contact[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written to the Parcel.
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        // Compares only contactUserId, so contacts with different names, phones or contactId but
        // the same contactUserId are equal; the instanceof test makes a null argument return
        // false.
        return o instanceof Contact
                && StringUtils.isEqual(contactUserId, ((Contact)o).getContactUserId());
    }

    public String getContactAddTime() {
        return contactAddTime;
    }

    public long getContactId() {
        return contactId;
    }

    public String getContactInitials() {
        return contactInitials;
    }

    public long getContactOwnerUserId() {
        return contactOwnerUserId;
    }

    public int getContactStatus() {
        return contactStatus;
    }

    public int getContactType() {
        return contactType;
    }

    public String getContactUpdateTime() {
        return contactUpdateTime;
    }

    public String getContactUserId() {
        return contactUserId;
    }

    public String getContactUserRemark() {
        return contactUserRemark;
    }

    public String getHeadImg() {
        return HeadImg;
    }

    public String getUserName() {
        return UserName;
    }

    public String getUserPhone() {
        return UserPhone;
    }

    /**
     * Stays consistent with equals, because the same contactUserId always gives the same hash. A
     * non-empty digit-only id that fits in an int hashes to its int value, so "1024" gives 1024;
     * other ids use the string hash.
     * contactUserId must be non-null here.
     */
    @Override
    public int hashCode() {
        // Takes the int path only for a non-empty, all-digit id. "-5" fails isDigitsOnly, and
        // "99999999999" overflows so parseInt throws; both, like an empty id, use the String hash
        // instead.
        if (!contactUserId.isEmpty() && TextUtils.isDigitsOnly(contactUserId)) {
            try {
                return Integer.parseInt(contactUserId);
            } catch (NumberFormatException e) {
                // does not fit in an int
            }
        }
        return contactUserId.hashCode();
    }

    /**
     * Returns true when the id, status and the displayed fields all match the given contact.
     */
    public boolean hasSameInfo(Contact c) {
        // Reads c's fields directly, so c must be non-null. contactOwnerUserId, contactType and
        // the two time Strings are not compared, so contacts that differ only there still count as
        // having the same info.
        return contactId == c.contactId
                && contactStatus == c.contactStatus
                && StringUtils.isEqual(HeadImg, c.HeadImg)
                && StringUtils.isEqual(UserName, c.UserName)
                && StringUtils.isEqual(UserPhone, c.UserPhone)
                && StringUtils.isEqual(contactUserId, c.contactUserId)
                && StringUtils.isEqual(contactInitials, c.contactInitials)
                && StringUtils.isEqual(contactUserRemark, c.contactUserRemark);
    }

    public void setContactAddTime(String contactAddTime) {
        this.contactAddTime = contactAddTime;
    }

    public void setContactId(long contactId) {
        this.contactId = contactId;
    }

    public void setContactInitials(String contactInitials) {
        this.contactInitials = contactInitials;
    }

    public void setContactOwnerUserId(long contactOwnerUserId) {
        this.contactOwnerUserId = contactOwnerUserId;
    }

    public void setContactStatus(int contactStatus) {
        this.contactStatus = contactStatus;
    }

    public void setContactType(int contactType) {
        this.contactType = contactType;
    }

    public void setContactUpdateTime(String contactUpdateTime) {
        this.contactUpdateTime = contactUpdateTime;
    }

    public void setContactUserId(String contactUserId) {
        this.contactUserId = contactUserId;
    }

    public void setContactUserRemark(String contactUserRemark) {
        this.contactUserRemark = contactUserRemark;
    }

    public void setHeadImg(String headImg) {
        HeadImg = headImg;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public void setUserPhone(String userPhone) {
        UserPhone = userPhone;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Must match the read order in the Parcel constructor; a new field needs a matching read
        // at the same position.
        parcel.writeLong(contactId);
        parcel.writeLong(contactOwnerUserId);
        parcel.writeString(contactUserId);
        parcel.writeString(contactInitials);
        parcel.writeInt(contactType);
        parcel.writeInt(contactStatus);
        parcel.writeString(contactUserRemark);
        parcel.writeString(contactAddTime);
        parcel.writeString(contactUpdateTime);
        parcel.writeString(UserName);
        parcel.writeString(HeadImg);
        parcel.writeString(UserPhone);
    }
}
