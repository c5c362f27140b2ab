package com.telleza.pubgroombook.Dashboard;

import androidx.appcompat.app.AppCompatActivity;

public class Dashboard_Activity extends AppCompatActivity {
}
