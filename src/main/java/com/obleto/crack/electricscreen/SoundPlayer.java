/*
 * Plays raw sound resources through a SoundPool. init must run before playSound, because the pool,
 * context and audio manager are only set there. Each playSound call loads the resource anew and
 * registers a PlayOnLoadListener, which plays that sample at the music-stream volume read at call
 * time once loading ends.
 */
package com.obleto.crack.electricscreen;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

public class SoundPlayer {

	private Context context;
	private AudioManager audioManager;
	private SoundPool soundPool;
	@SuppressWarnings("rawtypes")
	private HashMap sounds;

	public void playSound(final int currentSound) {
		int id = soundPool.load(context, currentSound, 1);
		int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		soundPool.setOnLoadCompleteListener(new PlayOnLoadListener(this, id, currentVolume));
	}

	public void init(Context context) {
		this.context = context;
		// Up to 4 streams at once on the music stream.
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		sounds = new HashMap();
		audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
	}
}
