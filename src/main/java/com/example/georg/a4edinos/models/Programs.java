package com.example.georg.a4edinos.models;

import java.util.ArrayList;

/**
 * One program of the week as the station's API sends it: day_p (yyyy-MM-dd), time_p (HH:mm),
 * title_p and description_p. Sorting orders by day, then time.
 */
public class Programs implements Comparable<Programs> {
    private static final ArrayList<Programs> programs = new ArrayList<>();
    private String day_p, time_p, title_p, description_p;

    public static ArrayList<Programs> getProgramsInstance() {
        return programs;
    }

    public String getDay_p() {
        return day_p;
    }

    public void setDay_p(String day_p) {
        this.day_p = day_p;
    }

    public String getTime_p() {
        return time_p;
    }

    public void setTime_p(String time_p) {
        this.time_p = time_p;
    }

    public String getTitle_p() {
        return title_p;
    }

    public void setTitle_p(String title_p) {
        this.title_p = title_p;
    }

    public String getDescription_p() {
        return description_p;
    }

    public void setDescription_p(String description_p) {
        this.description_p = description_p;
    }

    @Override
    public int compareTo(Programs other) {
        int byDay = day_p.compareTo(other.day_p);
        return byDay != 0 ? byDay : time_p.compareTo(other.time_p);
    }
}
