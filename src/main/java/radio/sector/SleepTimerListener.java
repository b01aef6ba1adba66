/*
 * Callback for reacting when the sleep timer is stopped.
 */
package radio.sector;

public interface SleepTimerListener {
    public void onSleepTimerStopped();
}
