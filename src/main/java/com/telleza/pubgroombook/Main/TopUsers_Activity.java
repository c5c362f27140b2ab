package com.telleza.pubgroombook.Main;

import androidx.appcompat.app.AppCompatActivity;

public class TopUsers_Activity extends AppCompatActivity {
}
