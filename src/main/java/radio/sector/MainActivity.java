/*
 * Runs the radio player's main screen and its playback loop on the BASS audio library. onCreate
 * binds views into static fields that other classes use and restores the last station. It then
 * either syncs the screen with an already running notification service or initialises BASS and
 * starts stopped. Station changes from the menu, the prev/next buttons and the media keys all end
 * in onMenuItemSelected, which sets the station and calls openStream. That starts a StreamLoader
 * thread, whose stream is polled by progressUpdater; progressUpdater drives the buffer bar and
 * retries a dead stall up to three times.
 */
package radio.sector;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Process;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RemoteViews;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brkckr.circularprogressbar.CircularProgressBar;
import com.example.bufferprogressbar.CircleSegmentBar;
import com.glidebitmappool.GlideBitmapPool;
import com.infideap.drawerbehavior.AdvanceDrawerLayout;
import com.un4seen.bass.BASS;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.sentry.Sentry;
import io.sentry.android.AndroidSentryClientFactory;

import java.nio.ByteBuffer;
import java.util.List;

import radio.sector.Notification.NotificationService;
import radio.sector.Notification.NotificationUpdater;
import radio.sector.bitrate.BitrateStore;
import radio.sector.cover.CoverStore;
import radio.sector.radioinfo.RadioInfoStore;
import radio.sector.sleeptimer.SleepTimerStore;
import radio.sector.util.ConnectivityChecker;
import radio.sector.util.ServiceChecker;

public class MainActivity extends AppCompatActivity implements PlayerCallbacks {
    /**
     * These fields are static so that code without a reference to the activity, such as
     * IncomingCall, can reach them; each onCreate points them at the newest activity's views.
     */
    public static Chronometer elapsedTimeView;
    /**
     * Every delayed run of progressUpdater, whether from the stall sync or from StreamLoader, is
     * posted to this one handler.
     */
    static Handler handler = new Handler();
    protected static TextView titleText;
    protected static CircularProgressBar progressBarTimeTrack;
    protected static CircleSegmentBar segmentBar;
    protected static HistoryPlaylist historyAdapter;
    protected static ImageView mainBackground;
    protected static View loadAnimation;
    protected static LinearLayout.LayoutParams layoutParams;
    protected static ActionBarDrawerToggle historyToggle;
    protected static View progressBarHistory;
    protected static ImageView coverImage;
    protected static ScrollView scrollHistoryPlaylist;
    public static TextView sleepTimerOnCover;
    protected static CountDownTimer trackCountdown;
    public static Runnable progressUpdater;
    /**
     * Handle of the current BASS stream, 0 when creation failed; StreamLoader replaces it under
     * lock after freeing the previous one.
     */
    public static int streamHandle;
    public static Intent notificationIntent;
    public static Intent elapsedTimerIntent;
    public static TextView easyInetText;
    public static TextView trackName;
    public static ImageView controlButton;
    public static View playButton;
    public static TextView artistsName;
    public static LinearLayout boxHistoryPlaylist;
    public static RemoteViews notificationView;
    public static RemoteViews bigNotificationView;
    public static ProgressBar progressBar;
    public static View boxSleepTimerOnCover;
    /**
     * Shared playback state (station, format, play state, retry count), created anew in each
     * onCreate.
     */
    public static RadioStation playerState;
    public static Context context;
    public static DrawerLayout drawerLayout;
    /**
     * Installed as the stall sync on each new stream; only a callback with data 0 schedules
     * progressUpdater one second later to check the buffer again.
     */
    static BASS.SYNCPROC syncProc = new BASS.SYNCPROC() {
        public void SYNCPROC(int handle, int channel, int data, Object user) {
            if (data == 0) {
                handler.postDelayed(progressUpdater, 1000);
            }
        }
    };
    private static AdvanceDrawerLayout advanceDrawerLayout;
    @BindViews({R.id.codec_opus, R.id.codec_vorbis, R.id.codec_flac})
    public List<TextView> listCodec;
    @BindView(R.id.kbps)
    public TextView kbps;
    /**
     * Incremented once per StreamLoader run under lock; a loader whose number is no longer current
     * discards the stream it created.
     */
    int requestCounter;
    BASS.DOWNLOADPROC downloadProc = new BASS.DOWNLOADPROC() {
        public void DOWNLOADPROC(ByteBuffer buffer, int length, Object user) {
            int stream = (Integer) user;
            if (stream != requestCounter) return;
        }
    };
    /**
     * Attached as the end sync, it runs the stop on the UI thread rather than on the thread that
     * delivered the sync.
     */
    BASS.SYNCPROC endSyncProc = (handle, channel, data, user) -> runOnUiThread(() -> {
        System.out.println("EndSync");
        PlaybackController playbackController = new PlaybackController();
        playbackController.stopPlayback();
    });
    /**
     * Guards requestCounter and the hand-over of streamHandle between overlapping StreamLoader
     * threads.
     */
    final Object lock = new Object();
    @BindView(R.id.prev_station)
    protected View prev_station;
    @BindView(R.id.next_station)
    protected View next_station;
    private ActionBarDrawerToggle drawerToggle;
    private NavigationView navigationView;
    private ImageView toolbarButton;
    private ComponentName mediaButtonComponent;
    private AudioManager audioManager;

