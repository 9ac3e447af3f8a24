/*
 * An animator update listener whose callback ignores every frame update.
 */
package com.caldano;

import android.animation.ValueAnimator;

class ValueAnimatorHandler implements ValueAnimator.AnimatorUpdateListener {

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
    }
}
