/*
 * Screen for setting a sleep timer with a time picker and a switch. restoreState reads the saved
 * timer from SleepTimerStore. startTimer and stopTimer save it as flag 1 or 0 with hours and
 * minutes, and start or cancel the CountDownTimer. Ticks write the remaining time to
 * MainActivity's cover text, and the finish stops playback and then clears the timer.
 * countDownTimer is static, so a running countdown outlives this activity and is detected when the
 * screen opens again. MainActivity.playerState.sleepTimerActive is shared with the rest of the
 * app. onCreate must look up the views before restoreState, which uses them.
 */
package radio.sector;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.timepicker.TimePicker;

import radio.sector.Notification.NotificationUpdater;
import radio.sector.sleeptimer.SleepTimerStore;

public class SleepTimerActivity extends AppCompatActivity implements Switch.OnCheckedChangeListener, SleepTimerListener {

    public static TimePicker timePicker;
    public static Context instance;
    public TextView sleepTimerText;
    protected Switch timerSwitch;
    /**
     * At most one countdown exists, because startTimer and stopTimer cancel and clear this field
     * before replacing it.
     */
    protected static CountDownTimer countDownTimer;
    private Integer sleepMillis;
    private String timeText;

    /**
     * Pads only the minutes, so 1 hour 5 minutes gives 1:05 and 0 hours 0 minutes gives 0:00.
     */
    public String formatTime(int hours, int minutes) {

        String sleepTimerString = hours + ":";

        if (minutes < 10) {
            sleepTimerString = sleepTimerString + "0";
        }

        sleepTimerString = sleepTimerString + minutes;

        System.out.println("getHours(): " + hours + " / getMinutes(): " + minutes);

        return sleepTimerString;

    }

    /**
     * Attaches the listeners, then reloads the saved timer. A picker change restarts the countdown
     * only while the timer is active, and 0:00 stops it.
     */
    public void restoreState()
    {
        timerSwitch.setOnCheckedChangeListener(this);
        timePicker.setTimeChangedListener(date -> {

            String sleepTimerString = formatTime(date.getHours(), date.getMinutes());

            if (sleepTimerText != null){
                sleepTimerText.setText(sleepTimerString);
            }

            if (MainActivity.playerState.sleepTimerActive) {
                if (date.getHours() == 0 && date.getMinutes() == 0) {
                    stopTimer();
                } else {
                    startTimer(date.getHours(), date.getMinutes());
                }
            }

        });

        // открываем подключение
        SleepTimerStore dbHelper = new SleepTimerStore(this);
        //получаем данные из бд в виде курсора
        Cursor userCursor =  dbHelper.getSleepTimerCursor();

        String alarm;
        int hrs = 0;
        int min = 0;

        // If there are several rows, the last row's values win. An empty cursor leaves alarm null,
        // which counts as no timer. Column 1 is the on flag, column 2 the hours and column 3 the
        // minutes.
        if (userCursor.moveToFirst()){
            do {

                alarm = userCursor.getString(1);
                hrs = userCursor.getInt(2);
                min = userCursor.getInt(3);

            } while (userCursor.moveToNext());

        }else{
            alarm = null;
        }
        userCursor.close();

        if (alarm != null && !alarm.equals("0")) {

            String sleepTimerString = formatTime(hrs, min);

            if (sleepTimerText != null){
                sleepTimerText.setText(sleepTimerString);
            }

            timePicker.setTime(hrs, min);

            MainActivity.playerState.sleepTimerActive = true;
            // A countdown that still runs keeps its remaining time, so the switch is set without
            // its listener. With none running, onCheckedChanged starts it again.
            timerSwitch.setOnCheckedChangeListener(countDownTimer == null ? this : null);
            timerSwitch.setChecked(true);
            timerSwitch.setOnCheckedChangeListener(this);
            timerSwitch.setText(getString(R.string.sleep_timer_on));
            MainActivity.boxSleepTimerOnCover.setVisibility(View.VISIBLE);

        } else {
            MainActivity.playerState.sleepTimerActive = false;
        }
    }