    private void setupNavigation(NavigationView navigationView) {
        // Returning true marks the tapped item as handled, so the navigation view shows it as
        // selected.
        navigationView.setNavigationItemSelectedListener(
                menuItem -> {
                    onMenuItemSelected(menuItem);
                    return true;
                });
    }

    /**
     * Keeps the history drawer shut while the navigation menu is open.
     */
    public void lockDrawer() {
        advanceDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    public void unlockDrawer() {
        advanceDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    /**
     * Previous is wired to prevStation, which steps the station back; next steps it forward.
     */
    public void setupStationButtons() {
        prev_station = findViewById(R.id.prev_station);
        next_station = findViewById(R.id.next_station);
        prev_station.setOnClickListener(view -> prevStation());
        next_station.setOnClickListener(view -> nextStation());
    }

    /**
     * Station items map to ids 0 to 6. nextStation and prevStation look items up by position, so
     * menu order must match these ids.
     */
    public void onMenuItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.radio_progressive
                || menuItem.getItemId() == R.id.radio_space
                || menuItem.getItemId() == R.id.radio_next
                || menuItem.getItemId() == R.id.radio_nota
                || menuItem.getItemId() == R.id.radio_geny
                || menuItem.getItemId() == R.id.radio_indigo
                || menuItem.getItemId() == R.id.radio_zed) {
            // Picking the station that is already playing only closes the drawer; the match is
            // made on the item title against playerState.radioName.
            if (!menuItem.getTitle().equals(playerState.radioName)) {
                menuItem.setChecked(true);
                new HistoryPlaylist().setLoadingState(true, 0);
                switch (menuItem.getItemId()) {
                    case R.id.radio_progressive:
                        RadioStation.setStation(getString(R.string.radio_progressive_name), getString(R.string.radio_progressive_url), 0);
                        break;
                    case R.id.radio_space:
                        RadioStation.setStation(getString(R.string.radio_space_name), getString(R.string.radio_space_url), 1);
                        break;
                    case R.id.radio_nota:
                        RadioStation.setStation(getString(R.string.radio_nota_name), getString(R.string.radio_nota_url), 2);
                        break;
                    case R.id.radio_geny:
                        RadioStation.setStation(getString(R.string.radio_geny_name), getString(R.string.radio_geny_url), 3);

                        break;
                    case R.id.radio_next:
                        RadioStation.setStation(getString(R.string.radio_next_name), getString(R.string.radio_next_url), 4);
                        break;
                    case R.id.radio_indigo:
                        RadioStation.setStation(getString(R.string.radio_indigo_name), getString(R.string.radio_indigo_url), 5);
                        break;
                    case R.id.radio_zed:
                        RadioStation.setStation(getString(R.string.radio_zed_name), getString(R.string.radio_zed_url), 6);
                        break;
                }
                // openStream reconnects only while playing, but the track info fetch and history
                // reload run either way, so a stopped player still shows the new station's data.
                openStream();
                new TrackFetchTask().execute();
                new HistoryPlaylist().loadHistory();
            }

        } else if (menuItem.getItemId() == R.id.exit) {
            // exit ends the process.
            exit();
        } else if (menuItem.getItemId() == R.id.about_us) {
            Intent launchActivity = new Intent(this, AboutUsActivity.class);
            startActivity(launchActivity);
        } else if (menuItem.getItemId() == R.id.sleep_timer) {
            Intent launchActivity = new Intent(this, SleepTimerActivity.class);
            startActivity(launchActivity);
        }
        // This runs for every item except exit, which ends the process first, so the menu closes
        // after any other tap.
        drawerLayout.closeDrawers();
    }

