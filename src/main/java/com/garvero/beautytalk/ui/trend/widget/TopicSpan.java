/*
 * An ImageSpan that also stores a topic text and id. verticalAlignment goes straight to ImageSpan,
 * for example ALIGN_BOTTOM or ALIGN_BASELINE.
 */
package com.garvero.beautytalk.ui.trend.widget;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * Image span drawn over a topic prefix; keeps the topic's text and id.
 */
public class TopicSpan extends ImageSpan {

    private String topicText;
    private int topicId;

    public TopicSpan(Drawable d, int verticalAlignment, String topicText, int topicId) {
        super(d, verticalAlignment);
        this.topicText = topicText;
        this.topicId = topicId;
    }
}
