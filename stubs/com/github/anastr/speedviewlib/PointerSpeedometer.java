/*
 * Draws only the rounded speed as centred white text, with no dial, ticks or pointer as in the
 * library's PointerSpeedometer.
 */
package com.github.anastr.speedviewlib;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for com.github.anastr:speedviewlib's PointerSpeedometer (not served): a plain view that
 * moves to the speed it is given over the given time, keeps it, and draws it as a number.
 */
public class PointerSpeedometer extends View {

    private float speed;
    private ValueAnimator animator;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PointerSpeedometer(Context context) {
        this(context, null);
    }

    public PointerSpeedometer(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(48f);
    }

    public void speedTo(float speed, long moveDuration) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(this.speed, speed);
        animator.setDuration(moveDuration);
        animator.addUpdateListener(animation -> {
            this.speed = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public float getSpeed() {
        return speed;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawText(String.valueOf(Math.round(speed)), getWidth() / 2f, getHeight() / 2f, paint);
    }
}