    /**
     * Highlights the codec view whose tag equals bitrate and shows its description as the kbps
     * label, then stores and persists the format. Unlike selectCodec, it does not reset the other
     * views, and a bitrate with no matching tag is still stored with no view highlighted.
     */
    public void selectBitrate(String bitrate) {
        for (TextView textView : listCodec) {
            if (textView.getTag().toString().equals(bitrate)) {
                textView.setBackgroundResource(R.drawable.background_select_bitrate_button);
                textView.setTextColor(Color.BLACK);
                kbps.setText(textView.getContentDescription());
                break;
            }
        }
        playerState.format = bitrate;
        BitrateStore bitrateStore = new BitrateStore(context);
        bitrateStore.saveBitrate(playerState.format);
    }

    public void startElapsedTimer() {
        startService(elapsedTimerIntent);
    }

    /**
     * Steps stationId forward and wraps 6 back to 0; for example 3 becomes 4, then the menu item
     * at position 4 is passed to onMenuItemSelected as if it had been tapped.
     */
    @Override
    public void nextStation() {
        if (playerState.stationId == 6) {
            playerState.stationId = 0;
        } else {
            playerState.stationId += 1;
        }
        onMenuItemSelected(navigationView.getMenu().getItem(playerState.stationId));
    }

    @Override
    public void openStream() {

        // Only reopens the stream when playing. The URL is radioUrl with the format appended, e.g.
        // key + "160".
        if (playerState.playState.equals("play")) {
            PlaybackController.showLoading();
            System.out.println("Play:play");
            // The elapsed timer stops while the new stream loads; progressUpdater starts it again
            // once the channel reports playing.
            stopElapsedTimer();
            Log.i("chan: ", String.valueOf(streamHandle));
            System.out.println("OpenURL: " + playerState.radioUrl + playerState.format);
            // The stream is created off the UI thread; when loads overlap, requestCounter in
            // StreamLoader decides which one wins.
            new Thread(new StreamLoader(playerState.radioUrl + playerState.format)).start();

        }
    }

    @Override
    public void stopElapsedTimer() {
        context.stopService(elapsedTimerIntent);
    }

    /**
     * Resets the stored sleep timer, stops playback and the notification service, and drops the
     * media-button registration. Each of these steps must come before killProcess, because nothing
     * after that call runs.
     */
    @Override
    public void exit() {
        SleepTimerStore sleepTimerStore = new SleepTimerStore(context);
        sleepTimerStore.saveSleepTimer("0", 0, 0);
        PlaybackController playbackController = new PlaybackController();
        playbackController.stopPlayback();
        stopService(notificationIntent);
        audioManager.unregisterMediaButtonEventReceiver(mediaButtonComponent);
        Process.killProcess(Process.myPid());
    }

