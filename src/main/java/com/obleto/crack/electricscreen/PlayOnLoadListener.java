package com.obleto.crack.electricscreen;

import android.media.SoundPool;

/**
 * Plays the id fixed at construction when a load completes, whatever arg1 and arg2 say.
 */
class PlayOnLoadListener implements SoundPool.OnLoadCompleteListener {
    final SoundPlayer player;

    private final int soundId;
    private final int volume;

    PlayOnLoadListener(SoundPlayer player, int i, int vol) {
        this.player = player;
        this.soundId = i;
        this.volume = vol;
    }

    @Override
    public void onLoadComplete(SoundPool sndPool, int arg1, int arg2) {
        System.out.println("----------------");
        // Same left and right volume, priority 1, no loop, rate 1.0.
        sndPool.play(this.soundId, this.volume, this.volume, 1, 0, 1.0F);
    }
}
