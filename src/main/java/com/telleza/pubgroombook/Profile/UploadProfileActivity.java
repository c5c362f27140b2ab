package com.telleza.pubgroombook.Profile;

import androidx.appcompat.app.AppCompatActivity;

public class UploadProfileActivity extends AppCompatActivity {
}
