package com.telleza.pubgroombook.Forms;

import androidx.appcompat.app.AppCompatActivity;

public class PaidRegistrationActivity extends AppCompatActivity {
}
