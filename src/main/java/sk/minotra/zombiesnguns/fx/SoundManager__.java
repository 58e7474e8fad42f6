/*
 * Loads effects by file name from the "sfx/" asset folder into a 60-stream SoundPool, caching
 * sample ids by name. Music uses one synchronously prepared MediaPlayer per playlist entry, and
 * each player sits at the same index as its file in the list. loadPlayList must run before Play,
 * which starts the player at the given index. pauseAll stops each playing player and prepares it
 * again, so Play can start it later without any more setup.
 */
package sk.minotra.zombiesnguns.fx;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.util.HashMap;

import javax.microedition.midlet.MIDlet;

import sk.minotra.zombiesnguns.MainCanvas;
import sk.minotra.zombiesnguns.Sounds;

public class SoundManager__ implements SoundPool.OnLoadCompleteListener {

	public static boolean bSoundsOn = false;
	private static MediaPlayer apPlayers[] = null;
	/**
	 * Parallel to apPlayers: pauseAll sets an entry when it stops that track, and Play clears it.
	 */
	private boolean[] abPaused = null;

	static HashMap<String, Integer> mapSfxPlayers = new HashMap<String, Integer>();
	/**
	 * Built when the class loads, so effects can be loaded before any instance exists.
	 */
	static SoundPool pSoundPool = new SoundPool(60, AudioManager.STREAM_MUSIC, 0);

	public SoundManager__() {

	}

	/**
	 * An exception ends the whole loop, so files after the failing one are only loaded later,
	 * lazily, by playSfx.
	 */
	public static void loadSounds(String[] sfxList){
		try {
			for (String sfx : sfxList){
				AssetFileDescriptor afd = MIDlet.DEFAULT_MIDLET.getActivity().getAssets().openFd("sfx/" + sfx);
				int soundID = pSoundPool.load(afd, 1);
				mapSfxPlayers.put(sfx, soundID);
				afd.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void playSfx(String sfxFile){
		playSfx(sfxFile, 1);
	}
	
	public static void playSfx(String sfxFile, float fRate){
		// Only the switch and canvas interruption are checked here; the screen lock is not.
		if (bSoundsOn  && !MainCanvas.getInstance().isInterrupted()){
			
			Integer soundID = null;
			if (mapSfxPlayers.containsKey(sfxFile)){
				soundID = mapSfxPlayers.get(sfxFile);
			}else{
				try {
					AssetFileDescriptor afd = MIDlet.DEFAULT_MIDLET.getActivity().getAssets().openFd("sfx/" + sfxFile);
					soundID = pSoundPool.load(afd, 1);
					mapSfxPlayers.put(sfxFile, soundID);
					afd.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// soundID stays null when opening or loading the asset threw, and then nothing plays.
			if (soundID != null) {
				pSoundPool.play(soundID, 1, 1, 1, 0, fRate);
			}
		}
	}

	public boolean IsSoundOn() {
		// Returns true whatever bSoundsOn holds.
		return true;
	}

	public void Play(int nIdx, int nLoops) {
		if (bSoundsOn && apPlayers != null && apPlayers[nIdx] != null ) {
			try {
				// Any negative count loops forever; zero or more plays once.
				boolean bLoop = nLoops < 0;
				apPlayers[nIdx].setLooping(bLoop);
				apPlayers[nIdx].seekTo(0);
				apPlayers[nIdx].start();
				abPaused[nIdx] = false;

				if (nIdx == Sounds.SOUND_MENU_MUSIC){
					apPlayers[nIdx].setVolume(0.5f, 0.5f);
				}else{
					apPlayers[nIdx].setVolume(0.7f, 0.7f);
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void SetSoundOn(boolean bOn) {
		bSoundsOn = bOn;
		if (!bOn) {
			Stop();
		}
	}

	public void Stop() {
		pauseAll();
	}

	public void loadPlayList(String[] files) {
		apPlayers = null;
		apPlayers = new MediaPlayer[files.length];
		abPaused = new boolean[files.length];
		for(int i = 0; i < apPlayers.length; i++){
			abPaused[i] = false;
			// Only names ending in "mid" or "mp3" get a player; the others keep a null slot, which
			// Play skips.
			if (!files[i].endsWith("mid") && !files[i].endsWith("mp3")) {
				continue;
			}
			try {

                String sPath = files[i];

				AssetFileDescriptor afd;

				apPlayers[i] = new MediaPlayer();

				// A leading slash is removed, so "/a.mp3" opens "sfx/a.mp3".
				if (sPath.startsWith("/")){
					sPath = sPath.substring(1);
				}

				afd = MIDlet.DEFAULT_MIDLET.getActivity().getAssets().openFd("sfx/" + sPath);

				apPlayers[i].reset();
				apPlayers[i].setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
				afd.close();

				// Synchronous prepare, so the player is ready to start when this returns; on any
				// failure the slot is set back to null.
				apPlayers[i].prepare();

			} catch (Exception e) {
				apPlayers[i] = null;
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
	}
	

	public void pauseAll(){
		if (apPlayers != null){
			for (int i = 0; i < apPlayers.length; i++){
				if (apPlayers[i] != null && apPlayers[i].isPlaying()) {
					abPaused[i] = true;
					apPlayers[i].stop();
					try {
						// A stopped MediaPlayer must be prepared again before it can start; if
						// that fails the slot is dropped, and Play ignores it from then on.
						apPlayers[i].prepare();
					} catch (Exception e) {
						apPlayers[i] = null;
						e.printStackTrace();
					}
				}
			}
		}
	}

}
