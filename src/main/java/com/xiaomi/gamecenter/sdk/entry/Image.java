package com.xiaomi.gamecenter.sdk.entry;

/**
 * An image the server names by its URL.
 */
public class Image {
    private final String imagePath;

    public Image(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImagePath() {
        return imagePath;
    }
}
