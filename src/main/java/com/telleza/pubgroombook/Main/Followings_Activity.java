package com.telleza.pubgroombook.Main;

import androidx.appcompat.app.AppCompatActivity;

public class Followings_Activity extends AppCompatActivity {
}
