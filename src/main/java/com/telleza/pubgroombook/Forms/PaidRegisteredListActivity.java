package com.telleza.pubgroombook.Forms;

/** The list of FreeRegisteredListActivity for the teams under "Paid". */
public class PaidRegisteredListActivity extends FreeRegisteredListActivity {

    @Override
    protected String root() {
        return "Paid";
    }
}
