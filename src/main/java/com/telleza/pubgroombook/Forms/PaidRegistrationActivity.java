package com.telleza.pubgroombook.Forms;

import android.app.AlertDialog;

/** The registration of FreeRegistrationActivity under "Paid", ending in the payment prompt. */
public class PaidRegistrationActivity extends FreeRegistrationActivity {

    @Override
    protected String root() {
        return "Paid";
    }

    @Override
    protected void afterSubmit(AlertDialog.Builder offer) {
        alertDialog("Payment", "Congratulations! Team Registered\nPay the tournament fee through one of the payment methods to confirm your booking.");
    }
}
