package com.example.georg.a4edinos.models;

import java.util.ArrayList;

/**
 * A program title with the URL of its image.
 */
public class ImagesPrograms {
    private static final ArrayList<ImagesPrograms> images = new ArrayList<>();
    private String title, url;

    public static ArrayList<ImagesPrograms> getProgramsInstance() {
        return images;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
