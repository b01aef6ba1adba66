/*
 * Pages a channel's track history from a web API into the box_history list and keeps the top of
 * that list current. init sets up a scroll listener. When the user scrolls past three quarters of
 * the list, getPlaylistInfo starts a background request built from HistoryPlaylistData.limit and
 * .offer. Its onPostExecute advances the offset, then printHistoryPlaylist appends the rows with a
 * date header wherever the day changes. HistoryPlaylistData.loading is shared by the listener, the
 * response handler and the printer as a gate, so one page request runs at a time.
 * getLastTrackPlaylistInfo separately fetches the newest track and inserts it at the top if its
 * time differs from HistoryPlaylistData.first_time_track.
 */
package radio.sector;

import android.graphics.Color;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;

public class PlaylistInfo extends MainActivity {

    int offer;
    int limit;
    String first_time_track;
    String last_date;

    boolean loading;

    public void init() {

        // The loading view gets its layout params once here; printHistoryPlaylist later moves it
        // to the end of the list after each page.
        box_progress_loading.setLayoutParams(Params_box_track_loading);

        // Page size, used both in the request URL and to recognise the first page, whose offset
        // equals limit once it has been advanced.
        HistoryPlaylistData.limit = 100;

        // Arms the scroll trigger so the first qualifying scroll can start a request.
        HistoryPlaylistData.loading = true;
        PlaylistInfo that = this;

        // Runs on every scroll change of the container. With box_history 4000 px tall the
        // threshold is 3000 px of scroll, and a request starts only while loading is true.
        scroll_history_playlist.getViewTreeObserver().addOnScrollChangedListener(() -> {
            System.out.println("scrollY: " + scroll_history_playlist.getScrollY());
            System.out.println("box_history.getHeight(): " + box_history.getHeight());
            System.out.println("HistoryPlaylistData.loading: " + HistoryPlaylistData.loading);
            if (scroll_history_playlist.getScrollY() > box_history.getHeight() * 0.75 && HistoryPlaylistData.loading) {
                System.out.println(scroll_history_playlist.getScrollY());
                // Cleared before the request so further scroll events don't start overlapping
                // requests. printHistoryPlaylist, or a failed request, sets it back.
                HistoryPlaylistData.loading = false;
                that.getPlaylistInfo();
            }
        });
    }

    boolean updateStatus;

    /**
     * Stores the status and the offset of the next page. An offset of 0 also jumps the scroll view
     * back to the top, ready for the list to be rebuilt from the start.
     */
    public void updateHistoryPlaylistData(boolean status, int offer) {
        if(offer == 0){
            scroll_history_playlist.fullScroll(View.FOCUS_UP);
        }
        HistoryPlaylistData.updateStatus = status;
        HistoryPlaylistData.offer = offer;
    }

    /**
     * Offset 0 means a fresh list: existing rows are dropped and the spinner takes the list's
     * place until onPostExecute shows the first page.
     */
    public void getPlaylistInfo() {
        System.out.println("getPlaylistInfo/ offer: " + HistoryPlaylistData.offer);
        if (HistoryPlaylistData.offer == 0) {
            box_history.removeAllViews();
            box_history.setVisibility(View.GONE);
            progress_bar_history_playlist.setVisibility(View.VISIBLE);
        }
        // AsyncTask runs doInBackground off the UI thread and onPostExecute on it, so every view
        // change happens in onPostExecute.
        new getPlaylistInfo().execute();
    }

