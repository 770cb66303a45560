/*
 * A FrameLayout that plays a reward ad's local video or, when no video file exists, shows a still
 * image with a timed countdown. setAdInfo chooses between the two modes. The MediaPlayer callbacks
 * and the self-reposting progressRunnable then send events to every registered VideoAdListener and
 * analytics through an EventTracker. A ContentObserver on system settings watches whether the
 * music stream volume is zero and reports mute changes. Register listeners before setAdInfo so
 * they get the start events, and make release the last call, since it nulls the listener list that
 * every callback loops over.
 */
package com.miui.zeus.mimo.sdk.video;

import sdk.core.impl.common.thread.ThreadPool;

import android.content.Context;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.miui.zeus.mimo.sdk.server.api.AdInfo;
import com.miui.zeus.mimo.sdk.tracker.EventTracker;
import com.miui.zeus.mimo.sdk.utils.Logger;
import com.miui.zeus.mimo.sdk.utils.ResourceUtils;
import com.miui.zeus.mimo.sdk.utils.analytics.AnalyticsEvent;
import com.miui.zeus.mimo.sdk.video.reward.RewardViewController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoAdView extends FrameLayout {
    public static final String TAG = "VideoAdView";

    /**
     * Set by setAdInfo; trackEvent passes it with every event, so anything tracked earlier carries
     * null.
     */
    public AdInfo adInfo;
    /**
     * Overwritten during construction by initMuteState, so the true default is never what callers
     * see.
     */
    public boolean muted = true;
    public Context context;
    public TextureVideoView videoView;
    public ImageView backgroundImage;
    /**
     * True from onPrepared until completion or an error; errorListener uses it to tell a load
     * failure from a playback failure, and the video branch of progressRunnable only reposts
     * itself while it is true.
     */
    public boolean isVideoPlaying;
    public RewardViewController rewardController;
    public FrameLayout mediaContainer;
    public List<VideoAdListener> listeners = new ArrayList<>();
    public AudioManager audioManager;
    public VolumeObserver volumeObserver;
    /**
     * Music stream volume captured at construction; when it was zero, setMute changes the system
     * volume itself, not just the player's.
     */
    public int initialVolume = -1;
    public EventTracker eventTracker;
    /**
     * Set when the local video path is empty or the file is missing; nothing resets it, so a view
     * stays in picture mode once switched.
     */
    public boolean noVideo = false;
    // 0 = landscape layout, 1 = portrait layout
    public int orientation = 1;

    /**
     * One-shot flags so each quartile event is tracked at most once per view.
     */
    public boolean quarter1Reported;
    public boolean quarter2Reported;
    public boolean quarter3Reported;
    
    /**
     * Picture-mode countdown state in milliseconds; the video branch reads duration from the
     * player into a local variable instead.
     */
    public int duration;
    public int position;

    public VideoAdView(Context context) {
        this(context, null);
    }

    public VideoAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Order matters: mediaContainer must be found before the reward controller gets it, and
     * initialVolume must be read before initMuteState uses it.
     */
    private void init(Context context) {
        this.context = context;
        View mainView = LayoutInflater.from(context).inflate(ResourceUtils.getLayoutId("mimo_reward_view_video_ad"), this);
        videoView = mainView.findViewById(ResourceUtils.getId("mimo_reward_view_video"));
        backgroundImage = mainView.findViewById(ResourceUtils.getId("mimo_reward_view_background_image"));

        mediaContainer = mainView.findViewById(ResourceUtils.getId("mimo_reward_media_container"));
        initRewardController();

        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        volumeObserver = new VolumeObserver(new Handler());
        // notifyForDescendants is true on the whole Settings.System URI, so any system setting
        // change triggers onChange, which re-reads the stream volume.
        this.context.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, volumeObserver);

        videoView.setOnCompletionListener(completionListener);
        videoView.setOnPreparedListener(preparedListener);
        videoView.setOnErrorListener(errorListener);
        eventTracker = new EventTracker<AdInfo>(this.context, "mimosdk_adfeedback");

        initialVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        initMuteState();
    }

    private void trackEvent(AnalyticsEvent event) {
        eventTracker.track(event, adInfo);
    }

    private void initMuteState() {
        // Starts muted only when the device's music volume was zero when the view was built.
        muted = initialVolume == 0;
        rewardController.setMuted(muted);
    }

    private void initRewardController() {
        rewardController = new RewardViewController(getContext(), this);
        rewardController.setMediaContainer(mediaContainer);
    }

    public MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            // Clearing the flag stops the progress loop at its next run.
            isVideoPlaying = false;
            for (VideoAdListener item : listeners) {
                item.onVideoComplete();
            }
            trackEvent(AnalyticsEvent.VIDEO_FINISH);
        }
    };

    public MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
            isVideoPlaying = true;
            videoView.start();
            // Removing before posting keeps a single progress loop alive even if prepare fires
            // again.
            removeCallbacks(progressRunnable);
            post(progressRunnable);
            for (VideoAdListener item : listeners) {
                item.onVideoStart();
            }
            trackEvent(AnalyticsEvent.VIDEO_START);
        }
    };

    public MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            Logger.error(TAG, "play error what=" + what + ",extra=" + extra);
            if (!isVideoPlaying) {
                for (VideoAdListener item : listeners) {
                    item.onVideoLoadError();
                }
            } else {
                isVideoPlaying = false;
                for (VideoAdListener item : listeners) {
                    item.onVideoError();
                }
            }
            // Returning true marks the error handled, so MediaPlayer does not also call the
            // completion listener.
            return true;
        }
    };
    /**
     * Example for picture mode with duration 5000: runs report positions 0, 1000, through 5000 one
     * second apart, then position becomes 6000 and onPictureFinish plus PIC_FINISH follow right
     * after the 5000 report.
     */
    public Runnable progressRunnable = new Runnable() {

        @Override
        public void run() {
            // With noVideo set but position already past duration, control falls to the video
            // branch, where isVideoPlaying is false, so the run does nothing.
            if (noVideo && position <= duration){
                // 图片样式

                try{
                    for (VideoAdListener item : listeners){
                        item.onProgress(position, duration);
                    }
                } catch (Exception e){
                    Logger.error(TAG, "Query position exception", e);
                } finally {
                    position += 1000;
                    if (position <= duration){
                        postDelayed(progressRunnable, 1 * 1000);
                    } else {
                        for (VideoAdListener item : listeners){
                            item.onPictureFinish();
                        }
                        trackEvent(AnalyticsEvent.PIC_FINISH);
                    }
                }
            } else {
                // 视频样式

                if (isVideoPlaying && videoView != null) {
                    try {
                        if (videoView.isPlaying()){
                            int currentPosition = videoView.getCurrentPosition();
                            Logger.verbose(TAG, "Current position " + currentPosition);
                            int duration = videoView.getDuration();
                            // Percent of playback, for example 3000 of 12000 ms gives 25 and
                            // triggers the first quartile.
                            reportProgress((int) (currentPosition * 100f / duration));

                            for (VideoAdListener item : listeners){
                                item.onProgress(currentPosition, duration);
                            }
                        }
                    } catch (Exception e){
                        Logger.error(TAG, "Query position exception", e);
                    } finally {
                        // In finally, so the loop keeps ticking every 500 ms even if a position
                        // query throws.
                        postDelayed(progressRunnable, 500);
                    }
                }
            }
        }
    };

    /**
     * The else-if chain sends at most one event per call; if progress jumps from 10 to 80, Q1 is
     * sent now, Q2 on the next 500 ms tick and Q3 on the one after.
     */
    private void reportProgress(int progress) {
        AnalyticsEvent event = null;
        if (progress >= 25 && !quarter1Reported) {
            quarter1Reported = true;
            event = AnalyticsEvent.VIDEO_Q1;
        } else if (progress >= 50 && !quarter2Reported) {
            quarter2Reported = true;
            event = AnalyticsEvent.VIDEO_Q2;
        } else if (progress >= 75 && !quarter3Reported) {
            quarter3Reported = true;
            event = AnalyticsEvent.VIDEO_Q3;
        }

        if (event == null) {
            return;
        }

        trackEvent(event);
    }

    public static VideoAdView createInstance(Context context, String videoPath, boolean volumeOn, Bitmap videoCover) {
        return null;
    }

    /**
     * Callbacks are removed even when nothing is playing, which also freezes the picture countdown
     * at its current position.
     */
    public void pause() {
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
            for (VideoAdListener item : listeners) {
                item.onVideoPause();
            }
        }
        removeCallbacks(progressRunnable);
    }

    /**
     * Value 0 fills the parent's height with wrapped width; any other value is treated as
     * portrait. The early return skips a relayout when unchanged, and the field starts at 1.
     */
    public void setOrientation(int orientation) {
        if (this.orientation == orientation) {
            return;
        }
        this.orientation = orientation;
        FrameLayout.LayoutParams layoutParams = (LayoutParams) videoView.getLayoutParams();
        if (orientation == 0) {
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        videoView.setLayoutParams(layoutParams);
    }

    /**
     * Reposting restarts the progress loop; in picture mode this continues the countdown from
     * where pause left position.
     */
    public void resume() {
        if (videoView != null) {
            videoView.resumePlayback();
            removeCallbacks(progressRunnable);
            post(progressRunnable);
        }
    }

    /**
     * Without an AudioManager it reports non-zero, so the observer treats the device as unmuted.
     */
    public boolean isVolumeZero() {
        if (audioManager == null) {
            return false;
        }
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        return currentVolume == 0;
    }

    public void release() {
        videoView.releasePlayer();
        removeCallbacks(progressRunnable);
        // The observer registered in init must be unregistered here, or the system keeps a
        // reference to this view.
        context.getContentResolver().unregisterContentObserver(volumeObserver);
        listeners = null;
    }

    /**
     * Picture mode starts the countdown from the current position, which is 0 on a fresh view.
     */
    public void setAdInfo(@NonNull AdInfo adInfo) {
        Logger.debug(TAG, "setAdInfo");
        this.adInfo = adInfo;

        File videoFile = null;
        if (!TextUtils.isEmpty(adInfo.getVideoLocalPath())){
            videoFile = new File(adInfo.getVideoLocalPath());
            if (!videoFile.exists()){
                noVideo = true;
            }
        } else{
            noVideo = true;
        }

        final String picUrl = adInfo.getImageLocalPath();
        if (picUrl != null) {
            // The poster is decoded on a ThreadPool executor, and the result is posted back to
            // backgroundImage so the view is only touched on its UI thread.
            ThreadPool.executor.execute(new Runnable() {
                @Override
                public void run() {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    final Bitmap videoPoster = BitmapFactory.decodeFile(picUrl, options);
                    // Decoded off the main thread; the view is set on it.
                    backgroundImage.post(new Runnable() {
                        @Override
                        public void run() {
                            backgroundImage.setImageBitmap(videoPoster);
                        }
                    });
                }
            });
        }

        if (noVideo){
            backgroundImage.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.GONE);

            // Without PicDisplayInfo the image shows for 5000 ms, giving six onProgress calls
            // before finishing.
            duration = adInfo.getPicDisplayInfo() == null ? 5 * 1000 : (int) adInfo.getPicDisplayInfo().durationMillis;

            for (VideoAdListener listener : listeners) {
                listener.onPictureStart();
            }

            trackEvent(AnalyticsEvent.PIC_START);

            removeCallbacks(progressRunnable);
            post(progressRunnable);

            return;
        }

        // Playback does not start here; preparedListener starts it once the player reports it is
        // prepared.
        videoView.setShouldRequestAudioFocus(false);
        videoView.setVideoPath(videoFile.getPath());
    }

    /**
     * When the device was silent at construction, unmuting raises the music stream to 30% of its
     * maximum, for example max 15 gives (int) 4.5 = 4, and muting sets it to 0. Listeners are not
     * notified here.
     */
    public void setMute(boolean mute) {
        if (initialVolume == 0) {
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int volume = mute ? 0 : (int) (maxVolume * 0.3);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        }

        muted = mute;
        videoView.setVolume(mute ? 0.0F : 1.0F);
    }

    public void setOnVideoAdListener(VideoAdListener listener) {
        // Duplicate registrations are ignored using equals, so each listener gets each callback
        // once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public interface VideoAdListener {
        void onVideoComplete();
        void onProgress(int position, int duration);
        void onPictureFinish();
        void onVideoStart();
        void onVideoError();
        void onAdEvent();
        void onVideoLoadError();
        void onPictureStart();
        void onMuteChanged(boolean mute);
        void onVideoPause();
    }

    /**
     * Notifies listeners only when the zero-volume state differs from the stored muted flag, then
     * stores the new state.
     */
    public class VolumeObserver extends ContentObserver {

        public VolumeObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            boolean newMuted = isVolumeZero();
            if (muted != isVolumeZero()){
                muted = newMuted;
                for (VideoAdListener videoAdListener : listeners) {
                    videoAdListener.onMuteChanged(newMuted);
                }
            }
        }

    }
 }
