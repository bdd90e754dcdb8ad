// Stand-in for ZlwAudioRecorder's RecordHelper: the recorder's states.
package com.zlw.main.recorderlib.recorder;

public class RecordHelper {
    public enum RecordState {
        IDLE, RECORDING, STOP, FINISH
    }
}
