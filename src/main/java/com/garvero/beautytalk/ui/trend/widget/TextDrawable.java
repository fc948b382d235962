/*
 * A Drawable that paints a piece of text, either as a StaticLayout as wide as the text's widest
 * line or along a Path when one is set. The constructor seeds size, typeface, style and color from
 * the theme's textAppearance, falling back to 12px black. Each setter that changes geometry goes
 * through updateLayout, which rebuilds the layout, resets bounds to its size and invalidates.
 * getIntrinsicWidth and getIntrinsicHeight read those bounds, so setBounds belongs after the last
 * setter.
 */
package com.garvero.beautytalk.ui.trend.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

/**
 * 文本绘制类
 */
public class TextDrawable extends Drawable {
    private static final int      TYPEFACE_SANS = 1;
    private static final int      TYPEFACE_SERIF = 2;
    private static final int      TYPEFACE_MONOSPACE = 3;

    /**
     * Read from the theme to find the textAppearance style; the entries of TEXT_STYLE_ATTRS are
     * then read from that style in this order.
     */
    private static final int[] TEXT_APPEARANCE_ATTRS = {android.R.attr.textAppearance};
    private static final int[] TEXT_STYLE_ATTRS = {android.R.attr.textSize, android.R.attr.typeface, android.R.attr.textStyle, android.R.attr.textColor};

    private Resources                resources;
    /**
     * Mirrors the layout's size after updateLayout, or whatever setBounds last gave; empty in path
     * mode.
     */
    private Rect                     bounds;
    private TextPaint                paint;

    /**
     * Null whenever a path is set.
     */
    private StaticLayout layout;
    private CharSequence           text                = "";
    private Layout.Alignment       alignment = Layout.Alignment.ALIGN_NORMAL;
    private Path        path;

    private ColorStateList textColors;

    public TextDrawable(Context context) {
        this.resources = context.getResources();
        this.bounds = new Rect();

        this.paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        this.paint.density = resources.getDisplayMetrics().density;
        this.paint.setDither(true);

        // -1 marks a theme with no textAppearance, in which case the defaults below stay.
        TypedArray textAppearance = context.getTheme().obtainStyledAttributes(TEXT_APPEARANCE_ATTRS);
        int textAppearanceId = textAppearance.getResourceId(0, -1);
        textAppearance.recycle();

        ColorStateList textColor = null;
        int textSize = 12;
        int typefaceIndex = -1;
        int styleIndex = -1;

        TypedArray appearance = null;
        if (textAppearanceId != -1) {
            appearance = context.obtainStyledAttributes(textAppearanceId, TEXT_STYLE_ATTRS);
        }
        if (appearance != null) {
            // getIndex returns a position in TEXT_STYLE_ATTRS, so cases 0 to 3 are size, typeface,
            // style and color; attributes absent from the style are not listed and keep their
            // defaults.
            for(int i=0, index=0; i<appearance.getIndexCount(); i++){
                index = appearance.getIndex(i);
                switch (index) {
                    case 0:
                        textSize = appearance.getDimensionPixelSize(index, textSize);
                        break;
                    case 1:
                        typefaceIndex = appearance.getInt(index, typefaceIndex);
                        break;
                    case 2:
                        styleIndex = appearance.getInt(index, styleIndex);
                        break;
                    case 3:
                        textColor = appearance.getColorStateList(index);
                        break;
                }
            }
            appearance.recycle();
        }
        if(textColor == null){
            textColor = ColorStateList.valueOf(Color.BLACK);
        }

        setColorStateList(textColor);
        // The size is in pixels here, and since layout is still null this call always builds the
        // first layout.
        applyTextSize(textSize);

        Typeface tf = null;
        // Values 1 to 3 follow the platform's android:typeface enum; any other value leaves tf
        // null, the default typeface.
        switch (typefaceIndex) {
            case TextDrawable.TYPEFACE_SANS:
                tf = Typeface.SANS_SERIF;
                break;
            case TextDrawable.TYPEFACE_SERIF:
                tf = Typeface.SERIF;
                break;
            case TextDrawable.TYPEFACE_MONOSPACE:
                tf = Typeface.MONOSPACE;
                break;
        }

        applyStyle(tf, styleIndex);
    }

    public void setText(CharSequence text) {
        this.text = text==null ? "" : text;
        updateLayout();
    }

    public CharSequence getText() {
        return text;
    }

    public float getTextSize() {
        return paint.getTextSize();
    }

