/*
 * Lists recorded voice clips as rows with a duration label, a bar whose width grows with clip
 * length, a play animation and an optional delete button. Playback goes through the AudioPlayer
 * singleton, and each VoiceRecord's playing flag lets a rebound row restart its animation.
 * Replacing the list or recycling a row stops any playback. Play and delete taps are reported to
 * an optional OnRecordActionListener.
 */
package com.melrivex.yjt.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.melrivex.yjt.R;
import com.melrivex.yjt._Application;
import com.melrivex.yjt.bean.VoiceRecord;
import com.melrivex.yjt.util.AudioPlayer;

import java.util.List;

public class VoiceRecordAdapter extends ArrayAdapter<VoiceRecord> {

    private AudioPlayer audioPlayer = AudioPlayer.getInstance();
    private int maxWidth;
    private int minWidth;
    /**
     * The same list object handed to ArrayAdapter, so removals and replacements here change what
     * the adapter counts.
     */
    private List<VoiceRecord> records;
    private OnRecordActionListener listener;
    private boolean deleteEnabled;

    public void setRecords(List<VoiceRecord> records) {
        audioPlayer.stop();
        // The identity check matters, because clearing and refilling the very same list would
        // empty it before addAll copies from it.
        if (this.records != records) {
            this.records.clear();
            this.records.addAll(records);
        }
        this.notifyDataSetInvalidated();
    }

    public void setDeleteEnabled(boolean enabled) {
        deleteEnabled = enabled;
        this.notifyDataSetInvalidated();
    }

    public VoiceRecordAdapter(List<VoiceRecord> records, boolean enabled) {
        this(records, enabled, null);
    }

    public VoiceRecordAdapter(List<VoiceRecord> records, boolean enabled, OnRecordActionListener listener) {
        // The -1 resource is not inflated by getView, which inflates voice_record itself.
        super(_Application.getInstance(), -1, records);
        this.records = records;
        deleteEnabled = enabled;
        this.listener = listener;

        float width = _Application.getInstance().getScreenWidth();
        // Widths come from the application's screen width: on a 1080-pixel screen, maxWidth is 702
        // and minWidth is 216. A 30-second bar is then 216 + 702 / 60 * 30 = 567 pixels, and clips
        // over 60 seconds get 918.
        maxWidth = (int) (width * 0.65f);
        minWidth = (int) (width * 0.2f);
    }

    @NonNull
    @Override
    public View getView(final int position, View convertView, @NonNull ViewGroup parent) {
        final VoiceRecord record = records.get(position);

        final ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.voice_record, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.timeView = (TextView) convertView.findViewById(R.id.id_recorder_time);
            viewHolder.lengthView = convertView.findViewById(R.id.id_recorder_length);
            viewHolder.deleteButton = (ImageButton) convertView.findViewById(R.id.audio_record_delete_btn);
            viewHolder.animView = convertView.findViewById(R.id.id_recorder_anim);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            // Any reuse of a row stops playback, so a playing clip ends once scrolling recycles a
            // row.
            audioPlayer.stop();
        }

        final int time = record.getTime();

        viewHolder.timeView.setText(time + "\"");
        viewHolder.lengthView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(final View v)
            {
                // Tapping the clip that is already playing only stops it, acting as a toggle.
                if (audioPlayer.isPlaying(record.getFilePath())) {
                    audioPlayer.stop();
                    return;
                }

                // Stopping first ends any other clip before this one starts. The completion
                // callback then resets this row's icon and the record's flag.
                audioPlayer.stop();
                viewHolder.animView.setBackgroundResource(R.drawable.play_anim);

                AnimationDrawable animationDrawable = (AnimationDrawable) viewHolder.animView.getBackground();
                animationDrawable.start();
                record.setPlaying(true);

                audioPlayer.play(record.getFilePath(), new MediaPlayer.OnCompletionListener()
                {
                    @Override
                    public void onCompletion(MediaPlayer mp)
                    {
                        viewHolder.animView.setBackgroundResource(R.mipmap.adj);
                        record.setPlaying(false);
                    }
                });

                if (listener != null) {
                    listener.onPlayClick(v, position);
                }
            }
        });

        if (record.isPlaying()) {
            viewHolder.animView.setBackgroundResource(R.drawable.play_anim);

            AnimationDrawable animationDrawable = (AnimationDrawable) viewHolder.animView.getBackground();
            animationDrawable.start();
        } else {
            viewHolder.animView.setBackgroundResource(R.mipmap.adj);
        }

        // Bar width grows with the record length, capped at 60 seconds
        viewHolder.lengthView.getLayoutParams().width = (int) (minWidth + maxWidth / 60f * (time > 60 ? 60 : time));

        if (deleteEnabled) {
            viewHolder.deleteButton.setVisibility(View.VISIBLE);
            viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The removed index is the position captured at bind time. The listener is
                    // told after removal, and notifyDataSetChanged redraws the rows so their
                    // captured positions match the new list.
                    records.remove(position);
                    if (listener != null) {
                        listener.onDeleteClick(v, position);
                    }
                    notifyDataSetChanged();
                }
            });
        } else {
            viewHolder.deleteButton.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Callbacks for play and delete taps; both receive the tapped view and the row position.
     */
    public interface OnRecordActionListener {
        public void onPlayClick(View v, int position);
        public void onDeleteClick(View v, int position);
    }

    private class ViewHolder
    {
        TextView timeView;
        View lengthView;
        ImageButton deleteButton;
        View animView;
    }
}
