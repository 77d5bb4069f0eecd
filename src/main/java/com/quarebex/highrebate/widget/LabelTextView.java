/*
 * Builds its text as a spannable. When a label is set, a LabelSpan covers the label's characters
 * and draws them as a red badge, followed by a space and the main text. Each setter stores its
 * value and calls render, which rebuilds the text from both fields, so the setters may be called
 * in any order.
 */
package com.quarebex.highrebate.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A title that starts with a small label badge (the product's platform), followed by the text.
 */
public class LabelTextView extends AppCompatTextView {

    public static final int LABEL_COLOR = Color.parseColor("#FF4E4E");

    public String originalText = "";
    public String labelText = "";

    public LabelTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOriginalText(String text) {
        // null becomes an empty string so render never appends null.
        originalText = text == null ? "" : text;
        render();
    }

    public void setLabelText(String label) {
        labelText = label == null ? "" : label;
        render();
    }

    public void render() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // With an empty label only the main text is shown, with no leading space.
        if (!TextUtils.isEmpty(labelText)) {
            builder.append(labelText, new LabelSpan(getResources().getDisplayMetrics().density), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(' ');
        }
        builder.append(originalText);
        setText(builder);
    }

    /**
     * Draws its text smaller, in white, on a rounded badge.
     */
    public static class LabelSpan extends ReplacementSpan {
        public final float density;

        public LabelSpan(float density) {
            this.density = density;
        }

        public Paint labelPaint(Paint paint) {
            Paint labelPaint = new Paint(paint);
            // Three quarters of the view's text size: 16 px text gives a 12 px label.
            labelPaint.setTextSize(paint.getTextSize() * 0.75f);
            return labelPaint;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            // The label width plus 4 dp of padding on each side; at density 3 this adds 24 px.
            return Math.round(labelPaint(paint).measureText(text, start, end) + 8 * density);
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            Paint labelPaint = labelPaint(paint);
            float width = labelPaint.measureText(text, start, end) + 8 * density;
            Paint.FontMetrics metrics = labelPaint.getFontMetrics();
            // The vertical middle of the surrounding text, found from the baseline y and the view
            // paint's ascent and descent.
            float centre = y + (paint.getFontMetrics().ascent + paint.getFontMetrics().descent) / 2;
            float height = metrics.descent - metrics.ascent;
            labelPaint.setColor(LABEL_COLOR);
            canvas.drawRoundRect(new RectF(x, centre - height / 2, x + width, centre + height / 2), 3 * density, 3 * density, labelPaint);
            labelPaint.setColor(Color.WHITE);
            // Offsetting by the label's own ascent and descent centres its text vertically on the
            // badge, 4 dp in from the badge's left edge.
            canvas.drawText(text, start, end, x + 4 * density, centre - (metrics.ascent + metrics.descent) / 2, labelPaint);
        }
    }
}