    /**
     * Takes scaled pixels; for example 14 with a scaled density of 2 gives a 28px paint size.
     */
    public void setTextSize(float size) {
        setTextSizeInUnit(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setTextSizeInUnit(int unit, float size) {
        applyTextSize(TypedValue.applyDimension(unit, size, resources.getDisplayMetrics()));
    }

    /**
     * Rebuilds the layout when the pixel size really changes, or when no layout has been built
     * yet.
     */
    private void applyTextSize(float size){
        if (size != paint.getTextSize() || layout == null) {
            paint.setTextSize(size);
            updateLayout();
        }
    }

    public float getTextScaleX() {
        return paint.getTextScaleX();
    }

    public void setTextScaleX(float size) {
        if (size != paint.getTextScaleX()) {
            paint.setTextScaleX(size);
            updateLayout();
        }
    }

    public Layout.Alignment getAlignment() {
        return alignment;
    }
    public void setAlignment(Layout.Alignment align) {
        if (this.alignment != align) {
            this.alignment = align;
            updateLayout();
        }
    }

    public void setTypeface(Typeface typeface){
        if(this.paint.getTypeface() != typeface){
            this.paint.setTypeface(typeface);
            updateLayout();
        }
    }

    /**
     * With a positive style, the typeface is derived for that style and whatever the result can't
     * provide is simulated. Example: style BOLD_ITALIC (3) on a typeface whose style is BOLD (1)
     * gives need = 3 & ~1 = 2, so only the -0.25 italic skew is applied and fake bold stays off. A
     * zero or negative style clears both simulations.
     */
    public void applyStyle(Typeface typeface, int style) {
        if (style > 0) {
            if (typeface == null) {
                typeface = Typeface.defaultFromStyle(style);
            } else {
                typeface = Typeface.create(typeface, style);
            }

            setTypeface(typeface);
            int typefaceStyle = typeface != null ? typeface.getStyle() : 0;
            int need = style & ~typefaceStyle;
            paint.setFakeBoldText((need & Typeface.BOLD) != 0);
            paint.setTextSkewX((need & Typeface.ITALIC) != 0 ? -0.25f : 0);

        } else {
            paint.setFakeBoldText(false);
            paint.setTextSkewX(0);
            setTypeface(typeface);
        }
    }

    public Typeface getTypeface(){
        return paint.getTypeface();
    }

    public void setColor(int color) {
        setColorStateList(ColorStateList.valueOf(color));
    }

    public void setColorStateList(ColorStateList color){
        textColors = color;
        updateColor(getState());
    }

    public void setPath(Path path){
        if(this.path != path){
            this.path = path;
            updateLayout();
        }
    }

    /**
     * Desired width is the width of the widest line, rounded up to whole pixels, so the layout
     * doesn't wrap beyond explicit line breaks. In path mode there is no layout, and the empty
     * bounds make both intrinsic sizes -1.
     */
    private void updateLayout() {
        if(path != null){
            layout = null;
            bounds.setEmpty();

        } else {
            float width = Layout.getDesiredWidth(text, paint);
            layout = new StaticLayout(text, paint, (int) Math.ceil(width), alignment, 1f, 0f, true);

            int height = layout.getHeight();
            width = layout.getWidth();
            bounds.set(0, 0, (int) width, height);
        }
        invalidateSelf();
    }

    /**
     * A state with no entry in the color list falls back to -1, which as an ARGB int is opaque
     * white. Returns whether the paint changed, which onStateChange passes on so a redraw happens
     * only then.
     */
    private boolean updateColor(int[] state){
        final int color = textColors.getColorForState(state, -1);
        if(paint.getColor() != color){
            paint.setColor(color);
            return true;
        }
        return false;
    }

    /**
     * Copies bounds set from outside, so the intrinsic sizes follow them until the next
     * updateLayout.
     */
    @Override
    protected void onBoundsChange(Rect bounds) {
        this.bounds.set(bounds);
    }

    @Override
    public boolean isStateful() {
        return textColors.isStateful();
    }

    @Override
    protected boolean onStateChange(int[] state) {
        return updateColor(state);
    }

    @Override
    public int getIntrinsicHeight() {
        return bounds.isEmpty() ? -1 : bounds.bottom - bounds.top;
    }

    @Override
    public int getIntrinsicWidth() {
        return bounds.isEmpty() ? -1 : bounds.right - bounds.left;
    }

    @Override
    public void draw(Canvas canvas) {
        if(path == null){
            // With no path, layout is built only in updateLayout, which the constructor reaches
            // through applyTextSize.
            layout.draw(canvas);
        } else {
            // Text is drawn along the path with no offsets, in the canvas's own coordinates.
            canvas.drawTextOnPath(text.toString(), path, 0, 0, paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        if(paint.getAlpha() != alpha){
            paint.setAlpha(alpha);
        }
    }

    @Override
    public int getOpacity() {
        return paint.getAlpha();
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        if(paint.getColorFilter() != cf){
            paint.setColorFilter(cf);
        }
    }
}
