package com.obleto.crack.electricscreen;

import android.media.SoundPool;

/**
 * Plays the id fixed at construction when a load completes, whatever sampleId and status say.
 */
class PlayOnLoadListener implements SoundPool.OnLoadCompleteListener {
    final SoundPlayer player;

    private final int soundId;
    private final int volume;

    PlayOnLoadListener(SoundPlayer player, int soundId, int volume) {
        this.player = player;
        this.soundId = soundId;
        this.volume = volume;
    }

    @Override
    public void onLoadComplete(SoundPool sndPool, int sampleId, int status) {
        System.out.println("----------------");
        // Same left and right volume, priority 1, no loop, rate 1.0.
        sndPool.play(this.soundId, this.volume, this.volume, 1, 0, 1.0F);
    }
}
