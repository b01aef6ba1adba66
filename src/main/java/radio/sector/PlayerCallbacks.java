package radio.sector;

/**
 * Playback events. PlaybackController reaches these by casting its context.
 */
public interface PlayerCallbacks {
    public void onPlayStarted();
    public void onPlayStopped();
    public void onPause();
    public void onError();
    public void onLoading();
    public void nextStation();
}
