package com.telleza.pubgroombook.Main;

import androidx.appcompat.app.AppCompatActivity;

public class Request_Activity extends AppCompatActivity {
}
