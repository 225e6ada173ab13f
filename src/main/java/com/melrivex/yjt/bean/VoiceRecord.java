package com.melrivex.yjt.bean;

/**
 * A voice clip: its length in seconds and its file path or URL, and whether it is playing.
 */
public class VoiceRecord {
	private int time;
	private String filePath;
	private boolean playing;
	public VoiceRecord(int time, String filePath) {
		this.time = time;
		this.filePath = filePath;
	}
	public int getTime() {
		return time;
	}
	public String getFilePath() {
		return filePath;
	}
	public boolean isPlaying() {
		return playing;
	}
	public void setPlaying(boolean playing) {
		this.playing = playing;
	}
}
