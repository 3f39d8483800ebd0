package player;

/** The shared video player manager, under the name the older screens use. */
public final class PlayerController {
    private PlayerController() {
    }

    public static videoplayer.VideoPlayerManager getInstance() {
        return videoplayer.VideoPlayerManager.getInstance();
    }
}
