package radio.sector;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;

/**
 * Runs the elapsed-listening chronometer of the main screen: started by startElapsedTimer
 * once the stream plays, stopped by stopElapsedTimer. Repeated starts keep the running count.
 */
public class ElaspedTimer extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MainActivity.elapsedTimeView.setBase(SystemClock.elapsedRealtime());
        MainActivity.elapsedTimeView.start();
    }

    @Override
    public void onDestroy() {
        MainActivity.elapsedTimeView.stop();
        super.onDestroy();
    }
}
