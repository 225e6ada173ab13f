/*
 * Stand-in for the media.video.player library's VideoPlayerView (not served by a registry):
 * the standard player face of VideoPlayer, a thumbnail (thumbImageView, which the app loads) with
 * a play mark over it; a tap plays the video in place, a tap on the playing video stops it.
 */
package media.video.player;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class VideoPlayerView extends VideoPlayer {

    public ImageView thumbImageView;
    private final TextView startButton;

    public VideoPlayerView(Context context) {
        this(context, null);
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumbImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        startButton = new TextView(context);
        startButton.setText("▶");
        startButton.setTextSize(36);
        startButton.setTextColor(Color.WHITE);
        startButton.setShadowLayer(4, 0, 0, Color.BLACK);
        addView(startButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPlaying()) {
                    release();
                } else {
                    startVideo();
                }
            }
        });
    }

    @Override
    protected void onStateChanged(boolean playing) {
        thumbImageView.setVisibility(playing ? GONE : VISIBLE);
        startButton.setVisibility(playing ? GONE : VISIBLE);
    }
}
