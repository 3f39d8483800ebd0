package player;

/** The shared video player manager, under the name the older screens use. */
public final class VideoPlayerManager {
    private VideoPlayerManager() {
    }

    public static videoplayer.VideoPlayerManager getInstance() {
        return videoplayer.VideoPlayerManager.getInstance();
    }
}
