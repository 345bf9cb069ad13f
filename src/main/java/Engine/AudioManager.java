/*
 * Loads eight sound effects into one SoundPool when initialize runs, and keeps the id that load
 * returns for each one. Every public play method passes its id to play. play checks the shared
 * playEffects flag and whether the pool exists, so one call to setPlayEffects mutes or unmutes all
 * effects together.
 */
package Engine;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

import com.quaririo.obrilix.R;

/**
 * Shared singleton for the sound effects. Each play method plays its effect only while effects
 * are on; before initialize it plays nothing.
 */
public class AudioManager {
    private SoundPool soundPool;
    private boolean playEffects = true;
    private int boing, kick, hit, beeBuzz, bird, carrot, mineActivation, mineExplosion;

    private static AudioManager ourInstance = new AudioManager();

    public static AudioManager getInstance() {
        return ourInstance;
    }
    private AudioManager() {
    }
    public void initialize(Context context){
        // Up to eight effects can sound at once, and USAGE_GAME tags the streams as game audio.
        soundPool = new SoundPool.Builder().setMaxStreams(8).setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME).build()).build();
        // Each load returns the sound id that play needs later; a second initialize builds a new
        // pool and replaces these ids.
        boing = soundPool.load(context, R.raw.boing, 1);
        kick = soundPool.load(context, R.raw.kick, 1);
        hit = soundPool.load(context, R.raw.hit, 1);
        beeBuzz = soundPool.load(context, R.raw.beebuzz, 1);
        bird = soundPool.load(context, R.raw.bird, 1);
        carrot = soundPool.load(context, R.raw.carrot, 1);
        mineActivation = soundPool.load(context, R.raw.mineactivation, 1);
        mineExplosion = soundPool.load(context, R.raw.mineexplosion, 1);
    }
    public void setPlayEffects(boolean playEffects){
        this.playEffects = playEffects;
    }
    private void play(int soundId){
        // When both checks pass, the effect plays at full volume on both channels, priority 1,
        // with no repeat and at normal rate.
        if(playEffects && soundPool != null)
            soundPool.play(soundId, 1, 1, 1, 0, 1);
    }
    public void playBoing(){ play(boing); }
    public void playKickSound(){ play(kick); }
    public void playHitSound(){ play(hit); }
    public void playBeeBuzz(){ play(beeBuzz); }
    public void playBirdSound(){ play(bird); }
    public void playCarrotSound(){ play(carrot); }
    public void playMineActivationSound(){ play(mineActivation); }
    public void playMineExplosion(){ play(mineExplosion); }
}
