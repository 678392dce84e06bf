package com.example.georg.a4edinos.models;

/**
 * A show of the station: its title, the URL of its image and the URL of its playlist.
 */
public class Shows {
    private String title, image, playlist;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getPlaylist() {
        return playlist;
    }
}
