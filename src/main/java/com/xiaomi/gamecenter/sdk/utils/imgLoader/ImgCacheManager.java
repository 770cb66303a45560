/*
 * Two-level bitmap cache keyed by the URL-safe Base64 form of the image path: an LruCache in
 * memory and PNG files in an Image_Cache directory on disk. init builds both layers and reports to
 * the loader's handler; until then, lookups find nothing. Disk presence is decided by mKeyAndTime,
 * a map from file name to last-use time that mirrors a journal file of "key & time" lines, and
 * saving or reading a disk image updates both. When the journal is loaded at init, it is compacted
 * to one line per existing file. If the directory then exceeds 1 MiB, the least recently used half
 * is deleted.
 */
package com.xiaomi.gamecenter.sdk.utils.imgLoader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.util.LruCache;

import cn.com.evteria.basetool.log.Logger;
import com.jakewharton.disklrucache.DiskLruCache;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * 图片缓存管理类
 */
public class ImgCacheManager {
    /**
     * Results of hasImgInCache.
     */
    static final int HAS_CACHE = 1;
    static final int NO_CACHE = -1;
    private static final String CACHE_PATH = "/Image_Cache";
    /**
     * Disk budget in bytes: 1024 * 1024 = 1,048,576. It is checked only when the journal is loaded
     * at init.
     */
    private static final long MAX_DISK_LENGTH = 1024 * 1024;
    private static volatile ImgCacheManager mInstance;

    /**
     * When false, memory is neither read nor written; the disk layer still works.
     */
    private boolean mCanUseMemoryCache;
    private LruCache<String, Bitmap> mMemoryCache;
    /**
     * Encoded key to last-use time in milliseconds as a decimal string. It is the in-memory copy
     * of the journal and the sole test of disk presence.
     */
    private Map<String, String> mKeyAndTime;
    private File mDiskCacheDir;
    /**
     * Null until initCacheJournal runs or refreshCacheJournal creates the File object.
     */
    private File mCacheJournal;
    private DiskLruCache mDiskCache;

    private ImgCacheManager() {
        mCanUseMemoryCache = true;
        mDiskCacheDir = null;
        mCacheJournal = null;
        mDiskCache = null;
    }

