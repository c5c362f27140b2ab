package com.github.paolorotolo.appintro;

/** Stand-in for AppIntro's ISlidePolicy: a slide that may forbid leaving it until its policy is respected. */
public interface ISlidePolicy {
    boolean isPolicyRespected();

    void onUserIllegallyRequestedNextPage();
}
