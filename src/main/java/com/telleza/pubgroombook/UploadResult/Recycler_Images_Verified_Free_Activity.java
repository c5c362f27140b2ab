package com.telleza.pubgroombook.UploadResult;

import androidx.appcompat.app.AppCompatActivity;

public class Recycler_Images_Verified_Free_Activity extends AppCompatActivity {
}
