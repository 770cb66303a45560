/*
 * Opens a MediaPlayer only when both a path (setVideoPath) and a surface
 * (onSurfaceTextureAvailable) are present, so whichever of the two arrives second triggers
 * openVideo. The player prepares asynchronously. Until its prepared callback sets mPrepared, start
 * and pause do nothing and the position and duration queries return 0. Playback begins only when
 * start or resumePlayback runs after that. Destroying the surface releases the player, and a new
 * surface reopens the same path.
 */
package com.miui.zeus.mimo.sdk.video;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import com.miui.zeus.mimo.sdk.utils.Logger;

/**
 * Plays one video file with MediaPlayer onto a TextureView. The player opens once both the path
 * and the view's surface are there, and is prepared asynchronously: the prepared listener starts it.
 */
public class TextureVideoView extends TextureView implements TextureView.SurfaceTextureListener {
    public static final String TAG = "TextureVideoView";

    private MediaPlayer mPlayer;
    /**
     * True only from the prepared callback until releasePlayer; every player call that needs a
     * prepared player checks it.
     */
    private boolean mPrepared;
    private Surface mSurface;
    private String mPath;
    private boolean mShouldRequestAudioFocus = true;
    /**
     * Kept here so a volume set before the player exists is applied when openVideo creates it.
     */
    private float mVolume = 1.0F;
    private MediaPlayer.OnCompletionListener mOnCompletionListener;
    private MediaPlayer.OnPreparedListener mOnPreparedListener;
    private MediaPlayer.OnErrorListener mOnErrorListener;

    public TextureVideoView(Context context) {
        this(context, null);
    }

    public TextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    public void setShouldRequestAudioFocus(boolean shouldRequestAudioFocus) {
        mShouldRequestAudioFocus = shouldRequestAudioFocus;
    }

    public void setVideoPath(String path) {
        mPath = path;
        openVideo();
    }

    private void openVideo() {
        if (mPath == null || mSurface == null) {
            return;
        }
        // Releasing first lets a second setVideoPath replace the running video, and clears
        // mPrepared for the new player.
        releasePlayer();
        if (mShouldRequestAudioFocus) {
            AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
            audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
        mPlayer = new MediaPlayer();
        mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Set before the outer listener runs, so that listener can call start and have it
                // take effect.
                mPrepared = true;
                if (mOnPreparedListener != null) {
                    mOnPreparedListener.onPrepared(mp);
                }
            }
        });
        // These listeners are read only at open time; setting one later does not reach the current
        // player.
        mPlayer.setOnCompletionListener(mOnCompletionListener);
        mPlayer.setOnErrorListener(mOnErrorListener);
        try {
            mPlayer.setSurface(mSurface);
            mPlayer.setDataSource(mPath);
            mPlayer.setVolume(mVolume, mVolume);
            mPlayer.prepareAsync();
        } catch (Exception e) {
            Logger.error(TAG, "Cannot open " + mPath, e);
            // A failed open is reported through the same error listener, as MEDIA_ERROR_UNKNOWN
            // with extra 0; mPlayer stays set but never becomes prepared.
            if (mOnErrorListener != null) {
                mOnErrorListener.onError(mPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    public void start() {
        if (mPrepared) {
            mPlayer.start();
        }
    }

    public boolean isPlaying() {
        return mPrepared && mPlayer.isPlaying();
    }

    public int getCurrentPosition() {
        return mPrepared ? mPlayer.getCurrentPosition() : 0;
    }

    public int getDuration() {
        return mPrepared ? mPlayer.getDuration() : 0;
    }

    public void pause() {
        if (isPlaying()) {
            mPlayer.pause();
        }
    }

    public void resumePlayback() {
        if (mPrepared && !mPlayer.isPlaying()) {
            mPlayer.start();
        }
    }

    public void releasePlayer() {
        if (mPlayer != null) {
            // Reset comes before release, and mPrepared is cleared along with the reference so the
            // guards see no player.
            mPlayer.reset();
            mPlayer.release();
            mPlayer = null;
            mPrepared = false;
        }
    }

    public void setVolume(float volume) {
        mVolume = volume;
        if (mPlayer != null) {
            mPlayer.setVolume(volume, volume);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        mSurface = new Surface(surfaceTexture);
        openVideo();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        releasePlayer();
        mSurface.release();
        mSurface = null;
        // Returning true lets the TextureView release the SurfaceTexture itself; mSurface is
        // nulled so openVideo waits for the next surface.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
