/*
 * Plays short effects through a shared SoundPool and one music track at a time through a single
 * CMediaPlayer. playSfx posts its work to the activity's handler, loads each raw resource id into
 * the pool on first use and caches the returned sample id in mapSfxPlayers. loadPlayList must run
 * before Play, because it creates the player and registers this instance as its prepared listener;
 * Play then resets the player, sets the source and prepares it asynchronously, and onPrepared
 * starts it. The static bSoundsOn flag gates both paths, and disposeSoundPool empties the cache
 * and swaps in a fresh pool on the UI thread.
 */
package sk.minotra.zombiesnguns.fx;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.SystemClock;

import inlogic.android.app.InlogicMidletActivity;

import java.util.HashMap;
import java.util.Map;

import sk.minotra.zombiesnguns.MainCanvas;
import sk.minotra.zombiesnguns.Sounds;

public class SoundManager implements MediaPlayer.OnPreparedListener {

	/**
	 * Static, so the static playSfx methods and every instance read the same switch.
	 */
	public static boolean bSoundsOn = false;
	/**
	 * Stays null until loadPlayList runs, and while it is null Play does nothing.
	 */
	private static CMediaPlayer apPlayer = null;

	static SoundPool pSoundPool = null;
	/**
	 * Maps a raw resource id to the sample id returned by the current pool; those ids only mean
	 * something to that pool, which is why disposeSoundPool clears the map along with it.
	 */
	static HashMap<Integer, Integer> mapSfxPlayers = new HashMap<Integer, Integer>();
	static HashMap<String, Boolean> mapSfxPlayersLoaded = new HashMap<String, Boolean>();
	/**
	 * Goes up by one on every posted effect, so a newer effect outranks older ones when all 8
	 * streams are busy; disposeSoundPool resets it to 0.
	 */
	static int priority = 0;
	/**
	 * Set when a load throws, and it triggers one more load attempt in the same run.
	 */
	static boolean failed = false;

