package com.xiaomi.gamecenter.sdk.anti.core.reporter;

import android.os.Parcel;
import android.os.Parcelable;

public class ReportResult implements Parcelable {

    /**
     * 上报返回状态: 200 正常, 6001 防沉迷拦截
     */
    private int code;
    /**
     * 当前用户的防沉迷累计游戏时长(单位: 毫秒)
     */
    private long playTime;
    /**
     * 包名，用于区分不同的app
     */
    private String packageName;
    /**
     * 当前用户剩余可玩时长(单位: 毫秒)
     */
    private long remainingTime;
    /**
     * 用户的日限制时长
     */
    private long dailyLimit;
    /**
     * 上报时的系统时间戳
     */
    private long serverTimeStamp;

    /**
     * 上报时的系统单调时钟时间(单位: 毫秒)
     */
    private long localNanoTime;

    public ReportResult(String packageName) {
        this.packageName = packageName;
    }

    private boolean reported;

    private int reasonCode;
    private long uid;

    /**
     * 上报返回状态.<br>
     * 200 正常 <br>
     * 6001  防沉迷拦截
     */
    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * 剩余游戏时长, 单位 ms
     */
    public long getRemainingTime() {
        return remainingTime;
    }

    public void setRemainingTime(long remainingTime) {
        this.remainingTime = remainingTime;
    }

    /**
     * 游戏时间, 单位 ms
     */
    public long getPlayTime() {
        return playTime;
    }

    public void setPlayTime(long playTime) {
        this.playTime = playTime;
    }

    public long getServerTimeStamp() {
        return serverTimeStamp;
    }

    public void setServerTimeStamp(long serverTimeStamp) {
        this.serverTimeStamp = serverTimeStamp;
    }

    public long getLocalNanoTime() {
        return localNanoTime;
    }

    public void setLocalNanoTime(long localNanoTime) {
        this.localNanoTime = localNanoTime;
    }

    public boolean isReported() {
        return reported;
    }

    public void setReported(boolean reported) {
        this.reported = reported;
    }

    public int getReasonCode() {
        return reasonCode;
    }

    public void setReasonCode(int reasonCode) {
        this.reasonCode = reasonCode;
    }

    public long getDailyLimit() {
        return dailyLimit;
    }

    public void setDailyLimit(long dailyLimit) {
        this.dailyLimit = dailyLimit;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public ReportResult() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.code);
        dest.writeString(this.packageName);
        dest.writeLong(this.remainingTime);
        dest.writeLong(this.playTime);
        dest.writeLong(this.dailyLimit);
        dest.writeLong(this.serverTimeStamp);
        dest.writeLong(this.localNanoTime);
        dest.writeByte(this.reported ? (byte) 1 : (byte) 0);
        dest.writeInt(this.reasonCode);
        dest.writeLong(this.uid);
    }

    protected ReportResult(Parcel in) {
        this.code = in.readInt();
        this.packageName = in.readString();
        this.remainingTime = in.readLong();
        this.playTime = in.readLong();
        this.dailyLimit = in.readLong();
        this.serverTimeStamp = in.readLong();
        this.localNanoTime = in.readLong();
        this.reported = in.readByte() != 0;
        this.reasonCode = in.readInt();
        this.uid = in.readLong();
    }

    public static final Parcelable.Creator<ReportResult> CREATOR = new Parcelable.Creator<ReportResult>() {
        @Override
        public ReportResult createFromParcel(Parcel source) {
            return new ReportResult(source);
        }

        @Override
        public ReportResult[] newArray(int size) {
            return new ReportResult[size];
        }
    };
}
