/*
 * Robolectric tests of three engine rules: GameSceneManager.set destroys the scene it replaces,
 * AudioManager effects play only while enabled, and HighscoreManager keeps the stored highscore
 * across a second initialize.
 */
package Engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import Scenes.Main_Scene;

import android.app.Application;
import android.media.SoundPool;

import com.quaririo.obrilix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class EngineRulesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void setDestroysTheReplacedSceneAndPutsTheNewOneOnTop() {
        GameSceneManager manager = new GameSceneManager();
        Main_Scene old = new Main_Scene(app, manager), next = new Main_Scene(app, manager);
        manager.push(old);
        // old is on top when set is called, so old is the scene replaced and destroyed.
        manager.set(next);
        assertTrue(old.destroyed);
        assertFalse(next.destroyed);
        assertSame(next, manager.peek());
    }

    @Test
    public void effectsPlayOnlyWhileOn() {
        AudioManager audio = AudioManager.getInstance();
        audio.initialize(app);
        // soundPool is private, so reflection reaches it, and Robolectric's shadow reports which
        // resources were played.
        ShadowSoundPool pool = Shadows.shadowOf((SoundPool) ReflectionHelpers.getField(audio, "soundPool"));
        int[] sounds = {R.raw.boing, R.raw.kick, R.raw.hit, R.raw.beebuzz, R.raw.bird, R.raw.carrot,
                R.raw.mineactivation, R.raw.mineexplosion};
        // Off runs first because wasResourcePlayed covers every play so far; with on first, the
        // off pass would see the earlier plays.
        for (boolean on : new boolean[]{false, true}) {
            audio.setPlayEffects(on);
            audio.playBoing();
            audio.playKickSound();
            audio.playHitSound();
            audio.playBeeBuzz();
            audio.playBirdSound();
            audio.playCarrotSound();
            audio.playMineActivationSound();
            audio.playMineExplosion();
            for (int sound : sounds)
                assertEquals(on, pool.wasResourcePlayed(sound));
        }
    }

    @Test
    public void highscoreSurvivesANewInitialize() {
        HighscoreManager.getInstance().initialize(app);
        HighscoreManager.getInstance().setHighscore(42, "", 0);
        // The second initialize still reports 42, so the saved value outlives re-initialization.
        HighscoreManager.getInstance().initialize(app);
        assertEquals(42, HighscoreManager.getInstance().getHighscore());
    }
}
