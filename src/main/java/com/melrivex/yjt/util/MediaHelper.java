/*
 * Plays audio files on one shared MediaPlayer and measures clip lengths on a second one, so
 * probing a duration does not disturb playback. The single instance keeps the file last started,
 * the listener given to playSound and a pause flag. Pause and resume toggle that flag, and stop
 * reads it so it can also halt a paused clip, firing the listener before stopping.
 */
package com.melrivex.yjt.util;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

public class MediaHelper {
	private static final String TAG = MediaHelper.class.getSimpleName();
	private static MediaHelper instance;
	private final MediaPlayer mMediaPlayer = new MediaPlayer();
	private final MediaPlayer mMediaPlayerExt = new MediaPlayer();
	private MediaPlayer.OnCompletionListener listener;
	private String curFile;
	/**
	 * Needed because isPlaying() is false both when paused and when stopped; only pause sets it.
	 */
	private boolean isPause;

	public static MediaHelper getInstance() {
		if(instance == null) {
			instance = new MediaHelper();
			synchronized (MediaHelper.class) {
				if(instance == null) {
					instance = new MediaHelper();
				}
			}
		}
		return instance;
	}

	private MediaHelper() {
		mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Reset returns the player to idle after an error; returning false makes the
                // framework also call the completion listener.
                mMediaPlayer.reset();
                return false;
            }
        });
	}

	public synchronized int getDuration(String filePath) {
		try {
			mMediaPlayerExt.setDataSource(filePath);
			mMediaPlayerExt.prepare();
		} catch (IllegalArgumentException | SecurityException | IllegalStateException | IOException e) {
			Logger.error(TAG, e.getMessage());
			mMediaPlayerExt.reset();
			return 0;
		}
        int duration = mMediaPlayerExt.getDuration();
        // Rounds milliseconds up to whole seconds, e.g. 1500 ms gives 2 and 1000 ms gives 1; the
        // failure path above gives 0.
        int seconds = (int) Math.ceil(duration / 1000.0);
        mMediaPlayerExt.reset();
        return seconds;
	}

	public synchronized void playSound(String filePath, MediaPlayer.OnCompletionListener onCompletionListener) {
		this.listener = onCompletionListener;
		if (mMediaPlayer == null) {
            return;
        }
        // Reset first, because a data source can only be set on an idle player, whatever state the
        // previous clip left it in.
        mMediaPlayer.reset();
        try {
        	mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        	mMediaPlayer.setOnCompletionListener(onCompletionListener);
            mMediaPlayer.setDataSource(filePath);
            mMediaPlayer.prepare();
            mMediaPlayer.start();
            // Recorded only after start succeeds; on any failure the exception is swallowed and
            // the previous file stays current for isPlaying.
            this.curFile = filePath;
        } catch (Exception e) {}
	}

	public boolean isPlaying(String filePath) {
		return mMediaPlayer != null && !StringUtils.isBlank(filePath) && filePath.equals(curFile) && mMediaPlayer.isPlaying();
	}

	public void stop() {
		if (mMediaPlayer != null && (mMediaPlayer.isPlaying() || isPause)) {
			if(listener != null) listener.onCompletion(mMediaPlayer);
			mMediaPlayer.stop();
			isPause = false;
		}
	}

	public void pause() {
		if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
			mMediaPlayer.pause();
			isPause = true;
		}
	}

	public void resume() {
		if (mMediaPlayer != null && isPause) {
			mMediaPlayer.start();
			isPause = false;
		}
	}

	public void release() {
		if (mMediaPlayer != null) {
			mMediaPlayer.release();
		}
		if (mMediaPlayerExt != null) {
			mMediaPlayerExt.release();
		}
	}
}
