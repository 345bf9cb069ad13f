// Stand-in for the ad network's interstitial ad: it shows no real ad, it only logs each show.
package standin;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    private boolean loaded = false;
    private int shown = 0;

    public InterstitialAd(Context context) {
    }
    public void loadAd() {
        loaded = true;
    }
    public void show() {
        if (loaded) {
            shown++;
            Log.i("InterstitialAd", "Ad shown (" + shown + ")");
        } else {
            Log.i("InterstitialAd", "No ad loaded, nothing shown");
        }
        loaded = false;
    }
}
