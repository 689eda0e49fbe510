/*
 * A plain holder with package-visible fields; Music_History fills all three from one file in the
 * Music folder, taking size from File.length in bytes.
 */
package com.telvavex.shareapp.biggshare;

/**
 * A received music file: its name, path and size.
 */
public class Model_Audio {
    String audio_video_name, str_path;
    /**
     * It stays 0 until set.
     */
    long size;

    public String getAudio_video_name() {
        return audio_video_name;
    }

    public void setAudio_video_name(String audio_video_name) {
        this.audio_video_name = audio_video_name;
    }

    public String getStr_path() {
        return str_path;
    }

    public void setStr_path(String str_path) {
        this.str_path = str_path;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