    public static ImgCacheManager getInstance() {
        // 双重检测锁  用来处理单列模式。
        if (mInstance == null) {
            synchronized (ImgCacheManager.class) {
                if (mInstance == null) {
                    mInstance = new ImgCacheManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 设置可否使用 memory Cache <br/>
     * 注： 默认可用，如果要禁止只有调用该函数 <br/>
     *
     * @param canUse 是否可以使用
     */
    public void canUseMemoryCache(boolean canUse) {
        mCanUseMemoryCache = canUse;
    }

    /**
     * init Memory and disk cache<br/>
     * <p>
     * 1.运行内存缓存采用LRUCache 算法<br/>
     * 2.硬盘缓存不采用DiskLRUCache 算法删除已存储的图片。自行维护已存储图片记录，在超出上限时删除一半<br/>
     *
     * @param context 上下文
     */
    void init(Context context, Handler handler) {
        Logger.debug(ImageLoader.TAG, "Cache start init");
        // The outcome is sent as an empty message, and ImageLoader flushes its queued runnables on
        // either code. Disk problems inside initDiskCache are only logged and still report
        // success.
        if (mInstance != null) {
            // 缓存初始化
            initMemoryCache();
            initDiskCache(context);
            handler.sendEmptyMessage(ImageLoader.MSG_INITSUCCESS);
            Logger.debug(ImageLoader.TAG, "Cache init success");
        } else {
            Logger.warn(ImageLoader.TAG, "Cache init failed");
            handler.sendEmptyMessage(ImageLoader.MSG_INITFAILED);
        }
    }

    /**
     * 查询 图片缓存信息
     *
     * @param imagePath 图片路径名（作为key）
     * @return @CacheStatus <br/>
     * HAS_CACHE : 有缓存    <br/>
     * NO_CACHE : 无缓存    <br/>
     */
    int hasImgInCache(String imagePath) {
        if (TextUtils.isEmpty(imagePath)) {
            return NO_CACHE;
        }

        // Memory is checked first. A disk hit is answered from the journal map without touching
        // the file.
        String encodeName = encodeImgCacheName(imagePath);
        if (hasImgInMemory(encodeName) || hasImgInDisk(encodeName)) {
            return HAS_CACHE;
        } else {
            return NO_CACHE;
        }
    }

    /**
     * 加载缓存规则 <br/>
     * 1、内存缓存开启 并 memory Cache有图片，加载memory Cache图片<br/>
     * 2、disk Cache有图片，加载disk Cache图片<br/>
     *
     * @param imagePath 图片路径名（作为key）
     * @return 缓存图片（bitmap）
     */
    Bitmap loadFromCache(String imagePath) {
        if (TextUtils.isEmpty(imagePath)) {
            return null;
        }
        String encodeName = encodeImgCacheName(imagePath);
        // Memory wins over disk. For a disk hit, the file is decoded and its journal time
        // refreshed; null comes back if the file cannot be decoded.
        if (hasImgInMemory(encodeName) && mCanUseMemoryCache) {
            return loadFromMemory(encodeName);
        } else if (hasImgInDisk(encodeName)) {
            return loadFromDisk(encodeName);
        } else {
            return null;
        }
    }

    /**
     * 更新 Cache <br/>
     * 1、内存缓存开启，添加到 memory Cache 中 <br/>
     * 2、如需添加到 disk Cache <br/> 注：DiskCache 已经存在相应图片，会覆盖之前图片，记录时间更新 <br/>
     *
     * @param imagePath 图片路径名（作为key）
     * @param bitmap    需添加的图片
     * @param isAdd2Disk 是否需要添加到本地缓存
     */
    void updateCache(String imagePath, Bitmap bitmap, boolean isAdd2Disk) {
        if (TextUtils.isEmpty(imagePath)) {
            return;
        }

        String encodeName = encodeImgCacheName(imagePath);
        if (bitmap == null) {
            return;
        }
        // Memory is filled before disk. With isAdd2Disk false, the image lives only in memory and
        // is gone once evicted.
        if (mCanUseMemoryCache) {
            saveToMemory(encodeName, bitmap);
        }
        if (isAdd2Disk) {
            saveToDisk(encodeName, bitmap);
        }
    }

    /**
     * 清除 Cache <br/>
     * 1、内存缓存开启，清除 memory Cache <br/>
     */
    public void clearMemoryCache() {
        if (mMemoryCache == null) {
            return;
        }
        mMemoryCache.evictAll();
    }

    /**
     * 清除 Cache <br/>
     * 1、清除 disk Cache <br/>
     */
    public void clearDiskCache() {
        if (mDiskCacheDir == null || !mDiskCacheDir.exists()) {
            return;
        }
        // Deletes each file directly inside the directory, the journal included.
        File[] files = mDiskCacheDir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    /**
     * 内存缓存初始化
     */
    private void initMemoryCache() {
        // maxMemory() is in bytes, and dividing by 1024 makes the cache's unit KB, matching
        // sizeOf. Example: a 256 MB heap gives 262,144 KB and a capacity of 26,214 KB.
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        Logger.debug("MiGameImgLoader");
        mMemoryCache = new LruCache<String, Bitmap>(maxMemory / 10) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Size in KB, rounded down: a 500 x 500 ARGB_8888 bitmap has 2,000 row bytes, so
                // 2,000 * 500 / 1024 = 976. Bitmaps under 1 KB count as 0 and never push others
                // out.
                return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
            }
        };
    }

    /**
     * 硬盘缓存初始化
     */
    private void initDiskCache(Context context) {
        String path = getFileCachePath(context);
        if (TextUtils.isEmpty(path)) { // 二次判空
            Logger.error("MiGameImgLoader", "Cache file path null!!!");
            return;
        }
        // Cache files sit in <base>/Image_Cache.
        mDiskCacheDir = new File(path, CACHE_PATH);
        Logger.debug(ImageLoader.TAG, "Cache dir path:" + mDiskCacheDir.getPath());
        boolean isDir = mDiskCacheDir.exists();
        // The map is created even for a new directory, so disk lookups answer false instead of
        // meeting null.
        if (mKeyAndTime == null) {
            mKeyAndTime = new HashMap<>();
        }
        // A directory made just now has no journal to load, and no journal file is created for it
        // in this run. refreshCacheJournal then records times only in the map.
        if (!isDir) {
            isDir = mDiskCacheDir.mkdirs();
        } else {
            initCacheJournal();
        }
        // Without a directory the disk layer stays off, and loadFromDisk returns null.
        if (!isDir) {
            mDiskCacheDir = null;
            Logger.error("MiGameImgLoader", "Cache file creation failed !!!");
        }
    }

    private void initCacheJournal() {
        // A missing journal is created empty and the method returns, skipping validation and the
        // size check. If creation throws, the steps below still run.
        mCacheJournal = new File(mDiskCacheDir, "journal");
        if (!mCacheJournal.exists()) {
            try {
                mCacheJournal.createNewFile();
                return;
            } catch (IOException e) {
                e.printStackTrace();
                // 创建失败
            }
        }
        // 检测文件合法性
        List<String> list = new ArrayList<>();
        // File names in the directory, used to accept only journal keys that still have a file.
        String[] files = mDiskCacheDir.list();
        for (String s : files) {
            list.add(s);
        }
        if (mCacheJournal.exists()) {
            BufferedReader br = null;
            FileOutputStream fos = null;
            try {
                br = new BufferedReader(new FileReader(mCacheJournal));
                String temp;
                while ((temp = br.readLine()) != null) {
                    // Journal lines are "key & timestamp". Keys whose file no longer exists and
                    // lines cut short are dropped, and later lines for a key replace earlier ones.
                    String[] args = temp.split(" & ");
                    if (args.length == 2 && list.contains(args[0])) {
                        mKeyAndTime.put(args[0], args[1]);
                    }
                }
                // Rewriting truncates the journal to one line per surviving key. Example: the
                // lines "a & 100", "b & 200" and "a & 300" with no file b leave {a=300} and the
                // single line "a & 300".
                list.clear();
                fos = new FileOutputStream(mCacheJournal);
                StringBuffer input = new StringBuffer();
                Set<Map.Entry<String, String>> entries = mKeyAndTime.entrySet();
                for (Map.Entry<String, String> entry : entries) {
                    input.append(entry.getKey() + " & " + entry.getValue() + '\n');
                }
                fos.write(input.toString().getBytes());
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (br != null) {
                    try {
                        br.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // The total counts every file in the directory, the journal included, against
        // MAX_DISK_LENGTH.
        long size = 0;
        for (File file : mDiskCacheDir.listFiles()) {
            size += file.length();
        }
        Logger.debug(ImageLoader.TAG, "DiskCache size :" + size);
        if (size > MAX_DISK_LENGTH) {
            deleteDiskCache();
        }
    }

    /**
     * 判断MemoryCache 是否存在缓存<br/>
     *
     * @param imagePath 图片Key（经过Base64处理）
     * @return 是否存在
     */
    private boolean hasImgInMemory(String imagePath) {
        // LruCache.get also marks the entry as most recently used, so a check counts as a use.
        return mCanUseMemoryCache && (mMemoryCache != null) && (mMemoryCache.get(imagePath) != null);
    }

    /**
     * 从MemoryCache中加载图片<br/>
     *
     * @param imagePath 图片Key（经过Base64处理）
     * @return bitmap 没有为null
     */
    private Bitmap loadFromMemory(String imagePath) {
        if (mMemoryCache == null) {
            return null;
        }
        Logger.debug(ImageLoader.TAG, "Load from memory");
        return mMemoryCache.get(imagePath);
    }

    /**
     * 判断 DiskCache 是否存在缓存<br/>
     *
     * @param imagePath 图片Key（经过Base64处理）
     * @return 是否存在
     */
    private boolean hasImgInDisk(String imagePath) {
        // Trusts the journal map alone; the file itself is not checked.
        return mKeyAndTime != null && mKeyAndTime.containsKey(imagePath);
    }

    /**
     * 从 DiskCache 中加载图片<br/>
     *
     * @param imagePath 图片Key（经过Base64处理）
     * @return bitmap 没有为null
     */
    public Bitmap loadFromDisk(String imagePath) {
        if (mDiskCacheDir == null) {
            return null;
        }
        // The journal time is refreshed even when decoding returns null, so disk entries are
        // ordered by last use.
        File file = new File(mDiskCacheDir, imagePath);
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        Logger.debug(ImageLoader.TAG, "Load from disk");
        refreshCacheJournal(imagePath);
        return bitmap;
    }

    /**
     * 保存图片到 Memory Cache<br/>
     * 1.保存<br/>
     *
     * @param imagePath 图片Key（经过Base64处理）
     * @param bitmap    待添加图片
     */
    private void saveToMemory(String imagePath, Bitmap bitmap) {
        if (mMemoryCache == null || bitmap == null) {
            return;
        }
        mMemoryCache.put(imagePath, bitmap);
    }

    /**
     * 保存图片到 DiskCache<br/>
     * 1.保存<br/>
     *
     * @param imagePath 图片Key（经过Base64处理）
     * @param bitmap    待添加图片
     */
    private void saveToDisk(String imagePath, Bitmap bitmap) {
        // An existing file of that name is overwritten. The journal is updated only after the
        // write and flush succeed, so on an IOException a new key is not recorded and the image is
        // not found on disk.
        File file = new File(mDiskCacheDir, imagePath);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            refreshCacheJournal(imagePath);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 获取图片缓存文件路径<br/>
     * 1.若可用（存在内部SD卡）优先选择<br/>
     *
     * @return 图标缓存文件夹路径
     */
    private String getFileCachePath(Context context) {
        String cachePath = null;
        // External app files are used when external storage is mounted or not removable; otherwise
        // the internal files directory is used.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            File file = context.getExternalFilesDir(null);
            if (file != null) {
                cachePath = file.getPath();
            }
        } else {
            File file = context.getFilesDir();
            if (file != null) {
                cachePath = file.getPath();
            }
        }
        if (TextUtils.isEmpty(cachePath)) {
            // Fallback when neither directory yields a path.
            cachePath = "data/data/" + context.getPackageName() + "/cache/image_manager_disk_cache";
        }
        return cachePath;
    }

    /**
     * 硬盘缓存 图片 key 生成<br/>
     * 1. Base64(应对SD卡文件命名不支持URL字符串)<br/>
     *
     * @param url 图片下载链接
     * @return 图片key
     */
    private String encodeImgCacheName(String url) {
        // 返回值的字尾是一个换行符
        return new String(Base64.encode(url.getBytes(), Base64.URL_SAFE)).replace("\n", "");
    }

    /**
     * 刷新缓存记录<br/>
     *
     * @param key 编码后的图片名
     */
    private void refreshCacheJournal(String key) {
        // The map is updated before any file work, so the key counts as cached even when the
        // journal file is absent or the append fails.
        long time = System.currentTimeMillis();
        mKeyAndTime.put(key, String.valueOf(time));
        FileOutputStream fos = null;
        try {
            if (mCacheJournal == null) {
                mCacheJournal = new File(mDiskCacheDir, "journal");
            }
            if (!mCacheJournal.exists()) {
                return;
            }
            // Appends, so a key used several times has several lines; initCacheJournal keeps the
            // last one at the next start.
            fos = new FileOutputStream(mCacheJournal, true);
            fos.write((key + " & " + time + "\n").getBytes());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 超出上限删除策略 :优先删除未记录在 journal 中的文件，其次删除缓存时间最早的一半。<br/>
     */
    private void deleteDiskCache() {
        // Timestamps become unique TreeMap keys, so iteration runs oldest first.
        TreeMap<Long, String> diskCacheMap = new TreeMap<>();
        for (String file : mDiskCacheDir.list()) {
            // Files with no map entry, other than the journal, are removed first and are not
            // counted in the half.
            if (!("journal".equals(file)) && !mKeyAndTime.containsKey(file)) {
                File tempFile = new File(mDiskCacheDir, file);
                tempFile.delete();
            }
        }
        Set<Map.Entry<String, String>> set = mKeyAndTime.entrySet();
        for (Map.Entry<String, String> entry : set) {
            // Sorted by timestamp, oldest first; a timestamp already taken moves on by 1 ms, so
            // entries saved in the same millisecond are all kept.
            long time = Long.parseLong(entry.getValue());
            while (diskCacheMap.containsKey(time)) {
                time++;
            }
            diskCacheMap.put(time, entry.getKey());
        }
        LinkedList<String> tempList = new LinkedList<>();
        // Half of the recorded entries, rounded down, are deleted: 2 of 5, none of 1. Example:
        // times 10, 20, 20, 30, 40 become keys 10, 20, 21, 30, 40, and the entry at 10 and one at
        // 20 are deleted.
        int delta = diskCacheMap.size() / 2;
        Set<Long> key = diskCacheMap.keySet();
        for (Long k : key) {
            if (delta <= 0) {
                break;
            } else {
                delta--;
                tempList.add(diskCacheMap.get(k));
            }
        }
        diskCacheMap.clear();
        for (String s : tempList) {
            File file = new File(mDiskCacheDir, s);
            Logger.debug(ImageLoader.TAG, "Delete cache:" + s);
            file.delete();
            // Removed keys leave the map now. Their journal lines remain until the next load,
            // which skips them because the file is gone.
            mKeyAndTime.remove(s);
        }
        tempList.clear();
    }

    /**
     * Empty marker annotation named in the return doc of hasImgInCache.
     */
    public @interface CacheStatus {
    }
}
