// Stand-in for the Toggle library's LabeledSwitch (library not served), written from the app's
// calls: a switch drawn as a rounded track with a knob and the label ON or OFF; a tap flips it
// and tells its OnToggledListener.
package com.github.angads25.toggle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class LabeledSwitch extends View {

    private static final int ON_TRACK_COLOR = Color.parseColor("#2E7D32");
    private static final int OFF_TRACK_COLOR = Color.parseColor("#BDBDBD");
    private static final int ON_TEXT_COLOR = Color.WHITE;
    private static final int OFF_TEXT_COLOR = Color.parseColor("#212121");

    private boolean on;
    private OnToggledListener onToggledListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();

    public LabeledSwitch(Context context) {
        super(context);
        init();
    }

    public LabeledSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        // None of the library's XML attributes are read, such as the starting state, labels or
        // colours. The labels are always ON and OFF, and the colours are fixed.
        init();
    }

    public LabeledSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setClickable(true);
        setFocusable(true);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        updateDescription();
    }

    public boolean isOn() {
        return on;
    }

    // Sets the state without telling the listener.
    public void setOn(boolean on) {
        this.on = on;
        updateDescription();
        // The knob jumps straight to its new side, unlike the library, which animates it across.
        invalidate();
    }

    public void setOnToggledListener(OnToggledListener onToggledListener) {
        this.onToggledListener = onToggledListener;
    }

    // A tap flips the switch, then the listener and any click listener are told.
    @Override
    public boolean performClick() {
        setOn(!on);
        if (onToggledListener != null) onToggledListener.onSwitched(this, on);
        return super.performClick();
    }

    private void updateDescription() {
        setContentDescription(on ? "ON" : "OFF");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int width = resolveSize((int) (64 * density) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize((int) (30 * density) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        track.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom());
        float radius = track.height() / 2;
        paint.setColor(on ? ON_TRACK_COLOR : OFF_TRACK_COLOR);
        canvas.drawRoundRect(track, radius, radius, paint);

        // The knob sits at the right when on, at the left when off; the label fills the rest.
        float inset = radius * 0.2f;
        float knobRadius = radius - inset;
        float knobX = on ? track.right - radius : track.left + radius;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(knobX, track.centerY(), knobRadius, paint);

        float labelX = on ? (track.left + track.right - 2 * radius) / 2 : (track.left + 2 * radius + track.right) / 2;
        float labelY = track.centerY() - (paint.descent() + paint.ascent()) / 2;
        paint.setColor(on ? ON_TEXT_COLOR : OFF_TEXT_COLOR);
        canvas.drawText(on ? "ON" : "OFF", labelX, labelY, paint);
    }
}
