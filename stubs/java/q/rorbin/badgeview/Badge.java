// Stand-in for the badgeview library (q.rorbin.badgeview.Badge), which no registry here serves.
// The obfuscated members the app calls, as they behave here: a(View) binds the badge to a target
// view, b(boolean) exact mode (off: counts above 99 show "99+"), a(int) sets the number (0 or
// less hides the badge), d(int) sets its gravity over the target, g(boolean) hides it.
package q.rorbin.badgeview;

import android.view.View;

public interface Badge {

    Badge a(View target);

    Badge b(boolean exact);

    Badge a(int number);

    Badge d(int gravity);

    void g(boolean animate);
}
