/*
 * Wraps the system Vibrator in a shared singleton. initialize looks the Vibrator up from a
 * Context, and vibrate then runs one pulse of the given milliseconds at the default strength.
 */
package Engine;

import android.content.Context;
import android.os.VibrationEffect;
import android.os.Vibrator;

/**
 * Shared singleton for the phone's vibration. vibrate does nothing before initialize.
 */
public class GameUtilities {
    private Vibrator vibrator;

    private static GameUtilities ourInstance = new GameUtilities();

    public static GameUtilities getInstance() {
        return ourInstance;
    }
    private GameUtilities() {
    }
    public void initialize(Context context){
        // The service is kept so that later vibrate calls need no Context.
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }
    public void vibrate(int ms){
        if(vibrator != null)
            vibrator.vibrate(VibrationEffect.createOneShot(ms, VibrationEffect.DEFAULT_AMPLITUDE));
    }
}
