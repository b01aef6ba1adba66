/*
 * Builds the track history list in boxHistoryPlaylist from the station's history endpoint, one
 * page at a time. loadHistory starts a HistoryLoader, which fetches limit rows from offset on a
 * background thread. Its onPostExecute advances offset and hands the JSON array to parseHistory,
 * which appends one row per entry, adds a date header whenever the day changes, and puts
 * progressBar back at the bottom. setupScrollLoading sets the page size and arms a scroll listener
 * that calls loadHistory near the list's end, with historyAdapter.loading guarding against repeat
 * requests. loadLastTrack fetches only the newest entry and puts it on top when its time differs
 * from lastTime, and setLoadingState with position 0 makes the next load a fresh first page.
 */
package radio.sector;

import android.graphics.Color;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

public class HistoryPlaylist extends MainActivity{

    /**
     * Page window for the history request: offset is the count of rows already requested and limit
     * is the page size, sent as the offset and limit query parameters; the code below keeps these
     * values on historyAdapter.
     */
    int offset, limit;
    /**
     * loading is true while a scroll may request the next page and false while a page request is
     * pending; refreshing is stored by setLoadingState.
     */
    boolean refreshing, loading;
    /**
     * lastDate holds the day, formatted as day.month, of the row that last got a header; lastTime
     * holds the time string of the newest row shown, which LastTrackLoader uses to spot a new
     * track.
     */
    String lastDate;
    String lastTime;

    /**
     * LastTrackLoader compares the newest entry with lastTime, so while lastTime is still null the
     * first call inserts the current track on top.
     */
    public void loadLastTrack(){
        new LastTrackLoader().execute();
    }

    /**
     * Offset 0 means a fresh first page: old rows are cleared and the list stays hidden behind
     * progressBarHistory until HistoryLoader shows it. Later pages keep the existing rows and rely
     * on the inline progressBar at the end of the list.
     */
    public void loadHistory() {
        System.out.println("getPlaylistInfo/ offer: "+historyAdapter.offset);
        if (historyAdapter.offset == 0){
            boxHistoryPlaylist.removeAllViews();
            boxHistoryPlaylist.setVisibility(View.GONE);
            progressBarHistory.setVisibility(View.VISIBLE);
        }

        new HistoryLoader().execute();
    }

