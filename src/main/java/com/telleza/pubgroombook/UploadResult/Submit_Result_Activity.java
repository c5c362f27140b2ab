package com.telleza.pubgroombook.UploadResult;

import androidx.appcompat.app.AppCompatActivity;

public class Submit_Result_Activity extends AppCompatActivity {
}
