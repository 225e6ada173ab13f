/*
 * Plays one audio source at a time through a shared MediaPlayer and measures clip lengths with a
 * second player, so measuring does not disturb playback. Callers get the singleton, call play with
 * a path and an optional completion listener, and later call stop or isPlaying. The listener is
 * kept so that stop can fire it too. The playback player resets itself on error, and the measuring
 * player is reset after every getDuration call so it can be reused.
 */
package com.melrivex.yjt.util;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

public class AudioPlayer {
    private static final String TAG = AudioPlayer.class.getSimpleName();
    private boolean paused;
    /**
     * Path of the last source that started; isPlaying compares against it.
     */
    private String currentUrl;
    private static AudioPlayer instance;
    private final MediaPlayer player = new MediaPlayer();
    /**
     * A separate player used only to prepare a source and read its duration.
     */
    private final MediaPlayer preparePlayer;
    private MediaPlayer.OnCompletionListener completionListener;

    private AudioPlayer() {
        preparePlayer = new MediaPlayer();
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                // Reset puts the player back in the idle state so the next play can set a new
                // source. Returning false lets MediaPlayer also call the completion listener.
                player.reset();
                return false;
            }
        });
    }

    public static AudioPlayer getInstance() {
        if (instance == null) {
            instance = new AudioPlayer();
            synchronized (AudioPlayer.class) {
                if (instance == null) {
                    instance = new AudioPlayer();
                }
            }
        }
        return instance;
    }

    /**
     * synchronized because preparePlayer is shared. The milliseconds are rounded up to whole
     * seconds: 61001 ms gives 62 and 60000 ms gives 60. Any failure returns 0.
     */
    public synchronized int getDuration(String path) {
        try {
            preparePlayer.setDataSource(path);
            preparePlayer.prepare();
        } catch (IllegalArgumentException | SecurityException | IllegalStateException | IOException e) {
            Logger.error(TAG, e.getMessage());
            preparePlayer.reset();
            return 0;
        }
        int duration = (int) Math.ceil(preparePlayer.getDuration() / 1000.0);
        // Reset before returning so the next setDataSource is allowed.
        preparePlayer.reset();
        return duration;
    }

    public synchronized void play(String path, MediaPlayer.OnCompletionListener completionListener) {
        this.completionListener = completionListener;
        if (player != null) {
            // setDataSource is legal only from the idle state; reset also stops whatever was
            // playing.
            player.reset();
            try {
                // 播放音乐：
                player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                player.setOnCompletionListener(completionListener);
                player.setDataSource(path);
                player.prepare();
                // Recorded only after start succeeds, so a path that fails to play is never
                // stored.
                player.start();
                currentUrl = path;
            } catch (Exception e) {
                Logger.error(TAG, e.getMessage());
                player.reset();
                if (completionListener != null) {
                    completionListener.onCompletion(player);
                }
            }
        }
    }

    /**
     * Fires the stored listener before stopping, so a manual stop looks like a completion to
     * callers. With nothing playing or paused it does nothing.
     */
    public void stop() {
        if (player != null) {
            if (player.isPlaying() || paused) {
                if (completionListener != null) {
                    completionListener.onCompletion(player);
                }
                player.stop();
                paused = false;
            }
        }
    }

    public boolean isPlaying(String path) {
        return player != null && !StringUtils.isEmpty(path) && path.equals(currentUrl) && player.isPlaying();
    }
}
