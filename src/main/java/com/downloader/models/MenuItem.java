package com.downloader.models;

/**
 * A drawer row: its icon, focused icon, title and the badge number (0 hides the badge).
 */
public class MenuItem {
    private int resId;
    private int resIdFocus;
    private String title;
    private int number;

    public MenuItem(int resId, int resIdFocus, String title) {
        this.resId = resId;
        this.resIdFocus = resIdFocus;
        this.title = title;
    }

    public int getResId() {
        return resId;
    }

    public int getResIdFocus() {
        return resIdFocus;
    }

    public String getTitle() {
        return title;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
