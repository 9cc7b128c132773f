package ixmetix.gui.util;

import java.io.File;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;

/**
 * Simple helper class to play audio files.
 * 
 *
 */
public class AudioPlayer {

	/**
	 * One clip shared by all callers.
	 */
	public static Clip currentClip;
	
	public static void play(final File file) throws Exception {
		// The file is read only when no clip is loaded; otherwise the loaded clip restarts from
		// its first frame. Call reset first to play another file.
		if(currentClip == null){
			// The clip holds the sound once opened, so the file is closed; a clip that fails to
			// open is not kept.
			try (AudioInputStream stream = AudioSystem.getAudioInputStream(file)) {
				Clip clip = AudioSystem.getClip();
				clip.open(stream);
				currentClip = clip;
			}
			currentClip.setFramePosition(0);
			// A loop count of 0 plays the clip once.
			currentClip.loop(0);
		}else{
			currentClip.setFramePosition(0);
			currentClip.start();
		}
	}
	
	public static void reset(){
		if(currentClip != null){
			currentClip.stop();
			currentClip.close();
			currentClip = null;
		}
	}
	
	public static void stop(){
		if(currentClip != null){
			// Keeps the clip open so play can restart it.
			currentClip.stop();
		}
	}
}
