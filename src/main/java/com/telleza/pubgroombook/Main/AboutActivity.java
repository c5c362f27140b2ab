package com.telleza.pubgroombook.Main;

import androidx.appcompat.app.AppCompatActivity;

public class AboutActivity extends AppCompatActivity {
    androidx.cardview.widget.CardView Cardname;
    androidx.cardview.widget.CardView Cardcontact;
}
