// Stand-in for the ClearScreenHelper library (yellow5a5.clearscreenhelper), which no registry here
// serves. A small working "clear screen": swiping right on the root FrameRootView slides the bound
// views out to the right, swiping left slides them back. bind(View...) binds the views.
package yellow5a5.clearscreenhelper;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import yellow5a5.clearscreenhelper.View.FrameRootView;

public class ClearScreenHelper {
    private final List<View> clearViews = new ArrayList<>();

    public ClearScreenHelper(Context context, final FrameRootView root) {
        root.setOnSwipeListener(new FrameRootView.OnSwipeListener() {
            @Override
            public void onSwipe(boolean toRight) {
                for (View view : clearViews) {
                    view.animate().translationX(toRight ? root.getWidth() : 0).setDuration(300).start();
                }
            }
        });
    }

    public void bind(View... views) {
        clearViews.addAll(Arrays.asList(views));
    }
}
