package Engine;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Shared singleton. Keeps each highscore slot (score and name) in the preferences, so it outlives
 * the process. Slot 0 is the player's highscore. initialize must run first.
 */
public class HighscoreManager {
    private SharedPreferences preferences;

    private static HighscoreManager ourInstance = new HighscoreManager();

    public static HighscoreManager getInstance() {
        return ourInstance;
    }
    private HighscoreManager() {
    }
    public void initialize(Context context){
        preferences = context.getSharedPreferences("Highscore", Context.MODE_PRIVATE);
    }
    public int getHighscore(){
        return preferences.getInt("Score0", 0);
    }
    public void setHighscore(int score, String name, int n){
        preferences.edit().putInt("Score" + n, score).putString("Name" + n, name).apply();
    }
}
