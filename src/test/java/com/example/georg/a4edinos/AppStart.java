/*
 * Runs the whole app under Robolectric against a server already listening on server_url and prints
 * the screens instead of asserting. It waits for the program screen to load, then prints the day
 * picker's entries and the visible program rows. After that it switches to the shows screen,
 * prints the show titles, clicks the first show and prints the URL that the started web view
 * loaded.
 */
package com.example.georg.a4edinos;

import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in its host here, Robolectric, against the running station stand-in (README),
 * and prints what its screens show. Not part of the test run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        RecyclerView picker = activity.findViewById(R.id.horizontal_recycler_view);
        RecyclerView list = activity.findViewById(R.id.programs_recycler_view);
        // Both the picker and the list are filled by callbacks posted from the background fetch,
        // so the test runs the looper until both have rows.
        Station.await(() -> picker.getChildCount() > 0 && !Station.programRows(list).isEmpty());
        // A list that is still scrolling may not yet hold its final children, so rows are read
        // only once it is idle.
        Station.await(() -> list.getScrollState() == RecyclerView.SCROLL_STATE_IDLE);
        System.out.println("== " + ((TextView) activity.findViewById(R.id.title_text)).getText() + " ==");
        for (int i = 0; i < picker.getChildCount(); i++) {
            TextView day = picker.getChildAt(i).findViewById(R.id.dayLabel);
            TextView date = picker.getChildAt(i).findViewById(R.id.dateLabel);
            // getChildAdapterPosition gives the adapter position, which differs from the child
            // index i once the picker has scrolled. The selected day is recognised only by its day
            // label being drawn in the white color resource.
            System.out.println("day " + picker.getChildAdapterPosition(picker.getChildAt(i)) + ": " + day.getText() + " " + date.getText()
                    + (day.getCurrentTextColor() == activity.getResources().getColor(R.color.white) ? "  <- selected" : ""));
        }
        Station.programRows(list).forEach(System.out::println);

        // The listener runs at once, but the fragment replace is committed later. The shows list
        // is therefore looked up inside await, where it may still be null.
        activity.findViewById(R.id.button_shows).performClick();
        Station.await(() -> activity.findViewById(R.id.listView_shows) != null
                && ((RecyclerView) activity.findViewById(R.id.listView_shows)).getChildCount() > 0);
        RecyclerView shows = activity.findViewById(R.id.listView_shows);
        System.out.println("== " + ((TextView) activity.findViewById(R.id.title_text)).getText() + " ==");
        for (int i = 0; i < shows.getChildCount(); i++)
            System.out.println(((TextView) shows.getChildAt(i).findViewById(R.id.show_title)).getText());
        // Robolectric only records the started intent, so the web view activity is built from that
        // intent by hand.
        shows.getChildAt(0).performClick();
        WebView webView = Robolectric.buildActivity(YoutubeWebview.class, shadowOf(activity).getNextStartedActivity())
                .setup().get().findViewById(R.id.webview);
        System.out.println("first show opens: " + shadowOf(webView).getLastLoadedUrl());
    }
}