    /**
     * Steps back, wrapping 0 to 6, and selects the menu item at the new position.
     */
    @Override
    public void prevStation() {
        if (playerState.stationId == 0) {
            playerState.stationId = 6;
        } else {
            playerState.stationId -= 1;
        }
        onMenuItemSelected(navigationView.getMenu().getItem(playerState.stationId));
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish is called after the default handling, so Back always closes the activity.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so that the inflated views pick it up.
        setTheme(R.style.AppTheme);
        setContentView(R.layout.activity_main);
        // Binding right after the layout is set fills listCodec, kbps and the station views, and
        // attaches the codec click handlers.
        ButterKnife.bind(this);
        Context applicationContext = getApplicationContext();
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        mediaButtonComponent =
                new ComponentName(getPackageName(), MediaBroadcastReceiver.class.getName());
        // Registered here and unregistered only in exit.
        audioManager.registerMediaButtonEventReceiver(mediaButtonComponent);
        Sentry.init("https://PUBLIC_KEY@sentry.io/PROJECT_ID", new AndroidSentryClientFactory(applicationContext));
        // The pool size is 5 * 1024 * 1024 = 5,242,880 bytes.
        GlideBitmapPool.initialize(5 * 1024 * 1024);
        ImageView imageView = findViewById(R.id.background_line);
        // setAlpha(int) takes 0 to 255, so 102 gives 40 percent opacity.
        imageView.setAlpha(102);
        // Makes the cover box square and 100 px narrower than the screen; on a 1080 px wide
        // display it becomes 980 by 980.
        int width = getWindowManager().getDefaultDisplay().getWidth();
        View cover = findViewById(R.id.box_cover);
        ViewGroup.LayoutParams params = cover.getLayoutParams();
        params.height = width - 100;
        params.width = width - 100;
        cover.setLayoutParams(params);
        // The activity becomes the static context, and MediaBroadcastReceiver casts it to
        // PlayerCallbacks, which works because this class implements that interface.
        MainActivity.context = this;
        coverImage = findViewById(R.id.cover_image);
        artistsName = findViewById(R.id.artists_name);
        trackName = findViewById(R.id.track_name);
        controlButton = findViewById(R.id.control_button);
        playButton = findViewById(R.id.click_control_button);
        mainBackground = findViewById(R.id.main_background);
        loadAnimation = findViewById(R.id.load_animation);
        segmentBar = findViewById(R.id.segment_bar);
        easyInetText = findViewById(R.id.easy_inet);
        elapsedTimeView = findViewById(R.id.elasped_time);
        progressBarTimeTrack = findViewById(R.id.progressBarTimeTrack);
        bigNotificationView = new RemoteViews(getPackageName(), R.layout.big_notification);
        notificationView = new RemoteViews(getPackageName(), R.layout.notification);
        titleText = findViewById(R.id.title);
        playerState = new RadioStation();
        // progressUpdater counts its reconnect attempts from 0.
        playerState.reconnectAttempts = 0;
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 50);
        layoutParams.setMargins(0, 10, 0, 10);
        // The progress bar is built after context is assigned above; before that line the static
        // field could hold an older activity or null.
        progressBar = new ProgressBar(context);
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(Color.WHITE));
        scrollHistoryPlaylist = findViewById(R.id.scroll_history_playlist);
        progressBarHistory = findViewById(R.id.progress_bar_history_playlist);
        boxHistoryPlaylist = findViewById(R.id.box_history_playlist);
        historyAdapter = new HistoryPlaylist();
        advanceDrawerLayout = findViewById(R.id.sliding_pane_layout);
        advanceDrawerLayout.useCustomBehavior(Gravity.END);
        historyToggle =
                new ActionBarDrawerToggle(
                        this,
                        drawerLayout,
                        R.string.navigation_drawer_open, /* "open navigation" description for accessibility */
                        R.string.navigation_drawer_close /* "close navigation" description for accessibility */) {
                    @Override
                    public void onDrawerOpened( View drawerView) {
                        super.onDrawerOpened(drawerView);
                        System.out.println("onDrawerOpened HistoryToggle");
                    }

                    @Override
                    public void onDrawerClosed( View drawerView) {
                        super.onDrawerClosed(drawerView);
                        System.out.println("onDrawerClosed HistoryToggle");
                    }
                };
        advanceDrawerLayout.addDrawerListener(historyToggle);
        drawerLayout = findViewById(R.id.drawer_layout_menu);
        // Opening the menu drawer calls lockDrawer, and closing it calls unlockDrawer, so the
        // history pane cannot be dragged open while the menu is showing.
        drawerToggle =
                new ActionBarDrawerToggle(
                        this,
                        drawerLayout,
                        R.string.navigation_drawer_open, /* "open navigation" description for accessibility */
                        R.string.navigation_drawer_close /* "close navigation" description for accessibility */) {
                    public void onDrawerOpened( View drawerView) {
                        super.onDrawerOpened(drawerView);
                        lockDrawer();
                        System.out.println("onDrawerOpened");

                    }

                    public void onDrawerClosed( View drawerView) {
                        super.onDrawerClosed(drawerView);
                        unlockDrawer();
                        System.out.println("onDrawerClosed");

                    }
                };
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();
        navigationView = findViewById(R.id.nav_view);
        setupNavigation(navigationView);
        PlaybackController playbackController = new PlaybackController();
        playbackController.setPlayClickListener();
        toolbarButton = findViewById(R.id.toolbar);
        toolbarButton.setOnClickListener(view -> drawerLayout.openDrawer(navigationView));
        boxSleepTimerOnCover = findViewById(R.id.box_sleep_timer_on_cover);
        sleepTimerOnCover = findViewById(R.id.sleeptimer_on_cover);
        setupStationButtons();
        String radioName = null;
        String radioUrl = null;
        int radioStationId = 0;
        RadioInfoStore radioInfoStore = new RadioInfoStore(MainActivity.this);
        int radioCount = radioInfoStore.getRadioCount();
        // With saved rows, the loop walks the whole cursor and keeps only the last row's values,
        // reading columns 1 to 3 as name, URL and station id. With no rows, the first station, id
        // 0, is the default.
        if (radioCount != 0) {
            Cursor cursor = new RadioInfoStore(context).getRadioCursor();
            if (cursor.moveToFirst()) {
                do {
                    radioName = cursor.getString(1);
                    radioUrl = cursor.getString(2);
                    radioStationId = cursor.getInt(3);
                } while (cursor.moveToNext());
            }
            cursor.close();
            RadioStation.setStation(radioName, radioUrl, radioStationId);
        } else {
            radioName =
                    getString(R.string.radio_progressive_name);
            radioUrl =
                    getString(R.string.radio_progressive_url);
            radioStationId = 0;
            RadioStation.setStation(radioName, radioUrl, radioStationId);
        }
        boolean notificationServiceStatus = ServiceChecker.isNotificationServiceRunning(this);
        // If the notification service is still running, the screen is filled from saved state
        // (play state, bitrate, cover, track info and sleep timer) and BASS is not initialised
        // again. Otherwise BASS and its plugins are set up and the player starts stopped at format
        // 160.
        if (notificationServiceStatus) {
            new PlayerUpdater().updatePlayState();
            BitrateStore bitrateStore = new BitrateStore(MainActivity.this);
            String bitrate = bitrateStore.loadBitrate();
            selectBitrate(bitrate);
            CoverStore coverStore = new CoverStore(MainActivity.this);
            new PlayerUpdater().setCover(new RadioStation().decodeBytes(coverStore.loadCover()));
            new PlayerUpdater().updateTrackInfo();
            PlayerUpdater.updateSleepTimerState();
        } else {
            // Device -1 is BASS's default output, at 44100 Hz; a failure is only printed, and
            // setup continues.
            if (!BASS.BASS_Init(-1, 44100, 0)) {
                System.out.println("Can't initialize device");
            }
            BASS.BASS_SetConfig(60, 0);
            // The plugins are loaded before any stream is created, so StreamLoader can open
            // streams in those formats.
            BASS.BASS_PluginLoad("libbassflac.so", 0);
            BASS.BASS_PluginLoad("libbassopus.so", 0);
            BASS.BASS_PluginLoad("libbassenc_ogg.so", 0);
            System.out.println("ActivityMain: " + notificationServiceStatus);
            RadioStation.setPlayState("stop");
            // On a fresh start the format defaults to "160", which openStream appends to the
            // station URL.
            selectBitrate("160");
            new RadioStation().fetchTrackInfo();
        }
        HistoryPlaylist historyPlaylist = new HistoryPlaylist();
        historyPlaylist.setupScrollLoading();
        new HistoryPlaylist().setLoadingState(false, 0);
        new HistoryPlaylist().loadHistory();
        new NotificationUpdater().setClickIntents();
        notificationIntent = new Intent(this, NotificationService.class);
        // Polls the current channel once per run and reschedules itself only while the stream is
        // partly buffered. The other paths depend on the stall sync or on a new StreamLoader to
        // post it again.
        progressUpdater = new Runnable() {
            @Override
            public void run() {
                int active = BASS.BASS_ChannelIsActive(streamHandle);
                System.out.println("active: " + active);
                // Playing: hide the poor-connection hint, reset the retry count, fill the buffer
                // bar and show playing controls.
                if (active == BASS.BASS_ACTIVE_PLAYING) {
                    if (easyInetText != null && easyInetText.getVisibility() == View.VISIBLE) {
                        easyInetText.setVisibility(View.GONE);
                    }
                    PlaybackController.hideInfo();
                    if (playerState.reconnectAttempts != 0) playerState.reconnectAttempts = 0;
                    if (segmentBar != null) {
                        segmentBar.setProgress(100);
                    }

                    startElapsedTimer();
                    PlaybackController.showStopButton();
                    new NotificationUpdater().updateNotificationText();

                } else if (active == BASS.BASS_ACTIVE_STALLED) {
                    // progress is 100 minus the value BASS returns for BASS_FILEPOS_BUFFERING: a
                    // return of 40 gives 60, and a return of 100 gives 0, which is handled as a
                    // dead connection.
                    int progress = 100 - (int) BASS.BASS_StreamGetFilePosition(streamHandle, BASS.BASS_FILEPOS_BUFFERING);
                    System.out.println("progress: " + progress);
                    if (progress == 0) {
                        // Reopens while the network is reported connected and the count is 0, 1 or
                        // 2, so at most three attempts are made. The next zero-progress stall, or
                        // no network, stops playback and resets the count to 0.
                        if (ConnectivityChecker.isNetworkConnected(getApplicationContext()) && playerState.reconnectAttempts < 3) {
                            openStream();
                            playerState.reconnectAttempts++;
                            if (easyInetText != null) {
                                easyInetText.setVisibility(View.VISIBLE);
                            }
                        } else {
                            PlaybackController playbackController = new PlaybackController();
                            playbackController.stopPlayback();
                            playerState.reconnectAttempts = 0;
                        }
                    } else {

                        if (segmentBar != null) {
                            segmentBar.setProgress(progress);
                        }
                        // While partly buffered, the check repeats every 250 ms and updates the
                        // segment bar each time.
                        handler.postDelayed(this, 250);
                    }
                }
            }
        };
        elapsedTimerIntent = new Intent(this, ElaspedTimer.class);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (drawerToggle.onOptionsItemSelected(item)) {

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Ignores a tap on the codec already in use. Otherwise all three codec views are reset to the
     * plain background and to text color 0x8CFFFFFF (white at alpha 0x8C = 140 of 255, about 55
     * percent). The tapped view is highlighted, the format is saved, and openStream reconnects at
     * the new bitrate, but only while playing.
     */
    @OnClick
    void selectCodec(TextView view) {
        if (!playerState.format.equals(view.getTag().toString())) {
            ButterKnife.apply(listCodec, (view1, value, index) -> view1.setBackgroundResource(value),
                    R.drawable.background_bitrate_button);
            ButterKnife.apply(listCodec, (view1, value, index) -> view1.setTextColor(value.intValue()), 0x8CFFFFFF);
            view.setBackgroundResource(R.drawable.background_select_bitrate_button);
            view.setTextColor(Color.BLACK);
            playerState.format = view.getTag().toString();
            BitrateStore bitrateStore = new BitrateStore(context);
            bitrateStore.saveBitrate(playerState.format);
            kbps.setText(view.getContentDescription());
            openStream();
        }
    }



    /**
     * Opens one URL on a worker thread: each run takes a new request number, frees the current
     * stream and creates the new one. If a later request started in the meantime, the run frees
     * its own stream, so only the newest request sets streamHandle.
     */
    public class StreamLoader implements Runnable {
        String url;

        StreamLoader(String url) {
            this.url = url;
        }

        @Override
        public void run() {
            int request;
            int stream;
            synchronized (lock) { // make sure only 1 thread at a time can do the following
                request = ++requestCounter; // increment the request counter for this request
            }
            // The old stream is stopped and freed before the new connection is attempted.
            BASS.BASS_StreamFree(streamHandle);
            BASS.BASS_SetConfigPtr(BASS.BASS_CONFIG_NET_AGENT, "Example Player App");
            stream = BASS.BASS_StreamCreateURL(url, 0, BASS.BASS_STREAM_BLOCK | BASS.BASS_STREAM_STATUS
                    | BASS.BASS_STREAM_AUTOFREE, downloadProc, 0);
            synchronized (lock) {
                // a newer request has started meanwhile, drop this stream
                if (request != requestCounter) {
                    if (stream != 0) BASS.BASS_StreamFree(stream);
                    return;
                }
                streamHandle = stream;
            }
            // A zero handle means creation failed: the play button and the stop state are set on
            // the main thread, and the offline cover is shown.
            if (stream == 0) {
                Observable.just(1).observeOn(AndroidSchedulers.mainThread()).subscribe(value -> {
                    PlaybackController.showPlayButton();
                    RadioStation.setPlayState("stop");
                });
                runOnUiThread(RadioStation::showOfflineCover);
            } else {
                // On success, the first progress check is posted one second ahead, and the stall
                // and end syncs are attached before playback starts.
                handler.postDelayed(progressUpdater, 1000);
                BASS.BASS_ChannelSetSync(streamHandle, BASS.BASS_SYNC_STALL, 0, syncProc, 0);
                BASS.BASS_ChannelSetSync(streamHandle, BASS.BASS_SYNC_END, 0, endSyncProc, 0);
                BASS.BASS_ChannelPlay(streamHandle, false);
            }
        }
    }
}