    public void startTimer(int hrs, int min) {

        if (!timerSwitch.isChecked()) {
            timerSwitch.setChecked(true);
        }

        // Any earlier countdown is cancelled, so a new picker time replaces the remaining time
        // instead of running beside it.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        MainActivity.boxSleepTimerOnCover.setVisibility(View.VISIBLE);

        timeText = "";

        // For example, 1 h 30 min gives 3600 + 1800 = 5400 s, which is 5,400,000 ms.
        sleepMillis = hrs*60*60 + min*60;
        sleepMillis = sleepMillis * 1000;

        new NotificationUpdater().updateNotificationText();

        // открываем подключение
        SleepTimerStore dbHelper = new SleepTimerStore(this);
        // Saved as on, so restoreState shows the timer again the next time the screen opens.
        dbHelper.saveSleepTimer("1", hrs, min);

        countDownTimer = new CountDownTimer(sleepMillis, 1000) {

            public void onFinish() {
                RadioStation.setPlayState("stop");
                PlaybackController playbackController = new PlaybackController();
                playbackController.stopPlayback();

                stopTimer();
            }

            // For example, with 3,725,000 ms left: hrs = 1 gives 1:, the remaining 125,000 gives
            // min 2, and the remaining 5,000 gives sec 5, shown as 1:2:5. Minutes and seconds are
            // not padded, and the hour part is omitted when it is 0.
            public void onTick(long millisUntilFinished) {

                int hrs = (int) (millisUntilFinished / (60 * 60 * 1000));

                timeText = "";
                if (hrs != 0) timeText += String.valueOf(hrs) + ":";
                millisUntilFinished = millisUntilFinished - hrs * 60 * 60 * 1000;
                int min = (int) millisUntilFinished / (60 * 1000);
                timeText += String.valueOf(min) + ":";
                millisUntilFinished = millisUntilFinished - min * 60 * 1000;
                int sec = (int) millisUntilFinished / 1000;
                timeText += String.valueOf(sec);
                MainActivity.sleepTimerOnCover.setText(timeText);
            }
        }.start();

    }

    /**
     * Saving flag 0 with 0:00 makes restoreState treat the timer as off.
     */
    public void stopTimer() {

        resetTimePicker();

        MainActivity.playerState.sleepTimerActive = false;
        timerSwitch.setChecked(false);
        timerSwitch.setText(getString(R.string.sleep_timer_off));
        MainActivity.boxSleepTimerOnCover.setVisibility(View.GONE);

        new NotificationUpdater().updateNotificationText();

        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        // открываем подключение
        SleepTimerStore dbHelper = new SleepTimerStore(this);
        dbHelper.saveSleepTimer("0", 0, 0);
    }

    public void resetTimePicker() {
        timePicker.setTime(0, 0);
        sleepTimerText.setText("0:00");
    }

    @Override
    public void onSleepTimerStopped() {
        timerSwitch.setChecked(false);
        stopTimer();
    }

    @OnClick
    void closeSleepTimer() {
        finish();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Switch changes are ignored until a play state exists. Turning the switch on with the
        // picker at 0:00 stops the timer instead of starting one.
        if (MainActivity.playerState.playState != null) {
            MainActivity.playerState.sleepTimerActive = isChecked;
            if (isChecked) {
                MainActivity.boxSleepTimerOnCover.setVisibility(View.GONE);
                timerSwitch.setText(getString(R.string.sleep_timer_on));
                int hrs = timePicker.getCurrentHour();
                int min = timePicker.getCurrentMin();

                System.out.println("hour: "+hrs+" / min: "+min);
                if (hrs == 0 && min == 0) {
                    stopTimer();
                } else {
                    startTimer(hrs, min);
                }
            } else {
                stopTimer();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sleep_timer_activity);

        ButterKnife.bind(this);
        d.c.a.c_2.a(this);
        instance = this;
        timePicker = findViewById(R.id.timePicker);

        sleepTimerText = findViewById(R.id.text_sleeptimer);

        timerSwitch = findViewById(R.id.switchTimer);

        restoreState();

        // With no active timer, the picker and text show 0:00.
        if (!MainActivity.playerState.sleepTimerActive) {
            resetTimePicker();
        }
    }

}
