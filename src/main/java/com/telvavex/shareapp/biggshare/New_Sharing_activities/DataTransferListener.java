/*
 * Reports one item's transfer start, progress as current of max, and end.
 */
package com.telvavex.shareapp.biggshare.New_Sharing_activities;

public interface DataTransferListener {
    void onBegin(MediaItem item);
    void onProgress(MediaItem item, long current, long max);
    void onEnd(MediaItem item);
}
