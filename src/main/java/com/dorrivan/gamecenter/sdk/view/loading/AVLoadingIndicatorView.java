/*
 * Draws a 270 degree gray arc and spins it by redrawing itself every 30 ms, advancing 10 degrees
 * per frame while visible.
 */
package com.dorrivan.gamecenter.sdk.view.loading;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 加载中指示器：一段旋转的圆弧
 */
public class AVLoadingIndicatorView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mAngle;

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(6);
        mPaint.setColor(Color.GRAY);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insets by 6 on each side, equal to the stroke width, so the stroke stays inside the
        // view's bounds.
        mRect.set(6, 6, getWidth() - 6, getHeight() - 6);
        canvas.drawArc(mRect, mAngle, 270, false, mPaint);
        if (getVisibility() == VISIBLE) {
            // Wraps at 360, so 350 becomes 0. Once the view is hidden, no further redraw is posted
            // until something else draws it.
            mAngle = (mAngle + 10) % 360;
            postInvalidateDelayed(30);
        }
    }
}
