/*
 * Holds one saved post as DBController reads it: the URL from column 0 and the caption from column
 * 1.
 */
package com.pritavex.videodownloaderinsta.lavansabi.models;

/**
 * A saved post: its URL and its caption.
 */
public class InstaImage {

    private String _instaImageURL, _caption;

    public InstaImage(String instaImageURL, String caption) {
        this._instaImageURL = instaImageURL;
        this._caption = caption;
    }

    public String get_instaImageURL() {
        return _instaImageURL;
    }

    public String get_caption() {
        return _caption;
    }
}
