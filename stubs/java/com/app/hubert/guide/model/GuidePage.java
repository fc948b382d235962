// Stand-in for the NewbieGuide library (com.app.hubert.guide.model.GuidePage); see NewbieGuide for
// why. newInstance() gives a new, empty page.
package com.app.hubert.guide.model;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class GuidePage {
    private final List<View> highLightViews = new ArrayList<>();
    private int layoutRes;

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    public GuidePage addHighLight(View view, HighLight.Shape shape) {
        // The shape argument is dropped, so every highlight is drawn as a circle.
        highLightViews.add(view);
        return this;
    }

    public GuidePage setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }

    public List<View> getHighLightViews() {
        return highLightViews;
    }

    public int getLayoutRes() {
        return layoutRes;
    }
}
