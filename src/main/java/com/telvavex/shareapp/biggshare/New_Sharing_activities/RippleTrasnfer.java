/*
 * A custom View that animates rings for the receive screen. A ValueAnimator loops a value from 0
 * to 1 every DURATION milliseconds and stores it in mPhase; each update calls invalidate, and
 * onDraw turns mPhase into RIPPLES filled circles at evenly spaced offsets. startRippleAnimation
 * builds the animator only once, and onDetachedFromWindow cancels it and drops it, so a later
 * start call builds a new one.
 */
package com.telvavex.shareapp.biggshare.New_Sharing_activities;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Waiting animation of the receive screen: circles grow from the centre and fade as they reach
 * the edge, one after another.
 */
public class RippleTrasnfer extends View {
    /**
     * Circles are spaced 1/RIPPLES of a cycle apart; with 3 the offsets are 0, 1/3 and 2/3.
     */
    private static final int RIPPLES = 3;
    /**
     * Milliseconds for one circle to grow from the centre to the edge.
     */
    private static final long DURATION = 3000;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator mAnimator;
    /** 0..1, how far the first circle has grown. */
    private float mPhase;

    public RippleTrasnfer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.rgb(0x1e, 0x88, 0xe5));
        mPaint.setStyle(Paint.Style.FILL);
    }

    public void startRippleAnimation() {
        // A second call while an animator exists does nothing, so two animators never drive the
        // same view.
        if (mAnimator != null) {
            return;
        }
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(DURATION);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        // Linear timing makes the radius grow at a steady speed instead of the ValueAnimator
        // default of easing in and out.
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPhase = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAnimator != null) {
            mAnimator.cancel();
            // Cleared so startRippleAnimation will create a new animator after the view is
            // attached again.
            mAnimator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Half the shorter side, so the biggest circle stays inside the view.
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        for (int i = 0; i < RIPPLES; i++) {
            // For example, mPhase 0.5 and i 2 give (0.5 + 0.667) % 1 = 0.167: a small circle drawn
            // with alpha (int)(255 * 0.833) = 212.
            float fraction = (mPhase + (float) i / RIPPLES) % 1f;
            mPaint.setAlpha((int) (255 * (1f - fraction)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * fraction, mPaint);
        }
    }
}
