package com.telleza.pubgroombook.Forms;

import androidx.appcompat.app.AppCompatActivity;

public class PaidRegisteredListActivity extends AppCompatActivity {
    android.widget.TextView tournamentName;
}
