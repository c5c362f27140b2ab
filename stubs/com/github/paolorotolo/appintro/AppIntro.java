package com.github.paolorotolo.appintro;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AppIntro: an activity that shows its slides one at a time (layout built in code: the
 * slide above a SKIP / NEXT / DONE bar). NEXT moves on, DONE (last slide only) calls onDonePressed,
 * SKIP calls onSkipPressed; a slide that is an ISlidePolicy not respected is not left. No animation.
 */
public abstract class AppIntro extends AppCompatActivity {
    private final List<Fragment> slides = new ArrayList<>();
    private int current = -1;
    private boolean skipShown = true;
    private FrameLayout container;
    private Button skip, next, done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        container = new FrameLayout(this);
        container.setId(View.generateViewId());
        root.addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        LinearLayout bar = new LinearLayout(this);
        skip = button(bar, "SKIP", v -> onSkipPressed(currentSlide()));
        next = button(bar, "NEXT", v -> {
            // Only this button moves forward, by replacing the fragment. The library shows slides
            // in a swipeable pager, but this stub has no swiping and no way back to an earlier
            // slide.
            if (mayLeave()) show(current + 1);
        });
        done = button(bar, "DONE", v -> {
            if (mayLeave()) onDonePressed(currentSlide());
        });
        root.addView(bar);
        setContentView(root);
    }

    private Button button(LinearLayout bar, String label, View.OnClickListener click) {
        Button b = new Button(this);
        b.setText(label);
        b.setOnClickListener(click);
        bar.addView(b, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        return b;
    }

    public void addSlide(Fragment slide) {
        slides.add(slide);
        if (current < 0) show(0);
        else updateButtons();
    }

    /** Page animations are not drawn here. */
    public void setDepthAnimation() {
    }

    public void showSkipButton(boolean show) {
        skipShown = show;
        updateButtons();
    }

    public void onSkipPressed(Fragment currentFragment) {
    }

    public void onDonePressed(Fragment currentFragment) {
    }

    public void onSlideChanged(Fragment oldFragment, Fragment newFragment) {
    }

    private Fragment currentSlide() {
        return current < 0 ? null : slides.get(current);
    }

    private boolean mayLeave() {
        Fragment slide = currentSlide();
        if (slide instanceof ISlidePolicy && !((ISlidePolicy) slide).isPolicyRespected()) {
            ((ISlidePolicy) slide).onUserIllegallyRequestedNextPage();
            return false;
        }
        return true;
    }

    private void show(int index) {
        if (index >= slides.size()) return;
        Fragment old = currentSlide();
        current = index;
        getSupportFragmentManager().beginTransaction().replace(container.getId(), slides.get(index)).commitNow();
        updateButtons();
        onSlideChanged(old, slides.get(index));
    }

    private void updateButtons() {
        boolean last = current == slides.size() - 1;
        skip.setVisibility(skipShown && !last ? View.VISIBLE : View.GONE);
        next.setVisibility(last ? View.GONE : View.VISIBLE);
        done.setVisibility(last ? View.VISIBLE : View.GONE);
    }
}
