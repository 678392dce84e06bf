/*
 * Loads the program, the program images and the shows as JSON from the station's server and hands
 * them to the fragments. Every request goes through fetch, which appends a path to server_url,
 * reads the whole response on the shared executor and posts the text to the main looper. There
 * each callback either parses it with Gson into the models' shared static lists or passes the raw
 * text on. A failed request is only logged, and its callback is never run.
 */
package com.example.georg.a4edinos.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.example.georg.a4edinos.ProgramFragment;
import com.example.georg.a4edinos.R;
import com.example.georg.a4edinos.ShowsFragment;
import com.example.georg.a4edinos.adapters.DaysAdapter;
import com.example.georg.a4edinos.models.Data;
import com.example.georg.a4edinos.models.ImagesPrograms;
import com.example.georg.a4edinos.models.Programs;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fetches from the station's web API, whose base URL is the string resource server_url. Requests
 * run one after another on a background thread, and each result is handed on on the main thread.
 */
public class Manager {
    /**
     * Static, so all Manager instances share this one thread. Requests from both screens queue
     * behind one another, and a slow request delays every later one.
     */
    private static final ExecutorService background = Executors.newSingleThreadExecutor();

    private interface OnLoaded {
        void onLoaded(String json);
    }

    private void fetch(Context context, String path, final OnLoaded onLoaded) {
        final String url = context.getString(R.string.server_url) + path;
        // Bound to the main looper whatever thread calls fetch, so the callbacks always run where
        // views may be touched.
        final Handler main = new Handler(Looper.getMainLooper());
        background.execute(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(url).openStream()) {
                    // The "\\A" delimiter matches only at the start of input, so next() returns
                    // the whole body as a single token.
                    final String json = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            onLoaded.onLoaded(json);
                        }
                    });
                } catch (IOException e) {
                    // Each failed request logs one entry under the tag Manager. ProgramScreenTest
                    // counts these entries to know that both requests have failed.
                    Log.e("Manager", url, e);
                }
            }
        });
    }

    /**
     * Fills the shared program and date lists, then the fragment's list and day picker. The
     * images are asked for first, so they are there when the rows are bound.
     */
    public void loadProgram(final Context context, final ProgramFragment programFragment, DaysAdapter.OnItemClick itemClick) {
        // Queued before the program on the single thread, so its callback also reaches the main
        // looper first and the images are in place when the program arrives.
        loadImageProgram(context);
        fetch(context, "program", new OnLoaded() {
            @Override
            public void onLoaded(String json) {
                ArrayList<Programs> program = Programs.getProgramsInstance();
                ArrayList<Data> dates = Data.getDatesInstance();
                // Gson fills the fields by name, so the JSON keys must be exactly day_p, time_p,
                // title_p and description_p.
                ArrayList<Programs> loaded = new Gson().fromJson(json, new TypeToken<ArrayList<Programs>>(){}.getType());
                for (Programs p : loaded) {
                    // Appends to the shared lists without clearing them, so entries from earlier
                    // calls stay in place.
                    program.add(p);
                    // One entry per program, for example "2026-01-02 09:00". A day with three
                    // programs therefore adds three entries here.
                    dates.add(new Data(p.getDay_p() + " " + p.getTime_p()));
                }
                programFragment.fillProgramList(program, context);
                programFragment.fillDayPicker(dates, context);
            }
        });
    }

    /**
     * Returns the shared image list, and fetches it while it is empty.
     */
    public ArrayList<ImagesPrograms> loadImageProgram(Context context) {
        final ArrayList<ImagesPrograms> images = ImagesPrograms.getProgramsInstance();
        // Checked again in the callback because two calls made before the first result arrives
        // both fetch. The second check keeps the later result from adding a duplicate copy.
        if (images.isEmpty()) {
            fetch(context, "images", new OnLoaded() {
                @Override
                public void onLoaded(String json) {
                    if (images.isEmpty())
                        images.addAll(new Gson().<ArrayList<ImagesPrograms>>fromJson(json, new TypeToken<ArrayList<ImagesPrograms>>(){}.getType()));
                }
            });
        }
        // Returned at once. On a first call it is still empty and fills later on the main thread.
        return images;
    }

    /**
     * No parsing here: the raw JSON goes to ShowsFragment.playNow together with the view it should
     * fill.
     */
    public void loadEpisodes(final Context context, final ShowsFragment showsFragment, final View view) {
        fetch(context, "shows", new OnLoaded() {
            @Override
            public void onLoaded(String json) {
                showsFragment.playNow(view, json, context);
            }
        });
    }
}
