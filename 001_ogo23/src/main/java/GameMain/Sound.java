/*
 * Plays WAV files from the current sound pack's folder under Sounds through sun.audio. The ambient
 * constructor starts the intro clip at once and, for three named packs, schedules the ambient clip
 * to repeat every 90 seconds after a pack-specific delay. Playback errors are printed and
 * swallowed.
 */
package GameMain;

import MainPackage.Main;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

import sun.audio.AudioPlayer;
import sun.audio.AudioStream;

public class Sound{
	InputStream in;
	AudioStream as;
	
	public Sound(){}
	
	public Sound(boolean ambient){
		Timer timer = new Timer();
		try{
			in = new FileInputStream("Sounds/" + Main.soundPack + "/intro.wav");
			as = new AudioStream(in);
			AudioPlayer.player.start(as);
		}catch(Exception ex){ ex.printStackTrace(); }
		
		// Any other pack name schedules nothing, so no ambient loop plays.
		if (Main.soundPack.equals("DUKE")) timer.schedule(new BackGroundSound(), 6000, 90000);
		else if (Main.soundPack.equals("REALISM")) timer.schedule(new BackGroundSound(), 11000, 90000);
		else if (Main.soundPack.equals("BRUTAL")) timer.schedule(new BackGroundSound(), 9000, 90000);
	}
	
	class BackGroundSound extends TimerTask{
		public void run(){
			try{
				in = new FileInputStream("Sounds/" + Main.soundPack + "/ambient.wav");
				as = new AudioStream(in);
				AudioPlayer.player.start(as);
			}catch(Exception ex){ ex.printStackTrace(); }
		}
	}
	
	/**
	 * Builds the path from the sound name plus .wav; each call replaces in and as, keeping only
	 * the latest stream.
	 */
	public void play(String sound){
		try{
			in = new FileInputStream("Sounds/" + Main.soundPack + "/" + sound + ".wav");
			as = new AudioStream(in);
			AudioPlayer.player.start(as);
		}catch(Exception ex){ ex.printStackTrace(); }
	}
}
