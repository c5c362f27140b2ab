/*
 * Slide fragment whose policy always allows advancing, so its illegal-request callback does
 * nothing.
 */
package com.telleza.pubgroombook.Intro;

import androidx.fragment.app.Fragment;

import com.github.paolorotolo.appintro.ISlidePolicy;

public final class MySlide extends Fragment implements ISlidePolicy {

    @Override
    public boolean isPolicyRespected() {
        return true;
    }

    @Override
    public void onUserIllegallyRequestedNextPage() {
    }
}
