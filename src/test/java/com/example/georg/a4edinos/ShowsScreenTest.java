/*
 * Tests the shows screen end to end: a local server returns two shows, and the list must show
 * them. A click on the second show must start YoutubeWebview, which loads that show's playlist
 * with JavaScript enabled. A click on the toolbar's button must then finish that activity.
 */
package com.example.georg.a4edinos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShowsScreenTest {
    @Test
    public void theShowsAreListedAndAClickPlaysTheShowsPlaylist() throws Exception {
        // The image URLs point at port 1, which the test server does not serve, so Glide falls
        // back to the logo and no image files are needed.
        HttpServer station = Station.serve("shows", "[{\"title\":\"News\",\"image\":\"http://localhost:1/n.png\",\"playlist\":\"https://example.com/news\"},"
                + "{\"title\":\"Music\",\"image\":\"http://localhost:1/m.png\",\"playlist\":\"https://example.com/music\"}]");
        // The server is stopped even when an assertion fails, because other tests bind the same
        // port.
        try {
            MainActivity activity = Robolectric.setupActivity(MainActivity.class);
            activity.findViewById(R.id.button_shows).performClick();
            Station.await(() -> ((RecyclerView) activity.findViewById(R.id.listView_shows)).getChildCount() == 2);
            RecyclerView shows = activity.findViewById(R.id.listView_shows);
            assertEquals("News", ((TextView) shows.getChildAt(0).findViewById(R.id.show_title)).getText().toString());
            // Clicking the second row, not the first, shows that the playlist URL comes from the
            // row that was clicked.
            shows.getChildAt(1).performClick();

            // Robolectric only records the intent, so the activity is built from it by hand below.
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(YoutubeWebview.class.getName(), started.getComponent().getClassName());
            YoutubeWebview webview = Robolectric.buildActivity(YoutubeWebview.class, started).setup().get();
            WebView webView = webview.findViewById(R.id.webview);
            assertEquals("https://example.com/music", shadowOf(webView).getLastLoadedUrl());
            assertTrue(webView.getSettings().getJavaScriptEnabled());
            Toolbar toolbar = webview.findViewById(R.id.toolbar_webview);
            // The toolbar's button is found by its type rather than by an id, and each ImageButton
            // child is clicked.
            for (int i = 0; i < toolbar.getChildCount(); i++)
                if (toolbar.getChildAt(i) instanceof ImageButton)
                    toolbar.getChildAt(i).performClick();
            // A finishing activity shows that the toolbar click closed the web view screen.
            assertTrue(webview.isFinishing());
        } finally {
            station.stop(0);
        }
    }
}