    protected class getPlaylistInfo extends AsyncTask<String, String, String> {
        /**
         * Returns the raw response body, or the sentinel "error" when the call throws IOException.
         * A non-success HTTP status still returns whatever body came back.
         */
        protected String doInBackground(String... urls) {
            try {
                OkHttpClient client = new OkHttpClient();
                Request.Builder b = new Request.Builder();
                // The channel name is lowercased with Locale.ROOT so the query does not depend on
                // the device language.
                b.url("http://radio.example/api/history.php?channel=" + DataRadio.channel_name.toLowerCase(Locale.ROOT) + "&limit=" + HistoryPlaylistData.limit + "&offset=" + HistoryPlaylistData.offer);
                System.out.println("http://radio.example/api/history.php?channel=" + DataRadio.channel_name.toLowerCase(Locale.ROOT) + "&limit=" + HistoryPlaylistData.limit + "&offset=" + HistoryPlaylistData.offer);
                return client.newCall(b.build()).execute().body().string();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return "error";
        }

        protected void onPostExecute(String response) {

            try {

                if (!response.equals("error")) {
                    // The offset is advanced before printing, so printHistoryPlaylist sees offer
                    // == limit only for the first page. With limit 100, a first request at offset
                    // 0 stores 100 and the next one stores 200.
                    int offer = HistoryPlaylistData.offer + HistoryPlaylistData.limit;
                    updateHistoryPlaylistData(true, offer);

                    printHistoryPlaylist(response);

                    // Only the first page swaps the spinner for the list; later pages are appended
                    // beneath a list that is already visible.
                    if (offer == HistoryPlaylistData.limit) {
                        progress_bar_history_playlist.setVisibility(View.GONE);
                        box_history.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A failed request re-arms the scroll trigger and takes the spinner of a first
                    // page away.
                    HistoryPlaylistData.loading = true;
                    progress_bar_history_playlist.setVisibility(View.GONE);
                    box_history.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                System.out.println("Error_getPlaylistInfo_onPostExecute: " + e);
            }
            super.onPostExecute(response);
        }
    }

    /**
     * Appends one page of tracks to box_history. The response is parsed as a JSON array of objects
     * with time, time_full, artist and title fields. Rows go after the existing ones, and the
     * loading view is moved back to the end.
     */
    public void printHistoryPlaylist(String response) {

        try {
            // Re-arms the scroll trigger as soon as a page arrives, so the next scroll past the
            // threshold requests the following page.
            HistoryPlaylistData.loading = true;
            // Removed here and re-added after the new rows so that it stays the last child.
            box_history.removeView(box_progress_loading);

            LinearLayout.LayoutParams params_box_history_elements = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params_box_history_elements.setMargins(0, 15, 0, 15);

            LinearLayout.LayoutParams params_history_elements_time = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0f);
            params_history_elements_time.setMargins(0, 0, 20, 0);

            LinearLayout.LayoutParams params_history_elements_name = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);

            LinearLayout.LayoutParams params_history_elements_date_box = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params_history_elements_date_box.setMargins(0, 25, 0, 25);

            LinearLayout.LayoutParams params_history_elements_date_line = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2, 1f);
            params_history_elements_date_line.setMargins(25, 5, 25, 5);



            String date_time_string = "";
            JSONArray jsonArray = new JSONArray(response);
            // Parses time_full with English day and month abbreviations; the "dd.M", "dd" and "M"
            // formats below reduce the parsed date to day and month.
            DateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss", Locale.ENGLISH);

            System.out.println("HistoryPlaylistData.offer: " + HistoryPlaylistData.offer);
            System.out.println("HistoryPlaylistData.limit: " + HistoryPlaylistData.limit);

            // True only for the first page. The first entry's day seeds last_date, so no header is
            // drawn above the newest day's tracks; headers appear only where the date changes.
            // first_time_track becomes the reference that getLastTrackPlaylistInfo compares
            // against.
            if (HistoryPlaylistData.offer == HistoryPlaylistData.limit) {
                try {

                    System.out.println("time_full: " + jsonArray.getJSONObject(0).getString("time_full"));
                    String time_full = jsonArray.getJSONObject(0).getString("time_full");
                    HistoryPlaylistData.last_date = new SimpleDateFormat("dd.M").format(sdf.parse(time_full));
                    System.out.println("HistoryPlaylistData.last_date: " + HistoryPlaylistData.last_date);

                } catch (ParseException p_ex) {
                    System.out.println("ParseException: " + p_ex);

                }
                HistoryPlaylistData.first_time_track = jsonArray.getJSONObject(0).getString("time");
            }

            // last_date carries over between pages, so a day that continues from the previous page
            // gets no second header.
            for (int i = 0; i < jsonArray.length(); ++i) {
                try {

                    String time_full = jsonArray.getJSONObject(i).getString("time_full");
                    // For day 05 of month 3 this gives print_date "05.3", day "05" and mont "3",
                    // so the header reads "05 " followed by the month name from the switch.
                    String print_date = new SimpleDateFormat("dd.M").format(sdf.parse(time_full));
                    String day = new SimpleDateFormat("dd").format(sdf.parse(time_full));
                    String mont = new SimpleDateFormat("M").format(sdf.parse(time_full));
                    if (!print_date.equals(HistoryPlaylistData.last_date)) {

                        HistoryPlaylistData.last_date = print_date;

                        date_time_string = day + " ";

                        // Maps the month number to its Russian genitive name; any value outside 1
                        // to 12 leaves only the day in the header.
                        switch (mont) {
                            case "1":
                                date_time_string += "января";
                                break;
                            case "2":
                                date_time_string += "февраля";
                                break;
                            case "3":
                                date_time_string += "марта";
                                break;
                            case "4":
                                date_time_string += "апреля";
                                break;
                            case "5":
                                date_time_string += "мая";
                                break;
                            case "6":
                                date_time_string += "июня";
                                break;
                            case "7":
                                date_time_string += "июля";
                                break;
                            case "8":
                                date_time_string += "августа";
                                break;
                            case "9":
                                date_time_string += "сентября";
                                break;
                            case "10":
                                date_time_string += "октября";
                                break;
                            case "11":
                                date_time_string += "ноября";
                                break;
                            case "12":
                                date_time_string += "декабря";
                                break;
                        }
                        // Each header gets its own views, so every day change in a page shows one.
                        LinearLayout box_history_elements_date_box = new LinearLayout(contextMain);
                        box_history_elements_date_box.setVerticalGravity(Gravity.CENTER_VERTICAL);
                        box_history_elements_date_box.setLayoutParams(params_history_elements_date_box);
                        LinearLayout history_elements_date_line_left = new LinearLayout(contextMain);
                        history_elements_date_line_left.setBackgroundColor(Color.WHITE);
                        history_elements_date_line_left.setLayoutParams(params_history_elements_date_line);
                        TextView history_elements_date_text = new TextView(contextMain);
                        // This text is replaced by date_time_string inside printDate.
                        history_elements_date_text.setText("Сегодня");
                        history_elements_date_text.setTextColor(Color.WHITE);
                        LinearLayout history_elements_date_line_right = new LinearLayout(contextMain);
                        history_elements_date_line_right.setBackgroundColor(Color.WHITE);
                        history_elements_date_line_right.setLayoutParams(params_history_elements_date_line);
                        printDate(box_history_elements_date_box, history_elements_date_line_left, history_elements_date_text, history_elements_date_line_right, date_time_string);
                    }

                } catch (Exception ex) {
                    // no date header for this entry; the track itself is still shown
                }

                // The track row is added whether or not a header was drawn. A JSONException from
                // the time, artist or title fields ends the page at this entry, and rows already
                // added stay.
                LinearLayout box_history_elements = new LinearLayout(contextMain);
                box_history_elements.setLayoutParams(params_box_history_elements);
                box_history.addView(box_history_elements);

                TextView track_time = new TextView(contextMain);
                track_time.setLayoutParams(params_history_elements_time);
                track_time.setText(jsonArray.getJSONObject(i).getString("time"));
                track_time.setTextColor(Color.parseColor("#FFFFFF"));

                box_history_elements.addView(track_time);

                // date_time_string is reused for the row's "artist - title" text; each new header
                // rebuilds it from the day, so this value never reaches a header.
                date_time_string = jsonArray.getJSONObject(i).getString("artist") + " - " + jsonArray.getJSONObject(i).getString("title");
                TextView track_history = new TextView(contextMain);
                track_history.setLayoutParams(params_history_elements_name);
                track_history.setText(date_time_string);
                track_history.setTextColor(Color.parseColor("#FFFFFF"));

                box_history_elements.addView(track_history);
            }
            // Put back last so the loading view sits below the newest page.
            box_history.addView(box_progress_loading);
        } catch (JSONException e) {
            System.out.println(e);
        }
    }

