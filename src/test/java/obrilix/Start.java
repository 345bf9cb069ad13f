package obrilix;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.quaririo.obrilix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import standin.LeaderboardServer;

/**
 * Starts the game under Robolectric, its host here (README: "Start"), beside the leaderboard
 * stand-in, and plays the steps of -Dplay, e.g. "tap 640 360; frames 100; back". After each step it
 * prints the scene on top, what the last frame drew and the dialog that shows. "type ID TEXT" and
 * "click ID" work the showing dialog's views, by their ids.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land")
public class Start {
	@Test
	public void run() throws Exception {
		LeaderboardServer server = new LeaderboardServer();
		server.start(8765);
		try {
			ShadowLog.stream = System.out;
			AppDriver app = AppDriver.start();
			int[] images = (int[]) app.field(app.renderer, "resourceIds");
			for (String step : ("frames 1;" + System.getProperty("play", "")).split(";")) {
				String[] words = step.trim().split(" +");
				if (words[0].equals("tap"))
					app.tap(Float.parseFloat(words[1]), Float.parseFloat(words[2]));
				else if (words[0].equals("frames"))
					app.frames(Integer.parseInt(words[1]));
				else if (words[0].equals("back"))
					app.activity.onBackPressed();
				else if (words[0].equals("wait"))
					Thread.sleep(Long.parseLong(words[1]));
				else if (words[0].equals("type"))
					((TextView) view(words[1])).setText(words.length > 2 ? words[2] : "");
				else if (words[0].equals("click"))
					view(words[1]).performClick();
				app.idle();
				Dialog dialog = ShadowDialog.getLatestDialog();
				StringBuilder drawn = new StringBuilder();
				java.util.List<Integer> quads = app.drawn();
				for (int i = 0, n = 1; i < quads.size(); i++, n++)
					if (i + 1 == quads.size() || !quads.get(i + 1).equals(quads.get(i))) {
						drawn.append(' ').append(app.activity.getResources().getResourceEntryName(images[quads.get(i)])).append(n > 1 ? " x" + n : "");
						n = 0;
					}
				System.out.println("> " + step.trim() + "\n  scene: " + app.activity.gameSceneManager.peek().getClass().getSimpleName()
						+ "\n  drawn:" + drawn + "\n  dialog: " + (dialog != null && dialog.isShowing()
						? (dialog.findViewById(R.id.hsList) != null ? ((TextView) dialog.findViewById(R.id.hsList)).getText() : "showing") : "none"));
			}
		} finally {
			server.stop();
		}
	}

	/** The view of the showing dialog with that id name, e.g. yesRate. */
	private static View view(String id) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog.findViewById(dialog.getContext().getResources().getIdentifier(id, "id", "com.quaririo.obrilix"));
	}
}
