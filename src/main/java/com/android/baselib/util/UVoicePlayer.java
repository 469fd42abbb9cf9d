/*
 * Plays one audio URL at a time through a lazily created singleton that owns a MediaPlayer and an
 * AudioManager, routing sound to the speaker or the earpiece. playUrl and playUrlOther set up the
 * player and call prepare(); playback starts in onPrepared, which notifies the PlayerInter
 * listener. onCompletion and stop release the player and put the audio mode back to MODE_NORMAL.
 * mUrl records the current URL, so calling playUrl again with the same URL stops playback instead
 * of restarting it.
 */
package com.android.baselib.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.text.TextUtils;

import com.android.baselib.UBaseApplication;

/**
 * 功能描述： 声音播放器
 */

public class UVoicePlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {

    private MediaPlayer mMediaPlayer;// 播放器
    private AudioManager mAudioManager;// 设置声音

    /**
     * Set to the URL being played, and reset to "" by stop and onCompletion, so after playback
     * ends the same URL can be played again.
     */
    private String mUrl;

    /**
     * Listener of the current request; a new request calls its onStop before replacing it.
     */
    private PlayerInter mPlayerInter;

    private UVoicePlayer() {
        super();
    }

    private static UVoicePlayer mInstance = null;

    /**
     * Double-checked locking, so only the first caller creates the instance.
     */
    public static UVoicePlayer getInstance() {
        if (null == mInstance) {
            synchronized (UVoicePlayer.class) {
                if (null == mInstance) {
                    mInstance = new UVoicePlayer();
                }
            }
        }
        return mInstance;
    }

    /**
     * stop() runs first and clears mUrl; playUrl sets mUrl only after this call, so the new URL is
     * not lost.
     */
    private void initPlayer(boolean isSpeakerPhoneOn) {
        try {
            stop();
            // 设置播放(监听)
            mMediaPlayer = new MediaPlayer();
            mAudioManager = ((AudioManager) UBaseApplication.getApplication().getSystemService(Context.AUDIO_SERVICE));
            setSpeakerPhoneOn(mMediaPlayer, mAudioManager, isSpeakerPhoneOn);

            mMediaPlayer.setOnPreparedListener(this);// 开始播放
            mMediaPlayer.setOnCompletionListener(this);// 播放结束
            mMediaPlayer.setOnErrorListener(this);// 播放失败
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 播放语音
     *
     * @param url
     * @param isSpeakerPhoneOn 是否使用扬声器
     */
    public void playUrl(String url, boolean isSpeakerPhoneOn, PlayerInter playerInter) {
        // A null or empty URL is ignored with no listener callback.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String lastUrl = mUrl;
        // Same URL as the one playing acts as a toggle: it stops and returns without notifying the
        // new listener.
        if (url.equals(lastUrl)) {
            stop();
            return;
        }
        if (mPlayerInter != null) {
            mPlayerInter.onStop();
        }
        // An existing player is reused with the routing it was created with, so isSpeakerPhoneOn
        // only applies when a fresh player is built here.
        if (mMediaPlayer == null) {
            initPlayer(isSpeakerPhoneOn);
        }

        mUrl = url;
        mPlayerInter = playerInter;

        try {
            // reset() returns a reused player to the idle state, which setDataSource requires;
            // prepare() blocks, and playback then begins in onPrepared.
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(url);
            mMediaPlayer.prepare();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 播放其他类型的音频
     */
    public void playUrlOther(String url, PlayerInter playerInter, boolean isSpeakerPhoneOn) {
        // Unlike playUrl, this always discards the current player and builds a new one with the
        // requested routing, and has no same-URL toggle.
        try {
            stop();// 释放播放器，为其他地方使用音频做准备
            if (mMediaPlayer != null) {
                mMediaPlayer.release();
            }
            mMediaPlayer = new MediaPlayer();
            mAudioManager = ((AudioManager) UBaseApplication.getApplication().getSystemService(Context.AUDIO_SERVICE));
            if (isSpeakerPhoneOn) {
                setSpeakerPhoneOn(mMediaPlayer, mAudioManager, true);
            } else {
                setSpeakerPhoneOn(mMediaPlayer, mAudioManager, false);
            }
            mMediaPlayer.setOnPreparedListener(this);// 开始播放
            mMediaPlayer.setOnCompletionListener(this);// 播放结束
            mMediaPlayer.setOnErrorListener(this);// 播放失败
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The previous listener gets onStop even when the new URL turns out to be empty.
        if (mPlayerInter != null) {
            mPlayerInter.onStop();
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        mUrl = url;
        mPlayerInter = playerInter;

        // Fallback for the case where building the player in the try above threw before
        // assignment.
        if (mMediaPlayer == null) {
            initPlayer(false);
        }

        try {
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(url);
            mMediaPlayer.prepare();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 暂停
     */
    public void pause() {
        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
        }
    }

    /**
     * 播放
     */
    public void play() {
        if (mMediaPlayer != null) {
            mMediaPlayer.start();
        }
    }

    /**
     * 停止
     */
    public void stop() {
        // mUrl is always cleared, but the player is released only while it is playing; a paused
        // player is kept and later reused by playUrl. The audio mode is reset whenever an
        // AudioManager is held.
        mUrl = "";
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
            if (mPlayerInter != null) {
                mPlayerInter.onStop();
            }
        }
        if (mAudioManager != null) {
            mAudioManager.setMode(AudioManager.MODE_NORMAL);
            mAudioManager = null;
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();

        if (mPlayerInter != null) {
            mPlayerInter.onStart();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Releasing and nulling the player here makes the next playUrl build a new one through
        // initPlayer.
        mUrl = "";
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            if (mAudioManager != null) {
                mAudioManager.setMode(AudioManager.MODE_NORMAL);
            }
            mMediaPlayer = null;
            mAudioManager = null;
            if (mPlayerInter != null) {
                mPlayerInter.onCompletion();
            }
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // The listener receives onCompletion from the cleanup, then onError.
        onCompletion(mp);
        stop();

        if (mPlayerInter != null) {
            mPlayerInter.onError();
        }
        return false;
    }

    public interface PlayerInter {

        void onStart();

        void onCompletion();

        void onError();

        void onStop();
    }


    /**
     * 切换手机扬声器/听筒
     *
     * @param mediaPlayer
     * @param audioManager
     * @param on           true：扬声器     false：听筒
     */
    public void setSpeakerPhoneOn(MediaPlayer mediaPlayer, AudioManager audioManager, boolean on) {
        // Does nothing if either argument is null.
        if (mediaPlayer == null || audioManager == null) {
            return;
        }

        if (on) {
            // 使用扬声器播放
            audioManager.setSpeakerphoneOn(true);
            audioManager.setMode(AudioManager.MODE_NORMAL);
            // Writes back the current music volume, so the level itself is unchanged.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC), 0);
        } else {
            // Earpiece route: speakerphone off and the player switched to the voice-call stream.
            audioManager.setSpeakerphoneOn(false);
            audioManager.setMicrophoneMute(false);

            // 使用听筒播放
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);

            // API 21 and later use MODE_IN_COMMUNICATION, older versions MODE_IN_CALL; both set
            // the voice-call stream to its maximum volume.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL), 0);

            } else {
                audioManager.setMode(AudioManager.MODE_IN_CALL);
                audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL), 0);
            }
        }
    }
}
