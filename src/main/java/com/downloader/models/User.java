package com.downloader.models;

/**
 * A Facebook user: the signed-in profile (/me) or a friend, as Gson reads them from the Graph JSON.
 */
public class User {
    private String id;
    private String name;
    private String gender;
    private String birthday;
    private boolean installed;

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

    /**
     * The user's Graph profile picture.
     */
    public String avatarLink() {
        return "https://graph.facebook.com/" + id + "/picture?type=large";
    }
}
