/*
 * Holds one list row's data. Only name, size and path have setters here, so subtitle and date stay
 * null in this class.
 */
package com.pritavex.videodownloaderinsta.lavansabi.models;

/**
 * One downloaded file as a list row shows it.
 */
public class Storydata {

    private String name, subtitle, size, path, date;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getDate() {
        return date;
    }
}