    /**
     * Looks for a track newer than the list's top entry. Before a first page has set
     * first_time_track it is null, equals returns false for it, and any fetched track is inserted.
     */
    public void getLastTrackPlaylistInfo() {
        new getLastTrackPlaylistInfo().execute();
    }

    protected class getLastTrackPlaylistInfo extends AsyncTask<String, String, String> {
        protected String doInBackground(String... urls) {
            try {
                OkHttpClient client = new OkHttpClient();
                Request.Builder b = new Request.Builder();

                // Same endpoint as the history pages, limited to the single newest entry.
                b.url("http://radio.example/api/history.php?channel=" + DataRadio.channel_name.toLowerCase(Locale.ROOT) + "&limit=1&offset=0");
                return client.newCall(b.build()).execute().body().string();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return "error";
        }

        protected void onPostExecute(String response) {

            try {

                // Skips the insert when box_history is null, letting the task finish without
                // touching views.
                if (!response.equals("error") && box_history != null) {

                    JSONArray jsonArray = new JSONArray(response);
                    // Tracks are compared only by their time string, which is kept after each
                    // insert. An empty array throws here and is swallowed by the catch below, so
                    // nothing is added.
                    if (!jsonArray.getJSONObject(0).getString("time").equals(HistoryPlaylistData.first_time_track)) {
                        System.out.println(response);

                        LinearLayout.LayoutParams params_box_history_elements = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        params_box_history_elements.setMargins(0, 15, 0, 15);

                        LinearLayout.LayoutParams params_history_elements_time = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0f);
                        params_history_elements_time.setMargins(0, 0, 20, 0);

                        LinearLayout.LayoutParams params_history_elements_name = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);

                        LinearLayout box_history_elements = new LinearLayout(contextMain);

                        box_history_elements.setLayoutParams(params_box_history_elements);
                        // Index 0 places the row above all the others, with no date header.
                        box_history.addView(box_history_elements, 0);


                        TextView track_time = new TextView(contextMain);
                        track_time.setLayoutParams(params_history_elements_time);
                        track_time.setText(jsonArray.getJSONObject(0).getString("time"));
                        track_time.setTextColor(Color.parseColor("#FFFFFF"));

                        box_history_elements.addView(track_time);

                        String date_time_string = jsonArray.getJSONObject(0).getString("artist") + " - " + jsonArray.getJSONObject(0).getString("title");
                        TextView track_history = new TextView(contextMain);
                        track_history.setLayoutParams(params_history_elements_name);
                        track_history.setText(date_time_string);
                        track_history.setTextColor(Color.parseColor("#FFFFFF"));

                        box_history_elements.addView(track_history);
                        // Stored so that the next poll returning the same track adds nothing.
                        HistoryPlaylistData.first_time_track = jsonArray.getJSONObject(0).getString("time");
                    }
                }
            } catch (Exception e) {
                System.out.println("Error_getLastTrackPlaylistInfo_onPostExecute: " + e);
            }
            super.onPostExecute(response);
        }
    }

    public void printDate(LinearLayout box_history_elements_date_box, LinearLayout history_elements_date_line_left, TextView history_elements_date_text, LinearLayout history_elements_date_line_right, String date_time_string) {
        history_elements_date_text.setText(date_time_string);

        // The box is attached before its children; adding left line, text, right line in that
        // order sets their on-screen order.
        box_history.addView(box_history_elements_date_box);

        box_history_elements_date_box.addView(history_elements_date_line_left);
        box_history_elements_date_box.addView(history_elements_date_text);
        box_history_elements_date_box.addView(history_elements_date_line_right);
    }
}
