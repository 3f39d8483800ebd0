package player;

/** The shared video player manager, under the name the older screens use. */
public final class PlayerManager {
    private PlayerManager() {
    }

    public static videoplayer.VideoPlayerManager getInstance() {
        return videoplayer.VideoPlayerManager.getInstance();
    }
}
