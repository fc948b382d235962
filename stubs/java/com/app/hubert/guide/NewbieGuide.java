// Stand-in for the NewbieGuide library (com.app.hubert.guide), which no registry here serves.
// A small working guide: a dimmed overlay over the activity with holes around the highlighted
// views and the page's layout on top, shown at most a set number of times per label.
package com.app.hubert.guide;

import android.app.Activity;

import com.app.hubert.guide.core.Builder;

public class NewbieGuide {

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }
}
