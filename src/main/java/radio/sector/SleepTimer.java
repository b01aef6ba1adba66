/*
 * Runs a sleep timer that stops playback after a chosen hours-and-minutes duration. init wires the
 * switch, the time picker and the close button. Turning the switch on, or moving the picker while
 * it is on, calls startSleepTimer, which replaces any running CountDownTimer and shows the time
 * left every second. Turning it off, choosing 0:00 or reaching the end calls stopSleepTimer, which
 * resets the picker, the switch and the cover and cancels the timer. DataRadio.sleepTimer mirrors
 * the switch state.
 */
package radio.sector;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.CompoundButton;

import radio.sector.Notification.Notification;

public class SleepTimer extends MainActivity implements CompoundButton.OnCheckedChangeListener {

    private Integer timestamp;
    private String text_time;

    public void init(){
        switchTimer.setOnCheckedChangeListener(this);

        //START TimePicker
            timePicker.setTimeChangedListener(date -> {
                                                            String text_min;
                                                            String text_hour = date.getHours()+":";

                                                            // Minutes under 10 get a leading zero, so 1 hour 5
                                                            // minutes shows as "1:05".
                                                            text_min = (date.getMinutes() < 10) ? text_hour + "0" : text_hour;
                                                            text_min += date.getMinutes();

                                                            System.out.println("getHours(): "+date.getHours()+" / getMinutes(): "+date.getMinutes());


                                                            text_sleeptimer.setText(text_min);

                                                            // Moving the picker while the timer is on restarts
                                                            // the countdown from the new duration; 0:00 turns
                                                            // the timer off.
                                                            if(DataRadio.sleepTimer) {
                                                                if(date.getHours() == 0 && date.getMinutes() == 0) stopSleepTimer();
                                                                 else startSleepTimer(date.getHours(),date.getMinutes());
                                                            }
                                                        });


        //OPEN | CLOSE
            close_sleep_timer.setOnClickListener(v -> {
                                                        UNLOCKED_menuDrawerLayout();
                                                        template_sleep_timer.setVisibility(View.GONE);

                                                    });

        //RESET TIMER STATE
        DataRadio.sleepTimer = false;
    }

    public void showTemplate(){
        template_sleep_timer.setVisibility(View.VISIBLE);
        // The picker is reset only when no timer is running, so reopening the panel during a
        // countdown keeps the chosen duration.
        if(!DataRadio.sleepTimer) zeroingSleepTimer();
    }

    public void zeroingSleepTimer(){
        timePicker.setTime(0,0);
        text_sleeptimer.setText("0:00");
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Integer hour = 0;
        Integer min = 0;

        DataRadio.sleepTimer = isChecked;

        if(isChecked){
            //PRESENTATION
            box_sleep_timer_on_cover.setVisibility(View.GONE);
            switchTimer.setText(contextMain.getString(R.string.sleep_timer_on));

            //GET TIME
                hour = timePicker.getCurrentHour();
                min = timePicker.getCurrentMin();
                System.out.println("hour: "+hour+" / min: "+min);

            // A 0:00 duration counts as off. stopSleepTimer then unchecks the switch, which fires
            // this listener again with false.
            if(hour == 0 && min == 0) stopSleepTimer();
             else startSleepTimer(hour,min);

        } else {
            stopSleepTimer();
        }
    }

    public void stopSleepTimer(){
        zeroingSleepTimer();

        DataRadio.sleepTimer = false;
        // If the switch is still checked, this setChecked(false) calls onCheckedChanged(false),
        // which runs stopSleepTimer once more.
        switchTimer.setChecked(false);
        switchTimer.setText(contextMain.getString(R.string.sleep_timer_off));
        box_sleep_timer_on_cover.setVisibility(View.GONE);
        new Notification().startNotification();
        if(sleepTimer != null){
            sleepTimer.cancel();
            sleepTimer = null;
        }

    }

    public void startSleepTimer(int hour, int min){

        // If the switch was off, setChecked(true) triggers onCheckedChanged(true), which reads the
        // picker and calls startSleepTimer itself. The outer call then cancels that timer and
        // starts its own.
        if(!switchTimer.isChecked()) switchTimer.setChecked(true);

        // Cancelling first keeps only one countdown alive when the duration is changed.
        if(sleepTimer != null){
            sleepTimer.cancel();
            sleepTimer = null;
        }

        box_sleep_timer_on_cover.setVisibility(View.VISIBLE);

        text_time = "";
        // CountDownTimer takes milliseconds, so 1 hour 30 minutes gives (3600 + 1800) * 1000 =
        // 5,400,000.
        timestamp = (hour * 60 * 60) + (min * 60);
        timestamp *= 1000;

        //UPDATE NOTIFICATION
        new Notification().startNotification();

        sleepTimer = new CountDownTimer(timestamp, 1000) {

            public void onTick(long millisUntilFinished) {

                // Splits the time left into h:m:s. 5,399,000 ms gives 1 hour and leaves 1,799,000,
                // which is 29 minutes and 59 seconds, shown as "1:29:59". Minutes and seconds get
                // no padding, so 65,000 ms shows as "1:5".
                int hour = (int) (millisUntilFinished / (1000 * 60 * 60));

                if (hour != 0) text_time = hour + ":";
                 else text_time = "";

                millisUntilFinished -= (hour*1000*60*60);

                int min = (int) millisUntilFinished / (1000 * 60);

                text_time += min + ":";

                millisUntilFinished -= (min*1000*60);

                int seconds = (int) millisUntilFinished / 1000;

                text_time += seconds;

                sleep_timer_on_cover.setText(text_time);

            }

            public void onFinish() {

                // Setting the status to stop before Play makes Play take its stop branch.
                new RadioInfo().editStatus("stop");
                new VLCplayer().Play();
                stopSleepTimer();

            }
        }.start();

    }

    //STOP TIMER BY NOTIFICATION

    public void stopSleepTimerNotification() {
        // Unchecking first fires onCheckedChanged(false), which already calls stopSleepTimer, so
        // the reset runs twice.
        switchTimer.setChecked(false);
        stopSleepTimer();
    }
}
