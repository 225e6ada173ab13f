/*
 * Stand-in for the media.video.player library's VideoPlayer (not served by a registry). Written
 * from QuestionDetailActivity: a frame that plays its URL in Android's VideoView once started;
 * one video plays at a time. releaseAllVideos() stops the playing one; backPress() stops it too
 * and says so, so that a back press first closes the video.
 */
package media.video.player;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.VideoView;

import java.util.LinkedHashMap;

public class VideoPlayer extends FrameLayout {

    private static VideoPlayer sCurrent;

    protected LinkedHashMap<String, String> urlMap;
    protected int currentUrlMapIndex;
    private VideoView videoView;

    public VideoPlayer(Context context) {
        this(context, null);
    }

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * urlMap holds the video's URLs by name; defaultUrlMapIndex picks the one to play. screen and
     * objects (a title first) describe how it is shown.
     */
    public void setUp(LinkedHashMap<String, String> urlMap, int defaultUrlMapIndex, int screen, Object... objects) {
        this.urlMap = urlMap;
        this.currentUrlMapIndex = defaultUrlMapIndex;
    }

    /** Plays this player's URL, stopping any other video first. */
    protected void startVideo() {
        String url = urlMap.values().toArray(new String[0])[currentUrlMapIndex];
        if (sCurrent != null && sCurrent != this) {
            sCurrent.release();
        }
        sCurrent = this;
        if (videoView == null) {
            videoView = new VideoView(getContext());
            addView(videoView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        }
        onStateChanged(true);
        videoView.setVideoURI(Uri.parse(url));
        videoView.setOnCompletionListener(mp -> release());
        videoView.setOnErrorListener((mp, what, extra) -> {
            release();
            return true;
        });
        videoView.start();
    }

    /** Stops playback and shows the player as before it started. */
    protected void release() {
        if (videoView != null) {
            videoView.stopPlayback();
            removeView(videoView);
            videoView = null;
        }
        if (sCurrent == this) {
            sCurrent = null;
        }
        onStateChanged(false);
    }

    protected boolean isPlaying() {
        return videoView != null;
    }

    /** Called when playback starts (true) or ends (false). */
    protected void onStateChanged(boolean playing) {
    }

    public static void releaseAllVideos() {
        if (sCurrent != null) {
            sCurrent.release();
        }
    }

    /** True when a video was playing; it is stopped, and the back press is used up. */
    public static boolean backPress() {
        boolean playing = sCurrent != null;
        releaseAllVideos();
        return playing;
    }
}
