/*
 * Holds one account's login result (return code, numeric id, tokens, profile fields, status flags,
 * error text and mid) in mutable fields behind getters and setters. It carries that result across
 * Android component or process boundaries as a Parcelable. A Parcel stores no field names, so the
 * Parcel constructor and writeToParcel must handle the fields in the same order with matching
 * types. CREATOR is the hook the platform calls to rebuild an instance, and it delegates to the
 * protected constructor. Outside subclasses, instances come only from a Parcel, because the sole
 * constructor is protected and takes one.
 */
package com.xiaomi.gamecenter.sdk.account;

import android.os.Parcel;
import android.os.Parcelable;

public class MilinkAccountProps implements Parcelable {
    private int retCode;
    private long uuid;
    private String serviceToken;
    private String securityKey;
    private String passToken;
    private String nickname;
    private String headimgurl;
    private int sex;
    private int loginStatus;
    private boolean hasInnerAvatar;
    private boolean hasInnerNickname;
    private boolean hasInnerSex;
    private boolean isSetGuide;
    private String errMsg;
    /**
     * Starts as an empty string, but the Parcel constructor always overwrites it with whatever
     * string was written, so it can come back null.
     */
    private String mid = "";

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding, dropping or moving
     * a field on one side without the other misaligns every later read; for example, an extra int
     * before uuid would shift the long and all five strings.
     */
    protected MilinkAccountProps(Parcel in) {
        retCode = in.readInt();
        uuid = in.readLong();
        serviceToken = in.readString();
        securityKey = in.readString();
        passToken = in.readString();
        nickname = in.readString();
        headimgurl = in.readString();
        sex = in.readInt();
        loginStatus = in.readInt();
        // Each boolean travels as one byte, 1 for true and 0 for false. On reading, any nonzero
        // byte counts as true.
        hasInnerAvatar = in.readByte() != 0;
        hasInnerNickname = in.readByte() != 0;
        hasInnerSex = in.readByte() != 0;
        isSetGuide = in.readByte() != 0;
        errMsg = in.readString();
        mid = in.readString();
    }

    public int getRetCode() {
        return retCode;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public long getUuid() {
        return uuid;
    }

    public void setUuid(long uuid) {
        this.uuid = uuid;
    }

    public String getServiceToken() {
        return serviceToken;
    }

    public void setServiceToken(String serviceToken) {
        this.serviceToken = serviceToken;
    }

    public String getSecurityKey() {
        return securityKey;
    }

    public void setSecurityKey(String securityKey) {
        this.securityKey = securityKey;
    }

    public String getPassToken() {
        return passToken;
    }

    public void setPassToken(String passToken) {
        this.passToken = passToken;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getLoginStatus() {
        return loginStatus;
    }

    public void setLoginStatus(int loginStatus) {
        this.loginStatus = loginStatus;
    }

    public boolean isHasInnerAvatar() {
        return hasInnerAvatar;
    }

    public void setHasInnerAvatar(boolean hasInnerAvatar) {
        this.hasInnerAvatar = hasInnerAvatar;
    }

    public boolean isHasInnerNickname() {
        return hasInnerNickname;
    }

    public void setHasInnerNickname(boolean hasInnerNickname) {
        this.hasInnerNickname = hasInnerNickname;
    }

    public boolean isHasInnerSex() {
        return hasInnerSex;
    }

    public void setHasInnerSex(boolean hasInnerSex) {
        this.hasInnerSex = hasInnerSex;
    }

    public boolean isSetGuide() {
        return isSetGuide;
    }

    public void setSetGuide(boolean setGuide) {
        isSetGuide = setGuide;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    /**
     * The wire layout is int, long, five strings, two ints, four flag bytes, then errMsg and mid.
     * The constructor must mirror this exactly.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(retCode);
        dest.writeLong(uuid);
        dest.writeString(serviceToken);
        dest.writeString(securityKey);
        dest.writeString(passToken);
        dest.writeString(nickname);
        dest.writeString(headimgurl);
        dest.writeInt(sex);
        dest.writeInt(loginStatus);
        dest.writeByte((byte) (hasInnerAvatar ? 1 : 0));
        dest.writeByte((byte) (hasInnerNickname ? 1 : 0));
        dest.writeByte((byte) (hasInnerSex ? 1 : 0));
        dest.writeByte((byte) (isSetGuide ? 1 : 0));
        dest.writeString(errMsg);
        dest.writeString(mid);
    }

    /**
     * Returns 0 because no field holds a file descriptor or other special object.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcelable machinery looks up a public static field with exactly this name, so renaming
     * it stops instances from being unparceled.
     */
    public static final Creator<MilinkAccountProps> CREATOR
            = new Creator<MilinkAccountProps>() {
        @Override
        public MilinkAccountProps createFromParcel(Parcel in) {
            return new MilinkAccountProps(in);
        }

        @Override
        public MilinkAccountProps[] newArray(int size) {
            // Returns an array of nulls of the requested size, which the platform fills element by
            // element.
            return new MilinkAccountProps[size];
        }
    };
}
