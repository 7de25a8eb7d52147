/*
 * Draws a single-line string and animates each changed character when it changes: the old glyph
 * rolls up and out while the new one rises from below. setText records the previous string and
 * drives progress from 0 to 1 with a ValueAnimator. onDraw reads text, previousText and progress
 * to place each glyph inside a one-line clip. onMeasure sizes the view for the wider of both
 * strings so it does not shrink mid-roll.
 */
package com.xm.ark.support.views.ticker;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 滚动数字：文字变化时，每个变化的字符从下往上滚入
 */
public class TickerView extends View {

    private static final long ANIMATION_DURATION = 800;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";
    private String previousText = "";
    /**
     * 1 means settled, and onDraw draws every character still. Values below 1 mean a roll is under
     * way.
     */
    private float progress = 1f;
    private ValueAnimator animator;

    public TickerView(Context context) {
        this(context, null);
    }

    public TickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The defaults of 32sp and black are kept unless the layout sets android:textSize or
        // android:textColor. Indices 0 and 1 follow the order of the requested attribute array.
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 32, getResources().getDisplayMetrics());
        int textColor = Color.BLACK;
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs,
                    new int[]{android.R.attr.textSize, android.R.attr.textColor});
            textSize = array.getDimension(0, textSize);
            textColor = array.getColor(1, textColor);
            array.recycle();
        }
        paint.setTextSize(textSize);
        paint.setColor(textColor);
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
        requestLayout();
        invalidate();
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        setText(text, true);
    }

    /**
     * @param animate 为 false 时直接显示，不滚动
     */
    public void setText(String text, boolean animate) {
        String newText = text == null ? "" : text;
        // Setting the same text, or null over an empty text, is a no-op, so no roll restarts.
        if (newText.equals(this.text)) {
            return;
        }
        // A running roll is cancelled first. previousText then becomes the last target string, not
        // the mid-roll picture on screen.
        if (animator != null) {
            animator.cancel();
        }
        previousText = this.text;
        this.text = newText;
        // Width may change with the new string, so layout is redone.
        requestLayout();
        if (animate) {
            progress = 0f;
            animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(ANIMATION_DURATION);
            animator.addUpdateListener(animation -> {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            });
            animator.start();
        } else {
            progress = 1f;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Width uses the wider of the two strings so the outgoing text is not cut off during the
        // roll. Height is one line, from font top to font bottom.
        int width = (int) Math.ceil(Math.max(paint.measureText(text), paint.measureText(previousText)))
                + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(metrics.bottom - metrics.top) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float lineHeight = metrics.bottom - metrics.top;
        float baseline = getPaddingTop() - metrics.top;
        float x = getPaddingLeft();
        canvas.save();
        // Clips to one line so that the glyph rolling out above and the glyph rising from below
        // are hidden outside it.
        canvas.clipRect(0, getPaddingTop(), getWidth(), getPaddingTop() + lineHeight);
        // 右对齐地比较新旧字符，变化的字符滚动
        int offset = previousText.length() - text.length();
        for (int i = 0; i < text.length(); i++) {
            String current = String.valueOf(text.charAt(i));
            int oldIndex = i + offset;
            String old = oldIndex >= 0 && oldIndex < previousText.length()
                    ? String.valueOf(previousText.charAt(oldIndex)) : "";
            if (progress >= 1f || current.equals(old)) {
                canvas.drawText(current, x, baseline, paint);
            } else {
                // At progress p both glyphs move up by p line heights. The old glyph goes from the
                // baseline to one line above; the new glyph goes from one line below to the
                // baseline.
                float shift = lineHeight * progress;
                canvas.drawText(old, x, baseline - shift, paint);
                canvas.drawText(current, x, baseline + lineHeight - shift, paint);
            }
            // Advances by the new glyph's width, so the old glyph is drawn at the new glyph's
            // position.
            x += paint.measureText(current);
        }
        canvas.restore();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the update listener from invalidating a detached view.
        if (animator != null) {
            animator.cancel();
        }
    }
}
