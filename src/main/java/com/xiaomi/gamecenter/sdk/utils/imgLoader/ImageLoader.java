/*
 * Hands out numbered load tasks and routes their results back to views. The first from() call
 * initialises the loader: it creates the task map, a handler on the calling thread's looper, and
 * posts the cache initialisation to that handler. Tasks register their view through callSetImgView
 * and submit a runnable through callLoad. Runnables wait in a queue until the cache reports its
 * init result, then go to the thread pool. Results come back as handler messages keyed by task
 * number in arg1, where the task's view is updated and the task and its view mapping are dropped.
 */
package com.xiaomi.gamecenter.sdk.utils.imgLoader;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.widget.ImageView;

import cn.com.evteria.basetool.log.Logger;

import com.xiaomi.gamecenter.sdk.entry.Image;
import com.xiaomi.gamecenter.sdk.utils.HyBaseUtils;

import java.util.LinkedList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * ImageLoader
 */
public class ImageLoader implements ICallMethodListener {
    /**
     * Values of Message.what: the two init codes are sent by ImgCacheManager.init, and the two
     * load codes are handled per task in the handler.
     */
    static final int MSG_INITFAILED = -1;
    static final int MSG_INITSUCCESS = 0;
    static final int MSG_LOADSUCCESS = 1;
    static final int MSG_LOADFAILED = 2;
    static final String TAG = "MiGameImgLoader";
    private static volatile ImageLoader mInstance;
    private ExecutorService mThreadPool; // 线程池
    private volatile boolean isInit = false;
    private volatile boolean isCacheInitFinished = false;
    private boolean isCacheInitSuccess = false;
    private String mUrl;
    /**
     * Task number to task; an entry lives from from() until the handler processes that task's load
     * result.
     */
    private ConcurrentHashMap<Integer, ImgLoadTask> mTaskMap; // 任务Map
    /**
     * Each view maps to the newest task that claimed it, so an older task for the same view can be
     * cut off.
     */
    private ConcurrentHashMap<ImageView, Integer> mTaskImgViewMap; // 任务Map
    private AtomicInteger mCountNum; // 来源图片任务计数
    private Handler mHandler;
    /**
     * Runnables submitted before the cache finished initialising; created on first need.
     */
    private LinkedList<ImgLoaderRunnable> mRunnableQueue;
    private int mDefaultImgResId = -1; // 默认图片

    private ImageLoader() {
    }

    public static ImageLoader getInstance() {
        // 双重检测锁定  按理单线程下不会出现这种情况,保险验证
        if (mInstance == null) {
            synchronized (ImageLoader.class) {
                if (mInstance == null) {
                    mInstance = new ImageLoader();
                }
            }
        }
        return mInstance;
    }

