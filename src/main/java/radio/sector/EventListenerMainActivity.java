/*
 * Holds the commands sent to the hosting activity: playback, station switching, elapsed-time
 * service control and finishing.
 */
package radio.sector;

public interface EventListenerMainActivity {
    void finishActivity();
    void prevStation();
    void Play();
    void nextStation();
    void stopElaspedService();
    void startElaspedService();
}
