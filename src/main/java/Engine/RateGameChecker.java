/*
 * Decides when to ask the player for a rating by keeping a launch count and a "has rated" flag in
 * the "Rating" shared preferences. It is a single shared instance, and init must run before the
 * other methods, because they write through the editor that init creates.
 */
package Engine;

import android.content.Context;
import android.content.SharedPreferences;

public class RateGameChecker {
    /**
     * Read from preferences only in init; setHasRated writes the stored flag but does not change
     * this field.
     */
    boolean hasRated=false;
    private SharedPreferences preferences;
    private SharedPreferences.Editor preferencesEditor;
    private int numberOfOpen=0;

    private static RateGameChecker ourInstance = new RateGameChecker();

    public static RateGameChecker getInstance() {
        return ourInstance;
    }
    public void init(Context context){
        preferences = context.getSharedPreferences("Rating", Context.MODE_PRIVATE);
        preferencesEditor = preferences.edit();
        hasRated = preferences.getBoolean("HasRated", false);
        numberOfOpen = preferences.getInt("Opens",0);
    }
    /**
     * Counts this open, saves the count, and returns true once the count passes 3 and the stored
     * flag was false at init. Starting from 0, calls one to three return false and the fourth
     * (count 4) returns true.
     */
    public boolean checkIfShouldRate(){
        boolean goRate=false;
        numberOfOpen++;
        if(numberOfOpen>3 && !hasRated)
        {
            goRate=true;
        }
        preferencesEditor.putInt("Opens", numberOfOpen);
        preferencesEditor.apply();
        return goRate;
    }
    public void setHasRated(){
        preferencesEditor.putBoolean("HasRated",true);
        preferencesEditor.apply();
    }
    private RateGameChecker() {

    }
}
