/*
 * Draws a filled circle, in a color that can be changed at run time, centered in the view's padded
 * content area and sized to fit its shorter side.
 */
package com.TordeNor.DocScanner.security;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CircleView extends View {
    private int color = Color.BLACK;
    private Paint mPaint;

    public CircleView(Context context) {
        super(context);
        init();
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every constructor calls this, so mPaint exists before any onDraw; anti-aliasing smooths the
     * circle's edge.
     */
    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    public int getColor() {
        return this.color;
    }

    @Override
    public void onDraw(Canvas canvas) {
        double dw = getWidth() - getPaddingLeft() - getPaddingRight();
        double radiusx = dw * 0.5;
        double dh = getHeight() - getPaddingTop() - getPaddingBottom();
        double radiusy = dh * 0.5;

        double cx = getPaddingLeft();
        double cy = getPaddingTop();

        // For example, a 100x60 view with 10 padding on every side gives radii 40 and 20, so the
        // circle is centered at (50, 30) with radius 20.
        int mRadius = (int) Math.min(radiusx, radiusy);

        mPaint.setColor(color);
        canvas.drawCircle((int) (cx + radiusx), (int) (cy + radiusy), mRadius, mPaint);
    }
}
