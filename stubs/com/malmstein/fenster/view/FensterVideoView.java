/*
 * Stand-in for the Fenster video view (not served here), built on android.widget.VideoView.
 * setVideo loads a URL or file and seeks; completion sets the completed flag.
 */
package com.malmstein.fenster.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;

public class FensterVideoView extends VideoView {
    private boolean completed;

    public FensterVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideo(String url, int seekInSeconds) {
        setVideoPath(url);
        if (seekInSeconds > 0) {
            seekTo(seekInSeconds * 1000);
        }
    }

    @Override
    public void setOnCompletionListener(final MediaPlayer.OnCompletionListener listener) {
        super.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                completed = true;
                listener.onCompletion(mediaPlayer);
            }
        });
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setIsCompleted(boolean completed) {
        this.completed = completed;
    }
}
