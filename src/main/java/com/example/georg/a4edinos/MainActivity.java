/*
 * Keeps one fragment at a time in the container view and swaps between the program screen and the
 * shows screen. Each button click builds a new fragment and replaces the current one, so returning
 * to a screen creates a fresh instance rather than reusing the old one.
 */
package com.example.georg.a4edinos;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * The launcher: a fragment container with two buttons, the program screen and the shows screen.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Only a first start adds the program screen here. On recreation the fragment manager
        // restores the fragment that was last in the container itself.
        if (savedInstanceState == null)
            show(new ProgramFragment());
        findViewById(R.id.button_program).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                show(new ProgramFragment());
            }
        });
        findViewById(R.id.button_shows).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                show(new ShowsFragment());
            }
        });
    }

    /**
     * commit() schedules the replace on the main looper instead of running it at once, which is
     * why the tests idle or wait on the looper after a click before they read the new screen.
     */
    private void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
