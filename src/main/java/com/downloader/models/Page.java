package com.downloader.models;

/**
 * A liked Facebook page, as Gson reads it from /me/likes.
 */
public class Page {
    private String id;
    private String name;
    private long fan_count;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getFan_count() {
        return fan_count;
    }

    /**
     * The page's Graph profile picture.
     */
    public String getPageProfilePicture() {
        return "https://graph.facebook.com/" + id + "/picture?type=large";
    }
}
