/*
 * Persists one boolean for each user and task pair in a small binary file, and answers lookups
 * from an in-memory list mirrored from that file. The constructor, reached only through init,
 * loads the file once. Every saveTaskStatus then rewrites the whole file from the list.
 */
package com.xiaomi.gamecenter.sdk.ui.notice.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Keeps one boolean flag per uid and task id, saved in the app's files directory. Call init first;
 * until then getInstance returns null.
 */
public class NoticeHelper {
    private static final String TAG = "NoticeHelper";
    /**
     * Stored in Context.getFilesDir(). The file holds an int record count, followed by each record
     * as written by NoticeTaskInfo.save.
     */
    private static final String NOTICE_FILE_NAME = "noticetaskfile";
    public static NoticeHelper instance;
    /**
     * Static, so it is shared by every instance. loadFromDisk replaces it on success and clears
     * it on failure.
     */
    private static ArrayList<NoticeTaskInfo> taskList = new ArrayList<NoticeTaskInfo>();
    private Context mContext;

    public class NoticeTaskInfo {
        String mUid;
        String taskId;
        boolean taskStatus;

        /**
         * The field order here must match load: uid, then task id, then the flag.
         */
        void save(DataOutputStream out) throws IOException {
            out.writeUTF(mUid);
            out.writeUTF(taskId);
            out.writeBoolean(taskStatus);
        }

        void load(DataInputStream in) throws IOException {
            mUid = in.readUTF();
            taskId = in.readUTF();
            taskStatus = in.readBoolean();
        }
    }

    private NoticeHelper(Context context) {
        mContext = context;
        loadFromDisk();
    }

    /**
     * Only the first call builds the instance; later calls and their contexts are ignored.
     */
    public static void init(Context context) {
        if (instance == null) {
            instance = new NoticeHelper(context);
        }
    }

    public static NoticeHelper getInstance() {
        return instance;
    }


    public void saveTaskStatus(String uid, String taskId, boolean taskStatus) {
        // Null or empty ids are dropped silently, which keeps stored ids non-empty for the equals
        // checks.
        if(TextUtils.isEmpty(uid) || TextUtils.isEmpty(taskId)){
            return;
        }
        for (NoticeTaskInfo info : taskList) {
            // A matching pair is updated in place and the file is rewritten, so the same pair is
            // not appended twice.
            if (info.mUid.equals(uid) && info.taskId.equals(taskId)) {
                info.taskStatus = taskStatus;
                saveToDisk();
                return;
            }
        }
        NoticeTaskInfo info = new NoticeTaskInfo();
        info.mUid = uid;
        info.taskId = taskId;
        info.taskStatus = taskStatus;
        taskList.add(info);
        try {
            saveToDisk();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the stored flag for the pair, or true when nothing matches. For example, after
     * saveTaskStatus("u1", "t1", false), ("u1", "t1") gives false while ("u1", "t2") gives true.
     */
    public boolean checkTaskStatus(String uid, String taskId) {
        if (taskList.size() > 0) {
            for (NoticeTaskInfo info : taskList) {
                if (info.mUid.equals(uid) && info.taskId.equals(taskId)) {
                    return info.taskStatus;
                }
            }
        }
        return true;
    }

    private void loadFromDisk() {
        ArrayList<NoticeTaskInfo> loadTaskLists = new ArrayList<NoticeTaskInfo>();
        // A missing file, as on first run, throws here and ends in an empty list.
        try (FileInputStream is = new FileInputStream(new File(mContext.getFilesDir(), NOTICE_FILE_NAME));
             DataInputStream dis = new DataInputStream(is)) {
            // 循环读取文件,并保存到成员变量taskList中
            int listSize = dis.readInt();
            for (int i = 0; i < listSize; i++) {
                NoticeTaskInfo info = new NoticeTaskInfo();
                info.load(dis);
                loadTaskLists.add(info);
            }
            // The list is swapped in only after every record has been read, so a truncated file
            // never leaves a partial list.
            taskList = loadTaskLists;
        } catch (Exception e) {
            taskList.clear();
        }
    }

    private void saveToDisk() {
        // FileOutputStream truncates the file, so each save writes the full list. A failed write
        // is only printed, which can leave memory and disk out of step.
        try (FileOutputStream os = new FileOutputStream(new File(mContext.getFilesDir(), NOTICE_FILE_NAME));
             DataOutputStream dos = new DataOutputStream(os)) {
            dos.writeInt(taskList.size());
            for (NoticeTaskInfo info : taskList) {
                info.save(dos);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