    /**
     * Sets the page size to 100 and sets loading so the first scroll past the threshold can
     * request a page; progressBar gets the shared layoutParams before parseHistory adds it to the
     * list.
     */
    public void setupScrollLoading(){
        progressBar.setLayoutParams(layoutParams);
        historyAdapter.limit = 100;
        historyAdapter.loading = true;

        scrollHistoryPlaylist.getViewTreeObserver()
                .addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                    @Override
                    public void onScrollChanged() {
                        System.out.println("scrollY: "+scrollHistoryPlaylist.getScrollY());
                        System.out.println("box_history.getHeight(): "+boxHistoryPlaylist.getHeight());
                        System.out.println("HistoryPlaylistData.loading: "+historyAdapter.loading);
                        // The next page is requested once the scroll passes 75% of the list
                        // height, for example 3000 px on a 4000 px list. loading is cleared first
                        // so later scroll events do not request it again before the answer, or its
                        // failure, sets it back.
                        if (scrollHistoryPlaylist.getScrollY() > (boxHistoryPlaylist.getHeight() * 0.75) && historyAdapter.loading) {
                            System.out.println(scrollHistoryPlaylist.getScrollY());
                            historyAdapter.loading = false;
                            loadHistory();
                        }
                    }
                });
    }

    /**
     * Adds the header container to the list first, then fills it with line, text, line in that
     * order, so the date sits between two lines that split the remaining width.
     */
    public void addDateHeader(LinearLayout dateBox, LinearLayout lineLeft, TextView dateText, LinearLayout lineRight, String dateString){

        dateText.setText(dateString);
        boxHistoryPlaylist.addView(dateBox);
        dateBox.addView(lineLeft);
        dateBox.addView(dateText);
        dateBox.addView(lineRight);

    }

    /**
     * Runs with offset already advanced past this page (see HistoryLoader), so offset equal to
     * limit marks the first page. Removing progressBar first and adding it back at the end keeps
     * it below the rows just appended.
     */
    public void parseHistory(String response_history){

        JSONArray jsonArray;

        try {

            // Scroll loading is allowed again as soon as a response arrives, even if the JSON
            // below fails to parse.
            historyAdapter.loading = true;

            boxHistoryPlaylist.removeView(progressBar);

            // Rows get 15 px top and bottom margins. The time text has weight 0 and a 20 px right
            // margin, and the title has weight 1, so it takes the rest of the width.
            LinearLayout.LayoutParams entryParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            entryParams.setMargins(0, 15, 0, 15);

            LinearLayout.LayoutParams timeParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0);
            timeParams.setMargins(0, 0, 20, 0);

            LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);

            LinearLayout.LayoutParams dateBoxParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dateBoxParams.setMargins(0, 25, 0, 25);

            // Header lines are 2 px tall with weight 1 each, so the two lines share the width left
            // over by the date text.
            LinearLayout.LayoutParams dateLineParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2, 1);
            dateLineParams.setMargins(25, 5, 25, 5);

            jsonArray = new JSONArray(response_history);

            // time_full is parsed with English weekday and month abbreviations, in the form
            // weekday, day, short month, year and time.
            SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss", Locale.ENGLISH);

            System.out.println("HistoryPlaylistData.offer: "+historyAdapter.offset);
            System.out.println("HistoryPlaylistData.limit: "+historyAdapter.limit);

            // First page only. lastDate is seeded from the newest entry, so the rows of that day
            // get no header, and the first header appears at the next day change. lastTime records
            // the newest time for LastTrackLoader. A ParseException leaves lastDate unchanged, but
            // lastTime is still set.
            if (historyAdapter.offset == historyAdapter.limit) {
                try {
                    System.out.println("time_full: " + jsonArray.getJSONObject(0).getString("time_full"));
                    String time_full = jsonArray.getJSONObject(0).getString("time_full");
                    historyAdapter.lastDate = new SimpleDateFormat("dd.M").format(sdf.parse(time_full));
                    System.out.println("HistoryPlaylistData.last_date: " + historyAdapter.lastDate);
                } catch (ParseException e){
                    System.out.println("ParseException: " + e);
                }
                historyAdapter.lastTime = jsonArray.getJSONObject(0).getString("time");
            }

            for (int i = 0; i < jsonArray.length(); i++) {

                String date = "";

                try {
                    String time_full = jsonArray.getJSONObject(i).getString("time_full");
                    // The pattern M has no leading zero, so monthDate matches the case labels 1 to
                    // 12. For day 7 of month 11, fullDate is 07.11 and dayDate is 07, and the
                    // header reads 07 followed by the case 11 month name.
                    String fullDate = new SimpleDateFormat("dd.M").format(sdf.parse(time_full));
                    String dayDate = new SimpleDateFormat("dd").format(sdf.parse(time_full));
                    String monthDate = new SimpleDateFormat("M").format(sdf.parse(time_full));

                    // A header is added only when the day differs from the last headed one.
                    // lastDate carries over between pages, so a day split across two pages gets a
                    // single header.
                    if (!fullDate.equals(historyAdapter.lastDate)) {
                        historyAdapter.lastDate = fullDate;
                        date = dayDate + " ";

                        switch (monthDate) {
                            case "1":
                                date += "января";
                                break;
                            case "2":
                                date += "февраля";
                                break;
                            case "3":
                                date += "марта";
                                break;
                            case "4":
                                date += "апреля";
                                break;
                            case "5":
                                date += "мая";
                                break;
                            case "6":
                                date += "июня";
                                break;
                            case "7":
                                date += "июля";
                                break;
                            case "8":
                                date += "августа";
                                break;
                            case "9":
                                date += "сентября";
                                break;
                            case "10":
                                date += "октября";
                                break;
                            case "11":
                                date += "ноября";
                                break;
                            case "12":
                                date += "декабря";
                                break;
                        }
                        // Each header gets its own views, so every day change in a page shows one.
                        LinearLayout linearLayout = new LinearLayout(context);
                        linearLayout.setVerticalGravity(Gravity.CENTER_VERTICAL);
                        linearLayout.setLayoutParams(dateBoxParams);

                        LinearLayout separator1 = new LinearLayout(context);
                        separator1.setBackgroundColor(Color.WHITE);
                        separator1.setLayoutParams(dateLineParams);

                        TextView tv = new TextView(context);
                        tv.setText("Сегодня");
                        tv.setTextColor(Color.WHITE);

                        LinearLayout separator2 = new LinearLayout(context);
                        separator2.setBackgroundColor(Color.WHITE);
                        separator2.setLayoutParams(dateLineParams);

                        addDateHeader(linearLayout, separator1, tv, separator2, date);
                    }
                } catch (Exception ex) {
                    // Any failure in the date handling only skips the header; the track row below
                    // is still added.
                    System.out.println("Error_parseHistory_date: " + ex);
                }

                // Each row is a LinearLayout with the default horizontal orientation, holding the
                // time text followed by the artist - title text.
                LinearLayout linearTrack = new LinearLayout(context);

                linearTrack.setLayoutParams(entryParams);

                boxHistoryPlaylist.addView(linearTrack);

                TextView tvTime = new TextView(context);

                tvTime.setLayoutParams(timeParams);
                tvTime.setText(jsonArray.getJSONObject(i).getString("time"));
                tvTime.setTextColor(Color.parseColor("#FFFFFF"));

                linearTrack.addView(tvTime);

                String titleString = jsonArray.getJSONObject(i).getString("artist") + " - " + jsonArray.getJSONObject(i).getString("title");

                TextView tvTrack = new TextView(context);

                tvTrack.setLayoutParams(nameParams);
                tvTrack.setText(titleString);
                tvTrack.setTextColor(Color.parseColor("#FFFFFF"));

                linearTrack.addView(tvTrack);
            }

            // A JSONException raised before this point drops the rest of the page and leaves
            // progressBar off the list.
            boxHistoryPlaylist.addView(progressBar);

        } catch (JSONException e) {
            System.out.println(e);
        }
    }

    /**
     * Stores the offset and the refreshing flag. Position 0 also scrolls the history to the top,
     * which together with loadHistory's offset check makes the next load a fresh first page.
     */
    public void setLoadingState(boolean state, int position){
        if (position == 0){
            scrollHistoryPlaylist.fullScroll(View.FOCUS_UP);
        }
        historyAdapter.refreshing = state;
        historyAdapter.offset = position;
    }

    /**
     * Requests only the newest entry. A failed request returns the string error, which
     * onPostExecute treats as no data.
     */
    protected class LastTrackLoader extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            try {
                // иннициализация ссылки на сервер
                OkHttpClient client = new OkHttpClient();

                //Основные параметры запроса
                Request.Builder builder = new Request.Builder();
                // The channel is lower-cased with Locale.ROOT, so the query does not depend on the
                // device language.
                builder.url("http://station.example/api/history.php?channel=" + playerState.radioName.toLowerCase(Locale.ROOT) + "&limit=1&offset=0");

                //получение ответа
                Request request = builder.build();
                Response response = client.newCall(request).execute();
                ResponseBody body = response.body();
                return body.string();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return "error";
        }

        @Override
        protected void onPostExecute(String response_history) {
            try{
                // The update is skipped when the request failed or the list view does not exist
                // yet. An empty array throws at getJSONObject(0), and the catch below handles it.
                if (!response_history.equals("error")) {
                    if (MainActivity.boxHistoryPlaylist != null) {

                        JSONArray jsonArray;

                        jsonArray = new JSONArray(response_history);

                        // A time different from lastTime means a new track. It is inserted at
                        // index 0 above all rows, without a date header, and lastTime is updated
                        // so that repeated polls returning the same entry add nothing.
                        if (!jsonArray.getJSONObject(0).getString("time").equals(historyAdapter.lastTime)) {

                            System.out.println(response_history);

                            LinearLayout.LayoutParams entryParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            entryParams.setMargins(0, 15, 0, 15);

                            LinearLayout.LayoutParams timeParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0);
                            timeParams.setMargins(0, 0, 20, 0);

                            LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);

                            LinearLayout linearTrack = new LinearLayout(context);

                            linearTrack.setLayoutParams(entryParams);

                            boxHistoryPlaylist.addView(linearTrack, 0);
                            historyAdapter.lastTime = jsonArray.getJSONObject(0).getString("time");

                            TextView tvTime = new TextView(context);

                            tvTime.setLayoutParams(timeParams);
                            tvTime.setText(jsonArray.getJSONObject(0).getString("time"));
                            tvTime.setTextColor(Color.parseColor("#FFFFFF"));

                            linearTrack.addView(tvTime);

                            String titleString = jsonArray.getJSONObject(0).getString("artist") + " - " + jsonArray.getJSONObject(0).getString("title");

                            TextView tvTrack = new TextView(context);

                            tvTrack.setLayoutParams(nameParams);
                            tvTrack.setText(titleString);
                            tvTrack.setTextColor(Color.parseColor("#FFFFFF"));

                            linearTrack.addView(tvTrack);

                        }
                    }
                }
            } catch (Exception ex) {
                System.out.println("Error_getLastTrackPlaylistInfo_onPostExecute: " + ex);
            }
            super.onPostExecute(response_history);
        }
    }

    /**
     * Fetches one page of limit rows starting at offset. Both values are read on the background
     * thread, and onPostExecute advances offset on the main thread.
     */
    protected class HistoryLoader extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            try {
                // иннициализация ссылки на сервер
                OkHttpClient client = new OkHttpClient();

                //Основные параметры запроса
                Request.Builder builder = new Request.Builder();
                builder.url("http://station.example/api/history.php?channel=" + playerState.radioName.toLowerCase(Locale.ROOT) + "&limit="+historyAdapter.limit+"&offset="+historyAdapter.offset);
                System.out.println("http://station.example/api/history.php?channel=" + playerState.radioName.toLowerCase(Locale.ROOT) + "&limit="+historyAdapter.limit+"&offset="+historyAdapter.offset);

                //получение ответа
                Request request = builder.build();
                Response response = client.newCall(request).execute();
                ResponseBody body = response.body();
                return body.string();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return "error";
        }

        @Override
        protected void onPostExecute(String response_history) {
            try{
                if (!response_history.equals("error")) {

                    // Offset is advanced before parsing. With limit 100, the first page turns 0
                    // into 100, so parseHistory and the check below see offset == limit. The
                    // second page turns 100 into 200 and is handled as a follow-on page.
                    int position = historyAdapter.offset+historyAdapter.limit;
                    setLoadingState(true, position);

                    parseHistory(response_history);

                    // Only the first page swaps the full-screen spinner for the list.
                    if (historyAdapter.offset == historyAdapter.limit) {
                        progressBarHistory.setVisibility(View.GONE);
                        boxHistoryPlaylist.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A failed request re-arms scroll loading and takes the spinner of a first
                    // page away.
                    historyAdapter.loading = true;
                    progressBarHistory.setVisibility(View.GONE);
                    boxHistoryPlaylist.setVisibility(View.VISIBLE);
                }
            } catch (Exception ex) {
                System.out.println("Error_getPlaylistInfo_onPostExecute: " + ex);
            }
            super.onPostExecute(response_history);
        }
    }

}
