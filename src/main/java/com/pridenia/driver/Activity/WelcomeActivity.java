/*
 * Fades in a splash image, then opens MainActivity and finishes itself so the splash is not left
 * on the back stack.
 */
package com.pridenia.driver.Activity;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import butterknife.BindView;

import com.pridenia.driver.R;
import com.pridenia.driver.base.BaseActivity;

public class WelcomeActivity extends BaseActivity {

    @BindView(R.id.img_welcome)
    ImageView img_welcome;
    private AlphaAnimation alphaAnimation;
    private AlphaAnimation.AnimationListener animationListener = new AlphaAnimation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Fires once the 2000 ms fade completes: MainActivity starts, this activity finishes,
            // and the animation reference is dropped.
            WelcomeActivity.this.startActivity(MainActivity.class);
            WelcomeActivity.this.FinishAct(WelcomeActivity.this);

            alphaAnimation = null;
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    @Override
    protected int bindLayout() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void initDefault() {
        // When a task already exists, this activity is not the task root; it closes at once
        // without animating or starting MainActivity.
        if (!isTaskRoot()) {
            WelcomeActivity.this.FinishAct(WelcomeActivity.this);
            return;
        } else {
            // Alpha runs from 0.2 to fully opaque, so the image is faintly visible from the first
            // frame.
            alphaAnimation = new AlphaAnimation(0.2f, 1f);
            alphaAnimation.setDuration(2000);
            alphaAnimation.setAnimationListener(animationListener);
            img_welcome.startAnimation(alphaAnimation);
        }
    }
}
