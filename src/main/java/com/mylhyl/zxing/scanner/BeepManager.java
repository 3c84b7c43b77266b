/*
 * Plays a short clip from a raw resource after a scan, through one MediaPlayer that updatePlayer
 * creates lazily and close releases. Sound is on only when the ringer is in normal mode and a
 * positive resource id is set. A player error other than server-died releases the player and runs
 * updatePlayer again to rebuild it. Player access goes through synchronized methods, including the
 * error callback.
 */
package com.mylhyl.zxing.scanner;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;

import java.io.Closeable;
import java.io.IOException;

final class BeepManager implements MediaPlayer.OnErrorListener, Closeable {
    private final Context context;
    private boolean vibrateEnabled;
    private MediaPlayer mediaPlayer;
    private int beepResId;
    private boolean beepEnabled;//是否启用哗哗声

    /**
     * An id of 0 keeps the beep off, since updatePlayer needs an id above zero.
     */
    BeepManager(Context context) {
        this(context, 0);
    }

    BeepManager(Context context, int beepResId) {
        this.context = context;
        this.mediaPlayer = null;
        setBeepResId(beepResId);
    }

    public void setBeepResId(int beepResId) {
        this.beepResId = beepResId;
        updatePlayer();
    }

    synchronized void updatePlayer() {
        // 如果声音是正常的，设置播放声音为true
        beepEnabled = isRingerNormal(context) && (beepResId > 0);
        // An existing player is kept as is, so a later setBeepResId does not swap the clip until
        // close has cleared the field.
        if (beepEnabled && mediaPlayer == null) {
            mediaPlayer = createMediaPlayer(context);
        }
        vibrateEnabled = false;//震动
    }

    @Override
    public synchronized void close() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    synchronized void playBeepAndVibrate() {
        // createMediaPlayer returns null when loading fails, so a null player just skips the
        // sound.
        if (beepEnabled && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrateEnabled) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(200L);
        }
    }

    private static boolean isRingerNormal(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
    }

    //发出声音
    private MediaPlayer createMediaPlayer(Context context) {
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            AssetFileDescriptor fileDescriptor = context.getResources().openRawResourceFd(beepResId);
            try {
                mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(),
                        fileDescriptor.getStartOffset(),
                        fileDescriptor.getLength());
            } finally {
                // The descriptor is closed once setDataSource has its offset and length, even if
                // that call throws.
                fileDescriptor.close();
            }
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setLooping(false);
            mediaPlayer.setVolume(0.1f, 0.1f);
            mediaPlayer.prepare();
            return mediaPlayer;
        } catch (IOException ioe) {
            mediaPlayer.release();
            return null;
        }
    }


    @Override
    public synchronized boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning true reports the error to MediaPlayer as handled.
        if (what != MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
            // possibly media player error, so release and recreate
            close();
            updatePlayer();
        }
        return true;
    }
}
