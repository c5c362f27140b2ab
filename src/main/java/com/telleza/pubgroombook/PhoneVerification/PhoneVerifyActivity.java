package com.telleza.pubgroombook.PhoneVerification;

import androidx.appcompat.app.AppCompatActivity;

public class PhoneVerifyActivity extends AppCompatActivity {
}
