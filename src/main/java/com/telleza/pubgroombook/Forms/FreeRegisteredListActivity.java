package com.telleza.pubgroombook.Forms;

import androidx.appcompat.app.AppCompatActivity;

public class FreeRegisteredListActivity extends AppCompatActivity {
    android.widget.TextView tournamentName;
}
