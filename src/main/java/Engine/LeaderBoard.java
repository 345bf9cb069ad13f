package Engine;

import android.app.Activity;
import android.util.Log;

import com.quaririo.obrilix.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import obrilix.MainActivity;

/**
 * Client of the online leaderboard at R.string.leaderboard_url. Names and scores travel joined by
 * '*' ("name*score", the ranking as "name*score*name*score..."), which is why names never hold a
 * '*'. The network work runs in order on one background thread; failures are only logged.
 */
public class LeaderBoard {

    public static class Entry {
        public String user;
        public int score;
    }

    /** The last downloaded ranking, best first. */
    public volatile List<Entry> scoreList = new ArrayList<Entry>();
    private String url;
    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "LeaderBoard");
        t.setDaemon(true);
        return t;
    });

    public void setUp(Activity activity){
        url = activity.getString(R.string.leaderboard_url);
    }

    public void uploadNewHighScore(final String name, final int score){
        worker.execute(() -> {
            try {
                request("upload", name + "*" + score);
            } catch (IOException e) {
                Log.e("LeaderBoard", "Upload failed", e);
            }
        });
    }

    /**
     * Fills scoreList from the server, then sends message 8 to MainActivity.handler.
     */
    public void downloadHighscore(){
        worker.execute(() -> {
            try {
                String[] parts = request("ranking", null).split("\\*", -1);
                List<Entry> list = new ArrayList<Entry>();
                for(int i = 0; i + 1 < parts.length; i += 2){
                    Entry entry = new Entry();
                    entry.user = parts[i];
                    entry.score = Integer.parseInt(parts[i + 1].trim());
                    list.add(entry);
                }
                scoreList = list;
                MainActivity.handler.sendEmptyMessage(8);
            } catch (IOException | NumberFormatException e) {
                Log.e("LeaderBoard", "Download failed", e);
            }
        });
    }

    /** POSTs body to url + path when body is given, else GETs it; returns the answer's text. */
    private String request(String path, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url + path).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        try {
            if(body != null){
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            if(connection.getResponseCode() != 200)
                throw new IOException("HTTP " + connection.getResponseCode());
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                in.transferTo(bytes);
                return bytes.toString(StandardCharsets.UTF_8.name());
            }
        } finally {
            connection.disconnect();
        }
    }
}
