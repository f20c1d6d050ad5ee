/*
 * Stand-in for sun.audio.AudioPlayer, which Java removed after version 8: plays a stream through
 * a javax.sound.sampled Clip, which runs on its own, and drops it where no audio line exists.
 */
package sun.audio;

import java.io.IOException;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineListener;

public class AudioPlayer {

    public static final AudioPlayer player = new AudioPlayer();

    public void start(AudioStream stream) {
        try {
            final Clip clip = AudioSystem.getClip();
            clip.addLineListener(new LineListener() {
                public void update(LineEvent event) {
                    if (event.getType() == LineEvent.Type.STOP) {
                        clip.close();
                    }
                }
            });
            clip.open(stream.audio);
            clip.start();
        } catch (Exception e) {
            // No audio line on this machine: the sound is dropped.
        } finally {
            try {
                stream.audio.close();
            } catch (IOException e) {
            }
        }
    }
}
