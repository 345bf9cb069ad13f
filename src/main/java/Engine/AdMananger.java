package Engine;

import android.content.Context;

import standin.InterstitialAd;

/**
 * Shared singleton for the interstitial ads. initialize must run before showAd.
 */
public class AdMananger {
    private InterstitialAd interstitialAd;

    private static AdMananger ourInstance = new AdMananger();

    public static AdMananger getInstance() {
        return ourInstance;
    }
    private AdMananger() {
    }
    public void initialize(Context context){
        interstitialAd = new InterstitialAd(context);
        interstitialAd.loadAd();
    }
    /**
     * Shows the prepared ad and prepares the next one.
     */
    public void showAd(){
        interstitialAd.show();
        interstitialAd.loadAd();
    }
}