	public SoundManager() {
 
		// 8 simultaneous streams on the music stream; the third argument is the sample-rate
		// quality value, 0.
		pSoundPool = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);

	}

	public static void disposeSoundPool() {
		// The cleanup is posted to the UI thread, so it has not happened yet when this method
		// returns.
		InlogicMidletActivity.DEFAULT_ACTIVITY.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					// Each cached sample is unloaded before the pool itself is released.
					for (Map.Entry<Integer, Integer> e : mapSfxPlayers.entrySet()) {
						if (e.getValue() != null) {
							pSoundPool.unload(e.getValue());
						}
					}
					mapSfxPlayers.clear();
					mapSfxPlayers = null;
					// A new empty map makes the next playSfx reload every sample into the new
					// pool.
					mapSfxPlayers = new HashMap<Integer, Integer>();
                    priority = 0;
					pSoundPool.release();
					pSoundPool = null;
					System.gc();

					// A replacement pool is built at once, on both the normal and the exception
					// path, so a later playSfx finds one ready.
					pSoundPool = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
				} catch (Exception e) {
					System.out.println("Exception disposeSoundPool: " + e);
					pSoundPool = null;
					System.gc();
					pSoundPool = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
				}
				if (pSoundPool == null) {
					pSoundPool = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
				}

			}
		});

	}

	/**
	 * Checks the switch and the screen lock before posting anything; a rate of 1 plays at normal
	 * speed.
	 */
	public static void playSfx(int resourceID) {
		if (bSoundsOn && !InlogicMidletActivity.DEFAULT_ACTIVITY.bScreenLocked) {
			playSfx(resourceID, 1);
		}
	}

	public static void playSfx(final int resID, final float fRate) {
		
		final Integer intResID = resID;
		// The checks run again inside the posted task, because sound, interruption or lock may
		// change between the post and the run.
		InlogicMidletActivity.DEFAULT_ACTIVITY.getHandler().post(new Runnable() {
		public void run() {
			
		
		if (bSoundsOn && !MainCanvas.getInstance().isInterrupted() && !InlogicMidletActivity.DEFAULT_ACTIVITY.bScreenLocked) {

			Integer soundID = null;
			
			if (pSoundPool == null) {
				pSoundPool = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
			}
			
			priority = priority + 1;
			failed = false;
			if (mapSfxPlayers.containsKey(intResID)){
				soundID = mapSfxPlayers.get(intResID);
			}else{
				try {
					// load returns a sample id at once while decoding goes on, so the id is cached
					// before the sample is playable; the play loop below covers that gap.
					soundID = pSoundPool.load(InlogicMidletActivity.DEFAULT_ACTIVITY.getApplicationContext(), resID, 1);
					mapSfxPlayers.put(intResID, soundID);
				} catch (Exception e) {
					e.printStackTrace();
					failed = true;
				}
			}
			
			// retry the load once if the first attempt threw
			if (pSoundPool != null && failed){
				try {
					soundID = pSoundPool.load(InlogicMidletActivity.DEFAULT_ACTIVITY.getApplicationContext(), resID, 1);
					mapSfxPlayers.put(intResID, soundID);
				} catch (Exception e) {
					e.printStackTrace();
					failed = true;
				}
			}
			// With play returning 0 every time, this gives 16 play calls and 15 sleeps of 10 ms,
			// so about 150 ms spent on the handler's thread before it gives up.
			int _try = 0;
			try{
		  
			// play() returns 0 while the sample is still loading, so retry a few times
			if (pSoundPool != null && soundID != null) {
				// Full volume on both channels, loop 0 means play once, and fRate sets the
				// playback rate.
				while (pSoundPool != null  && pSoundPool.play(soundID, 1, 1, priority, 0, fRate) == 0) {
						if (_try >= 15){
							break;
						}else{
							_try = _try + 1;
							SystemClock.sleep(10);
						}
						
				}
			}
		
			}catch (Exception e) {
				}
		}
		}});
	}

	public boolean IsSoundOn() {
		return bSoundsOn;
	}

	/**
	 * nLoops is not read: SOUND_CONTINUE plays once and every other index loops forever, since
	 * onPrepared checks loops against -1.
	 */
	public void Play(int nIdx, int nLoops) {
		if (bSoundsOn && !MainCanvas.getInstance().isInterrupted() && !InlogicMidletActivity.DEFAULT_ACTIVITY.bScreenLocked) {
			if (apPlayer != null) {
				try {

					// reset returns the player to idle so it can take a new data source even after
					// a stop or an earlier track.
					apPlayer.reset();
					apPlayer.loops = -1;

					if (nIdx == Sounds.SOUND_CONTINUE) {
						apPlayer.loops = 1;
					}

					// An index outside GAME_SOUND_FILES throws, and the catch below prints it.
					int resourceID = Sounds.GAME_SOUND_FILES[nIdx];

					AssetFileDescriptor afd = InlogicMidletActivity.DEFAULT_ACTIVITY.getApplicationContext().getResources().openRawResourceFd(resourceID);

					apPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
					afd.close();
					// Returns at once, and playback starts later in onPrepared.
					apPlayer.prepareAsync();



					// Menu music plays at 0.3 and everything else at 0.7.
					if (nIdx == Sounds.SOUND_MENU_MUSIC) {
						apPlayer.setVolume(0.3f, 0.3f);
					} else {
						apPlayer.setVolume(0.7f, 0.7f);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}

	public void SetSoundOn(boolean bOn) {
		bSoundsOn = bOn;
		if (!bOn) {
			Stop();
		} else if (pSoundPool != null) {
			// resumes the effects that Stop() paused
			pSoundPool.autoResume();
		}
	}

	/**
	 * Stops the music, then pauses every active pool stream; any exception is swallowed.
	 */
	public void Stop() {
		try {
			pauseAll();
			if (mapSfxPlayers != null) {
				pSoundPool.autoPause();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Replaces any earlier player with a new one whose prepared callback is this instance.
	 */
	public void loadPlayList(int[] playList) {
		try {
			apPlayer = new CMediaPlayer();
			apPlayer.setOnPreparedListener(this);
		} catch (Exception e) {
            e.printStackTrace();
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {

		// Returns without starting if sound was turned off while the track was preparing.
		if (!bSoundsOn) {
			return;
		}
		CMediaPlayer mediaPlayer = (CMediaPlayer) mp;
		// Rewinds first, so the track always plays from its beginning.
		mediaPlayer.seekTo(0);
		if (mediaPlayer.loops == -1) {
			// loop
			mediaPlayer.setLooping(true);
		} else {
			mediaPlayer.setLooping(false);
		}
		mediaPlayer.start();

	}

	/**
	 * stop, unlike pause, leaves the player unable to start again without another prepare, which
	 * Play supplies through reset and prepareAsync.
	 */
	public void pauseAll() {
		try {
			if (apPlayer != null && apPlayer.isPlaying()) {
                apPlayer.stop();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Stops the single music player whatever the index; the exception from a null or unprepared
	 * player is swallowed.
	 */
	public void stop(int nIdx) {
		try {
			apPlayer.stop();
		} catch (Exception e) {
		}
	}
}
