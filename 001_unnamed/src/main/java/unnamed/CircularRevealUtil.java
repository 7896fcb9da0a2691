/*
 * Builds reveal animations for a RevealWidget: the widget's RevealInfo property is animated
 * towards a new centre and radius, and on API 21 and above the platform circular reveal runs on
 * the same view alongside it; the listener forwards start and end to the widget.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Build;
import android.view.View;
import android.view.ViewAnimationUtils;

public final class CircularRevealUtil {

    public static Animator createRevealAnimator(final RevealWidget target,
                                                final float x, final float y,
                                                final float radius) {
        // Given only an end value, ObjectAnimator reads the start RevealInfo from the property
        // when the animation starts.
        Animator animator =
                ObjectAnimator.ofObject(target, RevealWidget.RevealProperty.INSTANCE,
                        RevealWidget.RevealEvaluator.INSTANCE, new RevealWidget.RevealInfo(x, y, radius));
        if (Build.VERSION.SDK_INT < 21) {
            return animator;
        }
        // The current info supplies the start radius; for example, a current radius of 0 and an
        // argument of 200 reveal from 0 to 200 around (int)x, (int)y.
        RevealWidget.RevealInfo revealInfo = target.getRevealInfo();
        if (revealInfo == null) {
            throw new IllegalStateException("Caller must set a non-null RevealInfo before calling this.");
        }
        // The cast requires the target to be a View on this path.
        Animator delegateAnimator = ViewAnimationUtils.createCircularReveal((View) target, (int) x, (int) y,
                revealInfo.radius, radius);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animator, delegateAnimator);
        return set;
    }

    /**
     * 动画开始和结束时通知目标视图
     */
    public static Animator.AnimatorListener createRevealListener(final RevealWidget reveal) {
        return new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                reveal.onRevealStart();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                reveal.onRevealEnd();
            }
        };
    }

}
