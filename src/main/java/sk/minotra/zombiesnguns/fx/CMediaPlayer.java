package sk.minotra.zombiesnguns.fx;

import android.media.MediaPlayer;

/**
 * The music player of SoundManager; loops is -1 to loop forever, else the track plays once.
 */
public class CMediaPlayer extends MediaPlayer
{
	public int loops = -1;
}
