/*
 * Runs the first-launch introduction: it initializes OneSignal notifications, then shows four
 * fixed slides with a depth animation. Skip is hidden and back presses are ignored, so pressing
 * Done on the last slide is the only exit. Done records completion under the "intro" and "intro2"
 * keys in the shared "sharedPreferences" file and then opens the dashboard. The activity finishes
 * itself so it does not stay behind the dashboard.
 */
package com.telleza.pubgroombook.Intro;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.github.paolorotolo.appintro.AppIntro;
import com.github.paolorotolo.appintro.AppIntroFragment;
import com.onesignal.OneSignal;
import com.powerappdeveloper.pubgroombooknew.R;
import com.telleza.pubgroombook.Dashboard.Dashboard_Activity;

public class IntroActivity extends AppIntro {
    @SuppressLint("ResourceAsColor")
    SharedPreferences sharedPreferences;

    @SuppressLint("ResourceAsColor")
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Initialize the SDK
        OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(false)
                .init();

        // Same file name as Wallet_Activity, so the keys written here and its "payment" key share
        // one store.
        sharedPreferences = getSharedPreferences("sharedPreferences", MODE_PRIVATE);

        // Slides appear in the order added: welcome, schedule, coins, then feedback, which uses
        // the accent color instead of black.
        addSlide(AppIntroFragment.newInstance(
                "Welcome",
                "PUBG RoomBook is Free and Paid Tournaments platform for PUBG. Winning Team can get some Extra with Chicken Dinner in Paid Tournaments.There is no any type of gambling.",
                R.mipmap.app_icon_round,
                Color.BLACK
        ));
        addSlide(AppIntroFragment.newInstance(
                "Room Schedule",
                "Every Tournament is held on exact defined time. Time will be updated on the Notification Board in Realtime.",
                R.drawable.chicken_dinner,
                Color.BLACK
        ));
        addSlide(AppIntroFragment.newInstance(
                "Virtual Coins",
                "You can pay tournament fee or withdraw virtual coins.",
                R.drawable.coins_img,
                Color.BLACK));
        addSlide(AppIntroFragment.newInstance(
                "Feedback",
                "Support our Team and you can also Earn by repoting any Bug/Error in the app.",
                R.drawable.feedback,
                ContextCompat.getColor(this, R.color.colorAccent)));
        setDepthAnimation();

        // With skip hidden, the user must page through every slide to reach Done.
        showSkipButton(false);
        new MySlide();

    }

    @Override
    public void onSkipPressed(Fragment currentFragment) {
        super.onSkipPressed(currentFragment);
    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);

        // Both keys get "1" through two separate edits, each saved asynchronously by apply.
        sharedPreferences.edit().putString("intro", "1").apply();
        sharedPreferences.edit().putString("intro2", "1").apply(); //Update Intro Complete
        setScreen(Dashboard_Activity.class);
        // Finishing here removes the intro from the back stack, so back from the dashboard does
        // not return to it.
        finish();

    }

    @Override
    public void onSlideChanged(@Nullable Fragment oldFragment, @Nullable Fragment newFragment) {
        super.onSlideChanged(oldFragment, newFragment);
    }

    /**
     * Left empty so the back button neither closes the intro nor moves to an earlier slide.
     */
    @Override
    public void onBackPressed() {
    }

    public void setScreen(Class mclass) {                           //commonly used method to redirect screens
        startActivity(new Intent().setClass(getApplicationContext(), mclass));
    }

}
