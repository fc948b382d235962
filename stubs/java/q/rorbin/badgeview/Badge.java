// Stand-in for the badgeview library (q.rorbin.badgeview.Badge), which no registry here serves.
// The members the app calls, as they behave here: exact mode off shows counts above 99 as "99+",
// a number of 0 or less hides the badge.
package q.rorbin.badgeview;

import android.view.View;

public interface Badge {

    Badge bindTarget(View target);

    Badge setExactMode(boolean exact);

    Badge setBadgeNumber(int number);

    Badge setBadgeGravity(int gravity);

    void hide(boolean animate);
}
