// Stand-in for the AVLoadingIndicatorView library (com.wang.avi): a loading indicator view. It
// keeps the indicator's name but draws one animation for all of them: five bars pulsing in turn.
package com.wang.avi;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.LinearInterpolator;

public class AVLoadingIndicatorView extends View {

    private static final int BARS = 5;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator mAnimator = ValueAnimator.ofFloat(0f, 1f);
    private String mIndicator = "BallPulseIndicator";

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The colour is fixed and the attributes are ignored in this stub, unlike the library,
        // where the indicatorColor attribute or setIndicatorColor sets it, white by default.
        mPaint.setColor(Color.parseColor("#F9487A"));
        mAnimator.setDuration(1000);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(animation -> invalidate());
    }

    /** The indicator's name, e.g. "LineScalePulseOutIndicator"; every name draws the same bars. */
    public void setIndicator(String indicatorName) {
        mIndicator = indicatorName;
        invalidate();
    }

    /** Makes the view visible with a short fade-in. */
    public void smoothToShow() {
        AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
        fadeIn.setDuration(300);
        startAnimation(fadeIn);
        setVisibility(VISIBLE);
    }

    // The bars only move while the view is attached and visible.
    private void updateAnimator() {
        if (isAttachedToWindow() && getVisibility() == VISIBLE) {
            if (!mAnimator.isStarted()) {
                mAnimator.start();
            }
        } else {
            mAnimator.cancel();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateAnimator();
    }

    @Override
    protected void onDetachedFromWindow() {
        mAnimator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        updateAnimator();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float step = (float) getWidth() / (BARS * 2 - 1);
        float phase = mAnimator.isStarted() ? (Float) mAnimator.getAnimatedValue() : 0f;
        for (int i = 0; i < BARS; i++) {
            // Each bar's height goes between 30% and 100% of the view, a fifth of a beat after the one before.
            double wave = Math.cos(2 * Math.PI * (phase - i / (double) BARS));
            float height = getHeight() * (0.65f + 0.35f * (float) wave);
            float top = (getHeight() - height) / 2;
            canvas.drawRect(i * 2 * step, top, i * 2 * step + step, top + height, mPaint);
        }
    }
}
