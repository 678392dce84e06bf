/*
 * Checks that the app opens on the screen titled Πρόγραμμα and that the shows button switches the
 * title to Εκπομπές.
 */
package com.example.georg.a4edinos;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void opensOnTheProgramAndSwitchesToTheShows() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals("Πρόγραμμα", ((TextView) activity.findViewById(R.id.title_text)).getText().toString());
        activity.findViewById(R.id.button_shows).performClick();
        // The fragment replace is committed through the looper, so the title is read only after
        // the looper has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Εκπομπές", ((TextView) activity.findViewById(R.id.title_text)).getText().toString());
    }
}
