/*
 * Draws a loading spinner: a round-capped arc covering 270 degrees, whose start angle a repeating
 * animator turns through a full circle each second. startProgress creates and starts the animator.
 * Each frame stores the new angle and invalidates the view, and onDraw paints the arc at that
 * angle. stopProgress cancels the animator, and detaching the view from its window calls
 * stopProgress.
 */
package com.zennetro.www.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.zennetro.www.R;

/**
 * 加载进度圈: an arc that turns round while startProgress has been called and stopProgress not.
 */
public class CircleProgressView extends View {

    private Paint paint;
    private RectF oval = new RectF();
    private float startAngle = 0f;
    private ValueAnimator animator;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(getResources().getColor(R.color.colorAccent));
    }

    public void startProgress() {
        // Cancelling any earlier animator first keeps two animators from writing startAngle at the
        // same time when startProgress is called twice.
        stopProgress();
        animator = ValueAnimator.ofFloat(0f, 360f);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // With the linear interpolator the value runs evenly from 0 to 360 and then
                // restarts, so the arc turns at a constant speed.
                startAngle = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void stopProgress() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // A running animator would keep the closed screen's view alive.
        stopProgress();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The arc fits the largest centred square, its stroke is a tenth of that side, and the
        // oval is inset by half a stroke so the line is not clipped. A 200x100 view gives size
        // 100, stroke 10, left 55 and top 5, so the oval runs from (55,5) to (145,95).
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 10f;
        paint.setStrokeWidth(stroke);
        float left = (getWidth() - size) / 2f + stroke / 2f;
        float top = (getHeight() - size) / 2f + stroke / 2f;
        oval.set(left, top, left + size - stroke, top + size - stroke);
        canvas.drawArc(oval, startAngle, 270f, false, paint);
    }
}
