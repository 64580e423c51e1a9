/*
 * Captures microphone audio as raw 16 kHz mono 16-bit PCM into a fixed file on external storage
 * and plays it back. startRecord blocks its thread in a read loop until stopRecord, called from
 * another thread, clears the volatile isRecording flag. Meanwhile updateMicStatus re-posts itself
 * on mHandler every SPACE ms to report a loudness value to the listener. stopRecord also stores
 * the elapsed time from TimeUtil in timeDiff and fires onStop, and playRecord streams the saved
 * file back in the same format.
 */
package com.mivaren.jiuyanghealth.util;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AudioRecordUtils {

    /**
     * new Handler() binds to the Looper of the thread that builds this object, so it must be
     * created on a thread that has a Looper; the repeated volume polls run there.
     */
    private final Handler mHandler = new Handler();
    public OnAudioStatusUpdateListener audioStatusUpdateListener;

    /**
     * 文件存储
     */
    private File file;
    private String TAG = "AudioRecordUtils";

    public String filePath = "";
    private AudioRecord audioRecord;
    public float timeDiff = 0;

    /**
     * 是否开始录音
     */
    private volatile boolean isRecording = false;
    /**
     * 录音缓存大小
     */
    private int bufferSize = 0;

    private TimeUtil timeUtil = new TimeUtil();
    private String startDate;
    public AudioRecordUtils() {

    }

    public void startRecord() {
        filePath = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/jiuyanRecord.pcm";
        Log.i(TAG, "开始录音");
        int frequency = 16000;
        /**
         * 单声道
         */
        int channelConfiguration = AudioFormat.CHANNEL_CONFIGURATION_MONO;
        /**
         * 16位
         */
        int audioEncoding = AudioFormat.ENCODING_PCM_16BIT;
        /**
         * 生成PCM文件
         */
        file = new File(filePath);
        /**
         * 如果存在，就先删除再创建
         */
        Log.i(TAG, "生成文件");
        if (file.exists()) {
            file.delete();
        }

        Log.i(TAG, "删除文件");
        try {
            // A failure to create the file escapes as IllegalStateException before any recording
            // starts.
            file.createNewFile();
            Log.i(TAG, "创建文件");
        } catch (IOException e) {
            Log.i(TAG, "未能创建");
            throw new IllegalStateException("未能创建" + file.toString());
        }

        try {

            /**
             * 输出流
             */
            OutputStream os = new FileOutputStream(file);

            BufferedOutputStream bos = new BufferedOutputStream(os);

            DataOutputStream dos = new DataOutputStream(bos);

            /**
             * 设置缓存
             */
            bufferSize = AudioRecord.getMinBufferSize(frequency,
                    channelConfiguration, audioEncoding)*16;

            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
                    frequency, channelConfiguration, audioEncoding, bufferSize);

            byte[] buffer = new byte[bufferSize];

            audioRecord.startRecording();
            Log.i(TAG, "开始录音");
            startDate = timeUtil.getNowTime();

            /**
             * 是否开始录音
             */
            isRecording = true;
            // The first poll runs on this thread before the loop starts; later polls run from
            // mHandler every SPACE ms.
            updateMicStatus() ;

            while (isRecording) {

                // read returns the number of bytes filled, so only that many are written; a
                // negative error code writes nothing and the loop keeps trying.
                int bufferReadResult = audioRecord.read(buffer, 0, bufferSize);

                for (int i = 0; i < bufferReadResult; i++) {
                    dos.write(buffer[i]);
                }

            }

            // stop and close run only when the loop ends normally, while release in finally frees
            // the recorder even after a failure.
            audioRecord.stop();

            dos.close();

        } catch (Throwable t) {
            Log.e(TAG, "录音失败");
        } finally {
            if (audioRecord != null) {
                audioRecord.release();
            }
        }
    }

    public void stopRecord() {
        try {
            timeDiff = timeUtil.getTimeDifference(startDate,timeUtil.getNowTime());
            // The flag is cleared before onStop is called, so recording stops even when no
            // listener is set and that call throws inside the ignored try.
            isRecording = false;
            audioStatusUpdateListener.onStop();
        } catch (Exception e) {
        }
    }
    public void playRecord() {

        if (file != null) {
            // Get the length of music.
            int musicLength = (int) (file.length());

            // The whole file is loaded into one array sized by its length, then read one byte at a
            // time until available() reports nothing left.
            byte[] music = new byte[musicLength];

            try {

                /**
                 * 输入流,读文件
                 */
                InputStream is = new FileInputStream(file);

                BufferedInputStream bis = new BufferedInputStream(is);

                DataInputStream dis = new DataInputStream(bis);

                int i = 0;

                while (dis.available() > 0) {

                    music[i] = dis.readByte();

                    i++;

                }

                dis.close();

                // The format must match startRecord: 16000 Hz, mono, 16-bit. The track buffer
                // equals the file length, and in stream mode write blocks until the data is
                // queued.
                AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC,
                        16000, AudioFormat.CHANNEL_CONFIGURATION_MONO,
                        AudioFormat.ENCODING_PCM_16BIT, musicLength,
                        AudioTrack.MODE_STREAM);

                track.play();

                track.write(music, 0, musicLength);

                track.stop();

            } catch (Throwable t) {

                Log.e(TAG, "播放失败");

            }

        }

    }
    // 获取声音大小
    private int SPACE = 100;// 间隔取样时间

    private Runnable mUpdateMicStatusTimer = new Runnable() {
        public void run() {
            updateMicStatus();
        }
    };

    private void updateMicStatus() {
        if (isRecording) {

                byte[] buffer = new byte[bufferSize];
                int r = audioRecord.read(buffer,0,bufferSize);
                long v = 0;
                // 将buffer内容取出，进行平方和运算
                for (int i = 0; i < buffer.length; i++) {
                    // Each raw byte is squared on its own rather than as part of a 16-bit sample;
                    // bytes past r stay 0 from the fresh array and add nothing.
                    v += buffer[i] * buffer[i];
                }
                // 平方和除以读取的数据长度，得到音量大小。
                double volume = 0;
                if (r>0)
                    volume = 10 * Math.log10(v / (double) r);
                if (audioStatusUpdateListener !=null){
                    audioStatusUpdateListener.onUpdate(volume);
                }
            // Rescheduling happens only while isRecording is true, so polling stops by itself
            // after stopRecord.
            mHandler.postDelayed(mUpdateMicStatusTimer, SPACE);
        }
    }

    /**
     * onUpdate receives the value computed in updateMicStatus, and onStop is fired from
     * stopRecord.
     */
    public interface OnAudioStatusUpdateListener {
        public void onUpdate(double db);

        public void onStop();


    }

    public void setOnAudioStatusUpdateListener(OnAudioStatusUpdateListener audioStatusUpdateListener) {
        this.audioStatusUpdateListener = audioStatusUpdateListener;
    }
}
