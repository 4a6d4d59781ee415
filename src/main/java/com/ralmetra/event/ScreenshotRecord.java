package com.ralmetra.event;

/**
 * A screenshot the page's observer noticed: where it is and when it was taken.
 */
public class ScreenshotRecord {
    public final String path;
    /**
     * Both fields are final; a record never changes once made.
     */
    public final long time;

    public ScreenshotRecord(String path, long time) {
        this.path = path;
        this.time = time;
    }
}
