// Stand-in for ZlwAudioRecorder's RecordConfig: the output format.
package com.zlw.main.recorderlib.recorder;

public class RecordConfig {
    public enum RecordFormat {
        /**
         * Only MP3 here; the library also has WAV and PCM.
         */
        MP3(".mp3");

        private final String extension;

        RecordFormat(String extension) {
            this.extension = extension;
        }

        public String getExtension() {
            return extension;
        }
    }
}
