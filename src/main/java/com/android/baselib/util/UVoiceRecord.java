/*
 * Records microphone audio to an AMR-NB file in the app's external "voice" directory and reports
 * progress through RecorderInter. start() sets up a MediaRecorder, begins recording, and launches
 * two background threads that loop while mIsRecording is true. One thread reports elapsed seconds
 * and the other reports a scaled loudness level. stop() hands the finished file and its duration
 * to the listener or reports fail, while stopAndDelete() stops recording and removes the file.
 * Clearing mIsRecording is what ends both threads.
 */
package com.android.baselib.util;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * 功能描述：录音器
 */

public class UVoiceRecord {
    /**
     * Recreated by each start() and set to null once stopped and released.
     */
    MediaRecorder mRecorder;
    private RecorderInter mRecorderInter;
    /**
     * Shared with the two polling threads started in start(); they exit once it becomes false.
     */
    private boolean mIsRecording = false;
    private File mVoiceFile;
    private long mStartTime;
    private final String EXTENSION = "amr";
    private String mVoiceFilePath = null;
    private String mVoiceFileName = null;
    /**
     * Held weakly so the recorder does not keep the context alive; if it has been collected,
     * createFile throws and start() reports noPermission.
     */
    private WeakReference<Context> mContext;

    public UVoiceRecord(Context context, RecorderInter recorderInter) {
        this.mContext = new WeakReference<>(context);
        this.mRecorderInter = recorderInter;
    }

    /**
     * 开始录音
     *
     * @return
     */
    public String start() {
        // Stays null and is returned as such when setup fails.
        String path = null;
        mVoiceFile = null;
        try {
            // A recorder left from an earlier start is released before a new one is built.
            if (mRecorder != null) {
                mRecorder.release();
                mRecorder = null;
            }
            mRecorder = new MediaRecorder();
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mRecorder.setAudioChannels(1);
            // Mono at 8000 Hz, the sampling rate of AMR narrowband.
            mRecorder.setAudioSamplingRate(8000);
            mRecorder.setAudioEncodingBitRate(64);

            mVoiceFileName = getFileName();
            mVoiceFile = createFile();
            mVoiceFilePath = mVoiceFile.getAbsolutePath();
            mRecorder.setOutputFile(mVoiceFilePath);

            mRecorder.prepare();
            mIsRecording = true;
            mRecorder.start();
            // Wall-clock start in milliseconds, used by stop() to compute the duration.
            mStartTime = new Date().getTime();

            // 计算时间
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Reports whole seconds: 1 after the first second, 2 after the next. Because
                    // the flag is checked before sleeping, one more callback can arrive after
                    // recording stops.
                    int time = 0;
                    while (mIsRecording) {
                        SystemClock.sleep(1000);
                        time++;
                        mRecorderInter.duration(time);
                    }
                }
            }).start();
            // 声音大小
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        while (mIsRecording) {
                            int amplitude = mRecorder.getMaxAmplitude();
                            // Scales the peak since the previous poll, 0 to 32767, to 0 to 13 with
                            // integer division; for example 16384 gives 212992 / 32767 = 6, and
                            // 32767 gives 13.
                            int result = ((13 * amplitude) / 32767);
                            mRecorderInter.amplitude(result);
                            SystemClock.sleep(100);
                        }
                    } catch (Exception e) {
                        // When the recorder is released and nulled during stop, the next poll
                        // throws and the thread ends here.
                        e.printStackTrace();
                    }
                }
            }).start();

            if (mVoiceFile != null) {
                path = mVoiceFile.getAbsolutePath();
            }
        } catch (Exception e) {
            // Any setup failure, including a missing microphone permission, is reported as
            // noPermission, and the half-built recorder and file are discarded.
            e.printStackTrace();
            mRecorderInter.noPermission();
            stopAndDelete();
        }
        return path;
    }

    /**
     * 停止录音并删除文件
     */
    public void stopAndDelete() {
        // Without a recorder nothing happens, including leaving mIsRecording unchanged.
        if (mRecorder != null) {
            try {
                // stop() can throw if little or no audio was captured; catching it lets release
                // and file deletion still run.
                mRecorder.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                mRecorder.release();
                mRecorder = null;
                deleteFile(mVoiceFile);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mIsRecording = false;
        }
    }

    public void deleteFile(File file) {
        // Only an existing regular file is deleted, and null is ignored.
        if (file != null && file.exists() && file.isDirectory() == false) {
            file.delete();
        }
    }

    /**
     * 停止录音
     */
    public void stop() {
        try {
            if (mRecorder != null) {
                // Cleared first so both polling threads leave their loops.
                mIsRecording = false;
                try {
                    mRecorder.stop();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    mRecorder.release();
                    mRecorder = null;
                    mRecorderInter.fail();
                    return;
                }
                mRecorder.release();
                mRecorder = null;
                // A missing output file counts as a failed recording.
                if (mVoiceFile == null || !(mVoiceFile.exists() && mVoiceFile.isFile())) {
                    mRecorderInter.fail();
                    return;
                }
                // An empty file is deleted and reported as a failure rather than delivered.
                if (mVoiceFile != null && mVoiceFile.length() == 0) {
                    mVoiceFile.delete();
                    mRecorderInter.fail();
                    return;
                }
                long time = new Date().getTime() - mStartTime;
                // Truncates to whole seconds: 2999 ms gives 2.
                int duration = (int) time / 1000;

                mRecorderInter.stop(duration, mVoiceFilePath, mVoiceFileName, mVoiceFile);
            } else {
                mRecorderInter.fail();
            }
        } catch (Exception e) {
            // Any other error is reported as both noPermission and fail.
            e.printStackTrace();
            mRecorderInter.noPermission();
            mRecorderInter.fail();
        }
    }

    public boolean isRecording() {
        return mIsRecording;
    }

    public interface RecorderInter {

        /*
         * 录音结束
         */
        void stop(int duration, String filePath, String fileName, File file);

        /**
         * 录音时长
         */
        void duration(int time);

        /**
         * 录音的音量
         */
        void amplitude(int amplitude);

        /**
         * 录音失败
         */
        void fail();

        /**
         * 无录音权限
         */
        void noPermission();
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        // Releases the recorder if the object is collected while one is still held.
        if (mRecorder != null) {
            mRecorder.release();
        }
    }

    /**
     * 获取文件名字
     *
     * @return
     */
    private String getFileName() {
        // A random UUID plus ".amr", so each recording gets a new file name.
        return String.format(Locale.CHINESE, "%s.%s", UUID.randomUUID().toString(), EXTENSION);
    }

    /**
     * 创建文件
     *
     * @return
     */
    private File createFile() {
        // App-specific external directory named "voice"; mVoiceFileName must already be set, which
        // start() does just before calling this.
        File file = mContext.get().getExternalFilesDir("voice");
        return new File(file, mVoiceFileName);
    }
}
