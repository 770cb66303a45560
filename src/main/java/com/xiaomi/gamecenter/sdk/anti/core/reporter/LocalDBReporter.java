package com.xiaomi.gamecenter.sdk.anti.core.reporter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.com.evteria.basetool.log.Logger;

import com.xiaomi.gamecenter.sdk.anti.AntiConfig;
import com.xiaomi.gamecenter.sdk.anti.callback.AntiInterceptor;
import com.xiaomi.gamecenter.sdk.anti.callback.AntiTimeRecord;
import com.xiaomi.gamecenter.sdk.anti.core.AntiCore;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class LocalDBReporter {

    private final static String TABLE_NAME = "antiInfo";
    private final static String ID_COLUMN = "id";
    private final static String FUID_COLUMN = "fuid";
    private final static String OPEN_ID_COLUMN = "openId";
    private final static String OPEN_SESSION_COLUMN = "openSession";
    private final static String UNION_ID_COLUMN = "unionId";
    private final static String PACKAGE_NAME_COLUMN = "packageName";
    private final static String TIME_COLUMN = "time";
    private final static String NANO_TIME_COLUMN = "nano_time";
    private final static String U_TIME_COLUMN = "uTime";
    private final static String START_TIME_COLUMN = "start_time";
    private final static String ID_SELECTION = "id=?";
    private final static LocalDBReporter INSTANCE = new LocalDBReporter();
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private LocalDBReporter() {
    }

    public static LocalDBReporter getInstance() {
        return INSTANCE;
    }


    public synchronized ReportResult report(Context context, ReportResult lastReport, AntiTimeRecord antiTimeRecord, AntiInterceptor antiInterceptor, String packageName) {

        long now = Calendar.getInstance().getTimeInMillis();
        long nowNanoTime = System.nanoTime() / 1000000L;
        //按星期几选择每日时长上限
        int dayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        long maxDuration;
        if (dayOfWeek == Calendar.SUNDAY || dayOfWeek == Calendar.SATURDAY) {
            maxDuration = AntiConfig.weekendDailyLimit;
        } else {
            maxDuration = AntiConfig.weekdayDailyLimit;
        }
        ReportResult result = new ReportResult(packageName);
        result.setCode(200);
        long playTime;
        long startTime;

        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        SQLiteDatabase writableDatabase = databaseHelper.getWritableDatabase();
        try {


            DBRecord lastDbRecord = queryLatestRecord(writableDatabase, antiTimeRecord, antiInterceptor, packageName);

            if (lastDbRecord != null) {

                if (lastReport != null) {

                    if (lastReport.getServerTimeStamp() != lastDbRecord.getServerTimeStamp()
                            && lastReport.getLocalNanoTime() != lastDbRecord.getLocalNanoTime()) {
                        if (!lastReport.isReported()) {
                            Logger.debug("MiAntiSDK", "上次的服务器请求后，没有删除本地记录！！！");
                            throw new IllegalStateException("上次的服务器请求后，没有删除本地记录！！！");
                        }
                        Logger.debug("MiAntiSDK", "lastReport.getServerTimeStamp() : " + dateFormat.format(new Date(lastReport.getServerTimeStamp())));
                        Logger.debug("MiAntiSDK", "lastDbRecord.getServerTimeStamp() : " + dateFormat.format(new Date(lastDbRecord.getServerTimeStamp())));
                        Logger.debug("MiAntiSDK", "lastReport.getLocalNanoTime() : " + lastReport.getLocalNanoTime());
                        Logger.debug("MiAntiSDK", "lastDbRecord.getLocalNanoTime() : " + lastDbRecord.getLocalNanoTime());
                        Logger.debug("MiAntiSDK", "连续的本地记录，但是时间却不连续！！！");
                        throw new IllegalStateException("连续的本地记录，但是时间却不连续！！！");
                    }

                    if (lastReport.getLocalNanoTime() == lastDbRecord.getLocalNanoTime()) {
                        now = correctTime(lastDbRecord, now, nowNanoTime);
                    }


                    if (lastDbRecord.getPlayTime() >= maxDuration) {
                        playTime = lastDbRecord.getPlayTime();
                        startTime = 0;
                    } else {
                        /*
                          连续进行的记录，且时间连续
                         */
                        Logger.debug("MiAntiSDK", "local db time append nanoMills ！！！");
                        playTime = lastDbRecord.getPlayTime() + (nowNanoTime - lastReport.getLocalNanoTime());
                        startTime = lastDbRecord.startTime;
                    }

                } else {
                    if (nowNanoTime > lastDbRecord.getLocalNanoTime()) {
                        now = correctTime(lastDbRecord, now, nowNanoTime);
                    }
                    if (!isSameDay(now, lastDbRecord.getServerTimeStamp())) {
                        Logger.error("MiAntiSDK", "day changed！！！");
                        playTime = 0;
                        startTime = 0;
                    } else {
                        Logger.debug("MiAntiSDK", "same day ！！！");
                        startTime = lastDbRecord.startTime;
                        playTime = lastDbRecord.getPlayTime();
                    }
                }


            } else {
                //之前没有记录
                if (lastReport != null) {
                    Logger.debug("MiAntiSDK", "append last report！！！");
                    /*
                        之前未保存进数据库的记录，不做时间校准
                     */
                    startTime = lastReport.getPlayTime();
                    playTime = lastReport.getPlayTime() + (nowNanoTime - lastReport.getLocalNanoTime());


                } else {
                    Logger.error("MiAntiSDK", "no local record");
                    startTime = 0;
                    playTime = 0;
                }

            }
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(now);

            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            long todayDurationMillis = now - calendar.getTimeInMillis();
            if (todayDurationMillis < AntiConfig.forbiddenEndTime) {
                result.setCode(6001);
                result.setReasonCode(4);
            } else if (todayDurationMillis > AntiConfig.forbiddenStartTime) {
                result.setCode(6001);
                result.setReasonCode(4);
            } else if (playTime >= maxDuration) {
                result.setCode(6001);
                result.setReasonCode(2);
            } else {
                result.setRemainingTime(maxDuration - playTime);
            }
            if (result.getCode() == 200) {
                databaseHelper.insertRecord(writableDatabase, antiTimeRecord, antiInterceptor, packageName, playTime, nowNanoTime, now, startTime);
            }
            if (antiTimeRecord != null) {
                result.setUid(Long.parseLong(antiTimeRecord.getFuid()));
            }
            result.setPlayTime(playTime);
            result.setServerTimeStamp(now);
            result.setLocalNanoTime(nowNanoTime);
            result.setDailyLimit(maxDuration);
            result.setReported(true);
        } finally {
            if (writableDatabase != null) {
                writableDatabase.close();
            }
            databaseHelper.close();
        }
        Logger.info("MiAntiSDK", packageName + " play time : " + playTime);
        return result;

    }

    private DBRecord queryLatestRecord(SQLiteDatabase writableDatabase, AntiTimeRecord antiTimeRecord, AntiInterceptor antiInterceptor, String packageName) {
        Cursor query = null;
        try {
            if (antiTimeRecord != null) {
                query = writableDatabase.query(TABLE_NAME, new String[]{NANO_TIME_COLUMN, TIME_COLUMN, U_TIME_COLUMN, START_TIME_COLUMN}, ID_SELECTION, new String[]{packageName + "|" + antiTimeRecord.getOpenId()}, null, null, null);
            } else if (antiInterceptor != null) {
                query = writableDatabase.query(TABLE_NAME, new String[]{NANO_TIME_COLUMN, TIME_COLUMN, U_TIME_COLUMN, START_TIME_COLUMN}, ID_SELECTION, new String[]{packageName + "|" + antiInterceptor.getUnionId()}, null, null, null);
            }
            if (query != null && query.getCount() > 0) {
                long nanoTime = 0;
                long time = 0;
                long uTime = 0;
                long startTime = 0;
                while (query.moveToNext()) {

                    long updateTime = query.getLong(query.getColumnIndex(U_TIME_COLUMN));
                    Logger.info("MiAntiSDK", "**** : " + dateFormat.format(new Date(updateTime)));
                    //取最近更新的一条记录
                    if (updateTime > uTime) {
                        uTime = updateTime;
                        nanoTime = query.getLong(query.getColumnIndex(NANO_TIME_COLUMN));
                        time = query.getLong(query.getColumnIndex(TIME_COLUMN));
                        startTime = query.getLong(query.getColumnIndex(START_TIME_COLUMN));

                    }
                }
                DBRecord record = new DBRecord();
                record.setLocalNanoTime(nanoTime);
                record.setPlayTime(time);
                record.setServerTimeStamp(uTime);
                record.startTime = startTime;
                return record;
            }


        } finally {
            if (query != null) {
                query.close();
            }
        }

        return null;
    }

    boolean isSameDay(Calendar calendarNow, Calendar calendarLastReport) {
        return calendarNow.get(Calendar.YEAR) == calendarLastReport.get(Calendar.YEAR)
                && calendarNow.get(Calendar.MONTH) == calendarLastReport.get(Calendar.MONTH)
                && calendarNow.get(Calendar.DAY_OF_MONTH) == calendarLastReport.get(Calendar.DAY_OF_MONTH);
    }

    boolean isSameDay(long timeNow, long timeRecord) {
        Calendar calendarNow = Calendar.getInstance();
        calendarNow.setTimeInMillis(timeNow);
        Calendar calendarLastReport = Calendar.getInstance();
        calendarLastReport.setTimeInMillis(timeRecord);
        return isSameDay(calendarNow, calendarLastReport);
    }


    private long correctTime(ReportResult lastDbRecord, long now, long nowNanoTime) {
        Logger.debug("MiAntiSDK", "last record   : " + dateFormat.format(new Date(lastDbRecord.getServerTimeStamp())));
        Logger.debug("MiAntiSDK", "now time      : " + dateFormat.format(new Date(now)));
        Logger.debug("MiAntiSDK", "last nanoTime      : " + lastDbRecord.getLocalNanoTime());
        Logger.debug("MiAntiSDK", "now nanoTime      : " + nowNanoTime);
        long diff = nowNanoTime - lastDbRecord.getLocalNanoTime();
        long fix = now - lastDbRecord.getServerTimeStamp() - diff;
        now -= fix;
        Logger.debug("MiAntiSDK", "fixed now time: " + dateFormat.format(new Date(now)));
        return now;
    }

    void deleteRecord(Context context, AntiTimeRecord antiTimeRecord, AntiInterceptor antiInterceptor, String packageName) {
        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        SQLiteDatabase readableDatabase = databaseHelper.getReadableDatabase();
        try {
            databaseHelper.deleteRecord(readableDatabase, antiTimeRecord, antiInterceptor, packageName);
        } finally {
            if (readableDatabase != null) {
                readableDatabase.close();
            }
            databaseHelper.close();
        }
    }

    long[] queryPlayStats(Context context, String packageName) {
        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        SQLiteDatabase readableDatabase = databaseHelper.getReadableDatabase();
        Cursor query = null;
        try {
            query = databaseHelper.queryRecords(readableDatabase, AntiCore.getInstance().getAntiTimeRecord(), AntiCore.getInstance().getAntiInterceptor(), packageName);

            long playTime = 0;
            long uTime = 0;
            while (query.moveToNext()) {
                playTime = query.getLong(query.getColumnIndex(TIME_COLUMN)) - query.getLong(query.getColumnIndex(START_TIME_COLUMN));
                uTime = query.getLong(query.getColumnIndex(U_TIME_COLUMN));
            }
            return new long[]{playTime, uTime};
        } finally {
            if (query != null) {
                query.close();
            }
            if (readableDatabase != null) {
                readableDatabase.close();
            }
            databaseHelper.close();
        }

    }

    private class DBRecord extends ReportResult {
        long startTime;
    }

    private class DatabaseHelper extends SQLiteOpenHelper {

        static final String DB_NAME = "mi_anti.db";
        static final int DB_VERSION = 1;

        DatabaseHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            String createTableSql = String.format(Locale.getDefault(),
                    "CREATE TABLE IF NOT EXISTS %s (%s TEXT primary key, %s varchar(64),%s varchar(64), %s varchar(64), %s varchar(64), %s TEXT, %s LONG, %s LONG, %s LONG, %s LONG)",
                    TABLE_NAME, ID_COLUMN, FUID_COLUMN, OPEN_ID_COLUMN, OPEN_SESSION_COLUMN, UNION_ID_COLUMN, PACKAGE_NAME_COLUMN, NANO_TIME_COLUMN, TIME_COLUMN, U_TIME_COLUMN, START_TIME_COLUMN);
            Logger.debug("MiAntiSDK", createTableSql);
            db.execSQL(createTableSql);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }


        void insertRecord(SQLiteDatabase db, AntiTimeRecord antiTimeRecord, AntiInterceptor antiInterceptor, String packageName, long playTime, long nanoTime, long uTime, long startTime) {
            ContentValues values = new ContentValues();
            values.put(NANO_TIME_COLUMN, nanoTime);
            values.put(TIME_COLUMN, playTime);
            values.put(U_TIME_COLUMN, uTime);
            values.put(START_TIME_COLUMN, startTime);
            if (antiTimeRecord != null) {
                values.put(ID_COLUMN, packageName + "|" + antiTimeRecord.getOpenId());
                values.put(FUID_COLUMN, antiTimeRecord.getFuid());
                values.put(OPEN_ID_COLUMN, antiTimeRecord.getOpenId());
                values.put(OPEN_SESSION_COLUMN, antiTimeRecord.getOpenSession());
            } else if (antiInterceptor != null) {
                values.put(ID_COLUMN, packageName + "|" + antiInterceptor.getUnionId());
                values.put(UNION_ID_COLUMN, antiInterceptor.getUnionId());
            }
            values.put(PACKAGE_NAME_COLUMN, packageName);
            db.insertWithOnConflict(TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);

        }


        Cursor queryRecords(SQLiteDatabase db, AntiTimeRecord antiTimeRecord, AntiInterceptor antiInterceptor, String packageName) {
            Cursor query = null;
            if (antiTimeRecord != null) {
                query = db.query(TABLE_NAME, new String[]{NANO_TIME_COLUMN, TIME_COLUMN, U_TIME_COLUMN, START_TIME_COLUMN}, ID_SELECTION, new String[]{packageName + "|" + antiTimeRecord.getOpenId()}, null, null, null);
            } else if (antiInterceptor != null) {
                query = db.query(TABLE_NAME, new String[]{NANO_TIME_COLUMN, TIME_COLUMN, U_TIME_COLUMN, START_TIME_COLUMN}, ID_SELECTION, new String[]{packageName + "|" + antiInterceptor.getUnionId()}, null, null, null);
            }
            return query;

        }


        void deleteRecord(SQLiteDatabase db, AntiTimeRecord antiTimeRecord, AntiInterceptor antiInterceptor, String packageName) {
            if (antiTimeRecord != null) {
                db.delete(TABLE_NAME, ID_SELECTION, new String[]{packageName + "|" + antiTimeRecord.getOpenId()});
            } else if (antiInterceptor != null) {
                db.delete(TABLE_NAME, ID_SELECTION, new String[]{packageName + "|" + antiInterceptor.getUnionId()});
            }
        }


        Cursor queryByUnionId(SQLiteDatabase db, AntiInterceptor antiInterceptor, String packageName) {
            Cursor query = db.query(TABLE_NAME, new String[]{NANO_TIME_COLUMN, TIME_COLUMN, U_TIME_COLUMN}, ID_SELECTION, new String[]{packageName + "|" + antiInterceptor.getUnionId()}, null, null, null);
            return query;

        }

        Cursor querySession(SQLiteDatabase db, AntiTimeRecord antiTimeRecord, String packageName) {
            Cursor query = db.query(TABLE_NAME, new String[]{OPEN_SESSION_COLUMN, NANO_TIME_COLUMN, TIME_COLUMN, U_TIME_COLUMN}, ID_SELECTION, new String[]{packageName + "|" + antiTimeRecord.getOpenId()}, null, null, null);
            return query;

        }

    }

}
