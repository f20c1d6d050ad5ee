/*
 * Stand-in for sun.audio.AudioStream, which Java removed after version 8: reads the stream as
 * audio with javax.sound.sampled.
 */
package sun.audio;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;

public class AudioStream {

    final AudioInputStream audio;

    /** Throws IOException when the stream is not audio that javax.sound.sampled can read. */
    public AudioStream(InputStream in) throws IOException {
        try {
            audio = AudioSystem.getAudioInputStream(new BufferedInputStream(in));
        } catch (UnsupportedAudioFileException e) {
            in.close();
            throw new IOException(e);
        }
    }
}
