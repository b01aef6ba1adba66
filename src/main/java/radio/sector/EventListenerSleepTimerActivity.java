/*
 * Callback asking the implementer to stop the sleep timer notification.
 */
package radio.sector;

public interface EventListenerSleepTimerActivity {
    void stopSleepTimerNotification();
}
