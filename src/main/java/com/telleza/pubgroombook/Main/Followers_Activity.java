package com.telleza.pubgroombook.Main;

import androidx.appcompat.app.AppCompatActivity;

public class Followers_Activity extends AppCompatActivity {
}
