package com.example.georg.a4edinos.models;

import java.util.ArrayList;

/**
 * One entry of the day picker: the date as "yyyy-MM-dd HH:mm", the day first, then a space.
 */
public class Data {
    private static final ArrayList<Data> dates = new ArrayList<>();
    private String date;

    public Data(String date) {
        this.date = date;
    }

    public static ArrayList<Data> getDatesInstance() {
        return dates;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
