/*
 * Runs the leaderboard upload and ranking dialogs against a local LeaderboardServer on port 8765,
 * which is stopped in the finally block. Handler message 4 opens the upload dialog and message 5
 * the ranking dialog. Each upload uses the highscore set just before it.
 */
package obrilix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Engine.HighscoreManager;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.quaririo.obrilix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.LeaderboardServer;

/** Jobs 5 and 6: upload dialog to the leaderboard, then the ranking dialog. */
@RunWith(RobolectricTestRunner.class)
public class LeaderboardJobTest {

    @Test
    public void uploadedNamesComeBackInTheRankingBestFirst() throws Exception {
        LeaderboardServer server = new LeaderboardServer();
        server.start(8765);
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            // An empty name leaves the dialog open; a*b is accepted and closes it, and it comes
            // back in the ranking as ab.
            assertTrue("empty name keeps the dialog open", upload("").isShowing());
            HighscoreManager.getInstance().setHighscore(7, "", 0);
            assertFalse(upload("a*b").isShowing());
            HighscoreManager.getInstance().setHighscore(12, "", 0);
            upload("cd");

            MainActivity.handler.sendEmptyMessage(5);
            Dialog ranking = null;
            // The ranking is not ready at once, so the main looper is idled every 50 ms, up to 100
            // times, until a showing dialog with the list appears.
            for (int i = 0; i < 100 && ranking == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                Dialog latest = ShadowDialog.getLatestDialog();
                if (latest.isShowing() && latest.findViewById(R.id.hsList) != null)
                    ranking = latest;
            }
            assertNotNull("ranking dialog shows", ranking);
            TextView list = ranking.findViewById(R.id.hsList);
            // The best score comes first, 12 before 7, one line each of rank, name and score.
            assertEquals("1. cd 12\n2. ab 7\n", list.getText().toString());
        } finally {
            server.stop();
        }
    }

    private static Dialog upload(String name) {
        MainActivity.handler.sendEmptyMessage(4);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.hsNameEditText)).setText(name);
        dialog.findViewById(R.id.uploadHsButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }
}
