/*
 * Carries one video, read from the Graph JSON or from local storage, along with author fields that
 * the app sets. Only the id, description, saved time and author fields have setters. picture,
 * source and updated_time have no setter in this class.
 */
package com.downloader.models;

/**
 * A video. Gson fills the Graph fields; a row read from SavedVideo has no source and is played
 * from its downloaded file.
 */
public class Video {
    private String id;
    private String description;
    private String picture;
    private String source;
    private String updated_time;
    private long saved_time;
    private String authorId;
    private String authorName;
    private String authorPicture;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPicture() {
        return picture;
    }

    public String getSource() {
        return source;
    }

    public String getUpdated_time() {
        return updated_time;
    }

    public long getSaved_time() {
        return saved_time;
    }

    public void setSaved_time(long saved_time) {
        this.saved_time = saved_time;
    }

    public String getAuthorId() {
        return authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getAuthorPicture() {
        return authorPicture;
    }

    public void setAuthorPicture(String authorPicture) {
        this.authorPicture = authorPicture;
    }

    /**
     * A null source marks a local copy, such as a row restored from SavedVideo. Any non-null
     * source, even an empty one, counts as remote.
     */
    public boolean isLoadFromLocal() {
        return source == null;
    }

    /**
     * Built from the id alone: id u1 gives the Facebook address ending in /u1.
     */
    public String getLinkShare() {
        return "https://www.facebook.com/" + id;
    }
}
