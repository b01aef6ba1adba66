package radio.sector;

/**
 * Playback controls. PlaybackController reaches these by casting its context.
 */
public interface PlayerCallbacks {
    public void openStream();
    public void stopElapsedTimer();
    public void onPause();
    public void prevStation();
    public void exit();
    public void nextStation();
}
