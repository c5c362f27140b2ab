package com.telleza.pubgroombook.UploadResult;

/** The verified paid results (Results/Paid/Verified): the free list reading the paid results. */
public class Recycler_Images_Verified_Paid_Activity extends Recycler_Images_Verified_Free_Activity {
    @Override
    protected String type() {
        return "Paid";
    }
}
