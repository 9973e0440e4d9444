// Stand-in for the spinningwheel library's SpinningWheelView: draws its labels as coloured pie
// slices and holds the angle the wheel is turned by; the pointer is at the top.
package com.adefruandta.spinningwheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;

public class SpinningWheelView extends View {

    /** Told of each turn, and of the item under the pointer when a spin ends. */
    public interface OnRotationListener<T> {
        void onRotation();

        void onStopRotation(T item);
    }

    private static final int[] COLOURS = {0xFFE53935, 0xFFFDD835, 0xFF43A047, 0xFF1E88E5, 0xFF8E24AA, 0xFFFB8C00};

    /** rotating: the wheel is spinning; notifyOnStop: the listener is told the item when the spin ends. */
    public boolean rotating, notifyOnStop;
    /** The running rotation timer, if any. */
    public CountDownTimer rotationTimer;
    /** Clockwise turn in degrees, 0 to 360. At 0, item 0 starts at the top and the items follow clockwise. */
    public float angle;
    public OnRotationListener<String> listener;
    private String[] items = new String[0];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SpinningWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setItems(int arrayRes) {
        items = getResources().getStringArray(arrayRes);
        invalidate();
    }

    public void setOnRotationListener(OnRotationListener<String> listener) {
        this.listener = listener;
    }

    public void rotate(float degrees) {
        angle = (angle + degrees) % 360;
        invalidate();
    }

    /** The item whose slice is under the pointer at the top. */
    public String getSelectedItem() {
        return items[(int) ((360 - angle) % 360 / (360f / items.length))];
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f, cx = getWidth() / 2f, cy = getHeight() / 2f;
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        float sweep = 360f / items.length;
        paint.setTextSize(radius / 10);
        for (int i = 0; i < items.length; i++) {
            float start = -90 + angle + i * sweep;
            paint.setColor(COLOURS[i % COLOURS.length]);
            canvas.drawArc(oval, start, sweep, true, paint);
            // the label sits on the slice's middle line, reading outwards
            canvas.save();
            canvas.rotate(start + sweep / 2 + 90, cx, cy);
            paint.setColor(Color.WHITE);
            canvas.drawText(items[i], cx, cy - radius * 0.65f, paint);
            canvas.restore();
        }
    }
}
