/*
 * Fetches the current track for the selected station and applies it. doInBackground makes a
 * blocking GET to playerState.trackApiUrl and returns the body, or the marker error on an
 * IOException. onPostExecute runs on the main thread. On success it starts a cover load, shows and
 * stores the artist and title, and starts the progress countdown from the reply's timing fields.
 * On failure it clears the texts and shows the offline cover.
 */
package radio.sector;

import android.os.AsyncTask;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import radio.sector.trackinfo.TrackInfoStore;

public class TrackFetchTask extends AsyncTask<String, String, String> {
    @Override
    protected String doInBackground(String... params) {
        try {
            OkHttpClient httpClient = new OkHttpClient();
            Request.Builder builder = new Request.Builder();
            builder.url(MainActivity.playerState.trackApiUrl);
            return httpClient.newCall(builder.build()).execute().body().string();
        } catch (IOException e) {
            e.printStackTrace();
            // A reply whose body is exactly error takes the same path as a network failure.
            return "error";
        }
    }


    @Override
    protected void onPostExecute(String response) {
        System.out.println(response);
        if (!response.equals("error")) {
            try {
                new RadioStation().loadCoverImage();
                // A missing key throws JSONException, which skips the rest of this block after the
                // cover load has already started.
                JSONObject jsonObject = new JSONObject(response);
                String artist = jsonObject.getString("artist");
                String track = jsonObject.getString("title");
                String year = jsonObject.getString("year");
                System.out.println("year: " + year);
                // A non-empty year is appended, so the title Song with the year 1999 shows as
                // "Song, 1999".
                if (year != null && !year.equals("")) {
                    track += ", " + year;
                }
                if (MainActivity.artistsName != null) {
                    MainActivity.artistsName.setText(artist);
                }
                if (MainActivity.trackName != null) {
                    MainActivity.trackName.setText(track);
                }
                new TrackInfoStore(MainActivity.context).saveTrack(artist, track);
                int now = jsonObject.getInt("serverTime");
                int timestamp = jsonObject.getInt("timestamp");
                int length = jsonObject.getInt("length");
                new ProgressTimer().startCountdown(now, timestamp, length);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            if (MainActivity.artistsName != null) {
                MainActivity.artistsName.setText("");
            }
            if (MainActivity.trackName != null) {
                MainActivity.trackName.setText("");
            }
            RadioStation.showOfflineCover();
        }
        super.onPostExecute(response);
    }
}