    /**
     * 初始化
     *
     * @param context 上下文
     */
    private void init(final Context context) {
        // Marked at once and never reset, and from() checks this flag, so init runs only on the
        // first from() call.
        isInit = true;
        if (mTaskMap == null) {
            mCountNum = new AtomicInteger();
            mTaskMap = new ConcurrentHashMap<>();
            mCountNum.getAndSet(0);
        }
        mThreadPool = HyBaseUtils.getThreadPool();
        mTaskImgViewMap = new ConcurrentHashMap<>();
        // Handler() with no looper argument binds to the looper of the thread running init, so
        // results are applied to views on that thread.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                final int taskNum = msg.arg1;
                // Messages whose arg1 is not a live task number are dropped. Init messages carry
                // arg1 0 from sendEmptyMessage, so they pass this check only while task 0 is still
                // in the map.
                if (!mTaskMap.containsKey(taskNum)) {
                    return;
                }
                switch (msg.what) {
                    // Falls through: a successful init also needs the finished flag and the queue
                    // flush below.
                    case MSG_INITSUCCESS: //图片缓存初始化成功,直接进行初始化完成标记
                        isCacheInitSuccess = true;
                    case MSG_INITFAILED:
                        isCacheInitFinished = true;
                        if (mRunnableQueue != null) {
                            if (mThreadPool == null) {
                                mThreadPool = HyBaseUtils.getThreadPool();
                            }
                            for (ImgLoaderRunnable runnable : mRunnableQueue) {
                                // When the cache failed to initialise, each queued runnable is
                                // switched to network-only loading before it is submitted.
                                if (!isCacheInitSuccess) {
                                    runnable.onlyUseNetLoad();
                                }
                                mThreadPool.submit(runnable);
                            }
                        }
                        // arg1 of an init message is no task number: no task is finished here
                        return;
                    case MSG_LOADSUCCESS: // 图片加载成功
                        // A success message without a Bitmap in obj falls through to default and
                        // shows the default image instead.
                        if (msg.obj != null && msg.obj instanceof Bitmap) {
                            mTaskMap.get(taskNum).loadImg((Bitmap) msg.obj);
                            break;
                        }
                    default:
                        mTaskMap.get(taskNum).loadDefaultImg(); // 不为空，设置为默认图表
                        break;
                }
                // Only a task that still holds its view removes the mapping. A task whose view was
                // taken over has null here, so the newer task's mapping for that view stays.
                if (mTaskMap.get(taskNum).getImgView() != null) {
                    mTaskImgViewMap.remove(mTaskMap.get(taskNum).getImgView());
                }
                mTaskMap.remove(taskNum);
            }
        };
        // 图片缓存初始化
        mHandler.post(
                new Runnable() {
                    @Override
                    public void run() {
                        ImgCacheManager.getInstance().init(context.getApplicationContext(), mHandler);
                    }
                });
    }

    /**
     * 设置默认图片<br/>
     * 1 : 新设置对之后 from() 创建的任务生效<br/>
     * 2 : 单张图片可通过 setDefaultImg() 重新设置<br/>
     *
     * @param resId 资源ID
     * @return ImageLoader
     */
    public ImageLoader setDefaultImg(@IdRes int resId) {
        mDefaultImgResId = resId;
        return this;
    }

    /**
     * 加载图片总入口
     *
     * @param context 上下文
     * @param url     图片链接
     * @return ImgLoadTask
     */
    public ImgLoadTask from(final Context context, String url) {
        if (!isInit) {
            init(context);
        }
        mUrl = url;
        // The task number is the counter's current value, and the counter advances after the task
        // is stored: the first task gets 0, the next 1.
        ImgLoadTask task =
                new ImgLoadTask(mCountNum.get(), mUrl, this).setDefaultImg(mDefaultImgResId);
        mTaskMap.put(task.getTaskNum(), task);
        mCountNum.getAndIncrement();
        return task;
    }

    /**
     * 重载 加载图片总入口<br/>
     *
     * @param context 上下文
     * @param image   图片资源类
     * @return ImgLoadTask
     */
    public ImgLoadTask from(final Context context, Image image) {
        // Delegates with the image's path as the URL.
        return from(context, image.getImagePath());
    }

    /**
     * 调用 ImgView
     */
    @Override
    public void callSetImgView(int taskNum) {
        if (mTaskImgViewMap == null) {
            Logger.error(TAG, "ImgList is null!");
            return;
        }
        // If the view already belongs to an earlier task, that task loses its view so loadImg
        // ignores its late result, then the view maps to this task. Example: task 3 and then task
        // 5 set the same view; task 3's view is cleared and the view maps to 5.
        if (mTaskImgViewMap.containsKey(mTaskMap.get(taskNum).getImgView())) {
            mTaskMap.get(mTaskImgViewMap.get(mTaskMap.get(taskNum).getImgView())).removeImgView();
            mTaskImgViewMap.put(mTaskMap.get(taskNum).getImgView(), taskNum);
        } else {
            mTaskImgViewMap.put(mTaskMap.get(taskNum).getImgView(), taskNum);
        }
    }

    @Override
    public void callLoad(ImgLoaderRunnable runnable) {
        if (runnable == null) {
            return;
        }
        // The runnable gets the handler here so it can report results, and queued runnables
        // already carry it when they are flushed.
        runnable.setHandler(mHandler);
        // 添加加载任务
        if (isCacheInitFinished) {
            if (mThreadPool == null) {
                mThreadPool = HyBaseUtils.getThreadPool();
            }
            if (!isCacheInitSuccess) {
                runnable.onlyUseNetLoad();
            }
            mThreadPool.submit(runnable);
        } else {
            if (mRunnableQueue == null) {
                mRunnableQueue = new LinkedList<ImgLoaderRunnable>();
            }
            mRunnableQueue.add(runnable);
        }
    }
}
