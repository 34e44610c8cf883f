package mobi.alsanex.sul.eventbus;

/**
 * Posted when a recorded video CV has been saved; carries the path of the saved file.
 */
public class VideoSaveEvent {

    private final String videoPath;

    public VideoSaveEvent(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getVideoPath() {
        return videoPath;
    }
}
