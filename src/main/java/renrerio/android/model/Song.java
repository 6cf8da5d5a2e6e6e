/*
 * Plain holder whose fields are all filled through setters and read back through getters. id and
 * displayName have setters only, so nothing here reads them back.
 */
package renrerio.android.model;

/**
 * One row of the device's music, as the screens read it from MediaStore. selected marks the row
 * that is playing, which SongAdapter highlights.
 */
public class Song {
    private String id;
    private String path;
    /**
     * Kept as the text the caller stores, not as a number of milliseconds, so any formatting or
     * arithmetic is left to the reader of it.
     */
    private String duration;
    private String artist;
    private String title;
    private String displayName;
    /**
     * False until a caller sets it. A change is only shown once the adapter rebinds that song's
     * row.
     */
    private boolean selected;

    public void setId(String id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
