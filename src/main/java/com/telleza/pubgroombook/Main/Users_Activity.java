package com.telleza.pubgroombook.Main;

import androidx.appcompat.app.AppCompatActivity;

public class Users_Activity extends AppCompatActivity {
}
