/*
 * Slides any view horizontally by animating its translationX from one value to another over a
 * duration in milliseconds. A listener can optionally be notified when the animation ends.
 */
package com.syvavan.vlive.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.view.View;

@SuppressLint("NewApi")
public class TranslationAnimator {

	public static void animateTranslationX(final View v, float from, float to,
			int duration, final AnimationEndListener listener) {
		ObjectAnimator animator = null;
		// ObjectAnimator finds the setter setTranslationX from this property name.
		animator = ObjectAnimator.ofFloat(v, "TranslationX", from, to);
		animator.setDuration(duration);
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				// listener may be null. onAnimationEnd also runs after the animation is cancelled.
				if (listener != null) {
					listener.onFinished();
				}
			}
		});
		animator.start();
	}

	public interface AnimationEndListener {
		public void onFinished();
	}

}
