/*
 * Checks whether the microphone can record by opening a mono 16-bit PCM capture at 44100 Hz,
 * starting it and reading one buffer of samples. It returns 1 on success, -1 when the recorder
 * never reaches the recording state, and -2 when starting throws or the read yields no samples.
 * Every path releases the recorder before returning.
 */
package audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

public class MicrophoneChecker {

    public static int checkMicrophone() {
        int MIC_FREQ = 44100;
        int channel = AudioFormat.CHANNEL_IN_MONO;
        int format = AudioFormat.ENCODING_PCM_16BIT;
        int buffer = AudioRecord.getMinBufferSize(MIC_FREQ,
                channel, format);
        // The recorder's internal buffer is 100 times the platform minimum, but the single read
        // below asks only for the minimum count.
        AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.DEFAULT, MIC_FREQ,
                channel, format, buffer * 100);
        short[] tempBuffer = new short[buffer];
        try {
            audioRecord.startRecording();
        } catch (Exception e) {
            audioRecord.release();
            return -2;
        }
        if (audioRecord.getRecordingState()
                != AudioRecord.RECORDSTATE_RECORDING) {
            audioRecord.stop();
            audioRecord.release();
            return -1;
        }
        // A read of zero or a negative error code counts as failure.
        if (audioRecord.read(tempBuffer, 0, buffer) <= 0) {
            audioRecord.stop();
            audioRecord.release();
            return -2;
        }
        audioRecord.stop();
        audioRecord.release();
        return 1;
    }
}
