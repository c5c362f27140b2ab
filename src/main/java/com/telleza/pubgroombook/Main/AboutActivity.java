/*
 * Inflates the About layout, titles it and turns on the action bar's up arrow, which closes the
 * screen.
 */
package com.telleza.pubgroombook.Main;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.powerappdeveloper.pubgroombooknew.R;

/**
 * Two cards: the app's name with its version, and the contact link that Home's drawer opens.
 */
public class AboutActivity extends AppCompatActivity {
    androidx.cardview.widget.CardView Cardname;
    androidx.cardview.widget.CardView Cardcontact;

    @Override
    public boolean onSupportNavigateUp() {
        // finish and onBackPressed both end this screen, returning to whichever screen opened it.
        finish();
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle("About");
    }
}
