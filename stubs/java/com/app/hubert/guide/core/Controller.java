// Stand-in for the NewbieGuide library (com.app.hubert.guide.core.Controller); see NewbieGuide for
// why. Shows the first page over the activity's content when the label's show count allows, and
// counts the showing in the app's preferences. A tap, or remove(), removes the guide.
package com.app.hubert.guide.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;

public class Controller {
    private static final String PREFS = "NewbieGuide";

    private final Builder builder;
    private FrameLayout guideLayout;

    Controller(Builder builder) {
        this.builder = builder;
    }

    void show() {
        if (builder.guidePages.isEmpty()) {
            return;
        }
        SharedPreferences prefs = builder.activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        int shown = prefs.getInt(builder.label, 0);
        if (shown >= builder.showCounts) {
            return;
        }
        prefs.edit().putInt(builder.label, shown + 1).apply();
        ViewGroup content = (ViewGroup) builder.activity.findViewById(android.R.id.content);
        guideLayout = new GuideLayout(builder.activity);
        guideLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remove();
            }
        });
        // Only the first page is ever shown, and a tap removes the whole guide. The library steps
        // through the added pages one by one instead.
        GuidePage page = builder.guidePages.get(0);
        if (page.getLayoutRes() != 0) {
            LayoutInflater.from(builder.activity).inflate(page.getLayoutRes(), guideLayout, true);
        }
        content.addView(guideLayout, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void remove() {
        if (guideLayout != null && guideLayout.getParent() != null) {
            ((ViewGroup) guideLayout.getParent()).removeView(guideLayout);
        }
        guideLayout = null;
    }

    /**
     * Dims everything but the page's highlighted views.
     */
    private class GuideLayout extends FrameLayout {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private final int[] location = new int[2];
        private final int[] viewLocation = new int[2];

        GuideLayout(Activity activity) {
            super(activity);
            setWillNotDraw(false);
            paint.setColor(Color.argb(0xB2, 0, 0, 0));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            path.reset();
            path.setFillType(Path.FillType.EVEN_ODD);
            path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            getLocationInWindow(location);
            for (View view : builder.guidePages.get(0).getHighLightViews()) {
                // Every shape the app asks for is a circle around the view.
                view.getLocationInWindow(viewLocation);
                float radius = Math.max(view.getWidth(), view.getHeight()) / 2f;
                path.addCircle(viewLocation[0] - location[0] + view.getWidth() / 2f,
                        viewLocation[1] - location[1] + view.getHeight() / 2f, radius, Path.Direction.CW);
            }
            canvas.drawPath(path, paint);
        }
    }
}
