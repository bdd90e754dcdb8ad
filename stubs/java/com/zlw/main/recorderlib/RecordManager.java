// Stand-in for ZlwAudioRecorder's RecordManager. There is no microphone here: while "recording" it sends
// spectrum data of a generated signal, and on stop it writes a silent MP3 as long as the recording.
package com.zlw.main.recorderlib;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.RecordHelper.RecordState;
import com.zlw.main.recorderlib.recorder.listener.RecordFftDataListener;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class RecordManager {
    private static final RecordManager INSTANCE = new RecordManager();
    private static final long FFT_INTERVAL_MS = 100;
    private static final int FFT_SIZE = 256;
    /** MPEG-1 Layer III, 32 kbit/s, 44.1 kHz, mono: 1152 samples a frame. */
    private static final int BITRATE = 32000;
    private static final int SAMPLE_RATE = 44100;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Random mRandom = new Random();
    private RecordConfig.RecordFormat mFormat = RecordConfig.RecordFormat.MP3;
    private String mRecordDir;
    private RecordState mState = RecordState.IDLE;
    private long mStartTime;
    private RecordStateListener mStateListener;
    private RecordResultListener mResultListener;
    private RecordFftDataListener mFftListener;

    private final Runnable mFftTick = new Runnable() {
        @Override
        public void run() {
            if (mFftListener != null) {
                mFftListener.onFftData(spectrum());
            }
            mHandler.postDelayed(this, FFT_INTERVAL_MS);
        }
    };

    public static RecordManager getInstance() {
        return INSTANCE;
    }

    /**
     * showLog is ignored here, and init only sets the output directory: record/ under the app's
     * cache directory, unless a directory was already set. In the library, init also turns its
     * logging on or off by showLog.
     */
    public void init(Application application, boolean showLog) {
        if (mRecordDir == null) {
            mRecordDir = application.getCacheDir().getAbsolutePath() + "/record/";
        }
    }

    public void changeFormat(RecordConfig.RecordFormat format) {
        mFormat = format;
    }

    public void changeRecordDir(String recordDir) {
        mRecordDir = recordDir;
    }

    public void setRecordStateListener(RecordStateListener listener) {
        mStateListener = listener;
    }

    public void setRecordResultListener(RecordResultListener listener) {
        mResultListener = listener;
    }

    public void setRecordFftDataListener(RecordFftDataListener listener) {
        mFftListener = listener;
    }

    public RecordState getState() {
        return mState;
    }

    public void start() {
        if (mState != RecordState.IDLE) {
            return;
        }
        mStartTime = SystemClock.elapsedRealtime();
        setState(RecordState.RECORDING);
        mHandler.postDelayed(mFftTick, FFT_INTERVAL_MS);
    }

    public void stop() {
        if (mState != RecordState.RECORDING) {
            return;
        }
        mHandler.removeCallbacks(mFftTick);
        long duration = SystemClock.elapsedRealtime() - mStartTime;
        setState(RecordState.STOP);
        mHandler.post(() -> {
            File file = writeFile(duration);
            setState(RecordState.FINISH);
            if (file != null && mResultListener != null) {
                mResultListener.onResult(file);
            }
            mState = RecordState.IDLE;
        });
    }

    private void setState(RecordState state) {
        mState = state;
        if (mStateListener != null) {
            mStateListener.onStateChange(state);
        }
    }

    /** Silent CBR MP3 frames, padded like an encoder does so the size gives the exact duration. */
    private File writeFile(long durationMs) {
        File dir = new File(mRecordDir);
        dir.mkdirs();
        String name = "record_" + new SimpleDateFormat("yyyyMMdd_HH_mm_ss", Locale.US).format(new Date()) + mFormat.getExtension();
        File file = new File(dir, name);
        // Example for 1000 ms: 1000*44100/1152/1000 gives 38 frames after integer division. base
        // is 144*32000/44100 = 104 bytes and rest is 21600, so acc passes 44100 about every other
        // frame, and that frame gets a 105th padding byte. The library writes the encoded
        // microphone audio instead.
        long frames = durationMs * SAMPLE_RATE / 1152 / 1000;
        int base = 144 * BITRATE / SAMPLE_RATE;
        int rest = 144 * BITRATE % SAMPLE_RATE;
        int acc = 0;
        try (OutputStream os = new FileOutputStream(file)) {
            for (long i = 0; i < frames; i++) {
                acc += rest;
                boolean pad = acc >= SAMPLE_RATE;
                if (pad) {
                    acc -= SAMPLE_RATE;
                }
                byte[] frame = new byte[base + (pad ? 1 : 0)];
                frame[0] = (byte) 0xFF;
                frame[1] = (byte) 0xFB;
                frame[2] = (byte) (pad ? 0x12 : 0x10);
                frame[3] = (byte) 0xC0;
                os.write(frame);
            }
        } catch (IOException e) {
            if (mStateListener != null) {
                mStateListener.onError(e.getMessage());
            }
            return null;
        }
        return file;
    }

    /** Magnitudes (0..127) of the DFT of a generated voice-like signal. */
    private byte[] spectrum() {
        double[] signal = new double[FFT_SIZE];
        double f1 = 4 + mRandom.nextInt(12);
        double f2 = 20 + mRandom.nextInt(40);
        double a1 = mRandom.nextDouble();
        double a2 = mRandom.nextDouble() / 2;
        for (int i = 0; i < FFT_SIZE; i++) {
            signal[i] = a1 * Math.sin(2 * Math.PI * f1 * i / FFT_SIZE) + a2 * Math.sin(2 * Math.PI * f2 * i / FFT_SIZE)
                    + 0.1 * mRandom.nextGaussian();
        }
        byte[] out = new byte[FFT_SIZE / 2];
        for (int k = 0; k < out.length; k++) {
            double re = 0;
            double im = 0;
            for (int i = 0; i < FFT_SIZE; i++) {
                re += signal[i] * Math.cos(2 * Math.PI * k * i / FFT_SIZE);
                im -= signal[i] * Math.sin(2 * Math.PI * k * i / FFT_SIZE);
            }
            out[k] = (byte) Math.min(127, Math.hypot(re, im) * 2 / FFT_SIZE * 127);
        }
        return out;
    }
}
