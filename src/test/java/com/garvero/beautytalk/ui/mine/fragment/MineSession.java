/*
 * Test helpers that set up a logged-in device and drive screens through Robolectric. login writes
 * a user row with a server-issued token into the local database and runs the start-up presenter,
 * so the app starts as that seeded user; openMineTab then opens the main screen on its last tab.
 * The dialog, popup and result helpers act on whatever was shown or started last, so each must run
 * right after the action that produced it. Most helpers that change state end with Screens.settle,
 * so pending work finishes before the next assertion.
 */
package com.garvero.beautytalk.ui.mine.fragment;

import static com.garvero.beautytalk.BackendTestApp.SERVER;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvero.beautytalk.R;
import com.garvero.beautytalk.Screens;
import com.garvero.beautytalk.app.MsApplication;
import com.garvero.beautytalk.contract.UserInfoContract;
import com.garvero.beautytalk.greendao.GreenDaoManager;
import com.garvero.beautytalk.module.db.UserBean;
import com.garvero.beautytalk.presenter.WelcomePresenter;
import com.garvero.beautytalk.server.State;
import com.garvero.beautytalk.ui.main.activity.MainActivity;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/** A device on which a seeded user is logged in, as the app finds it at its start; the "me" tab in its host. */
public final class MineSession {
    private MineSession() {
    }

    /** Stores the user as the login does and loads the customer centre as the start does; returns the user. */
    public static State.User login(String mobile) {
        // The server issues a token for the seeded mobile and maps it back to the customer id, so
        // the stored row carries a pair the server accepts.
        String token = SERVER.tokenFor(mobile);
        UserBean user = new UserBean();
        user.customerId = SERVER.customerId(token);
        user.token = token;
        user.updateTime = System.currentTimeMillis();
        // insertOrReplace overwrites an earlier row with the same key, so a second login in one
        // test replaces the first.
        GreenDaoManager.getInstance().getDaoSession().insertOrReplace(user);
        // Runs the start-up presenter with a view that ignores every callback; only its saving of
        // the fetched user info matters here.
        WelcomePresenter start = new WelcomePresenter(MsApplication.getAppComponent().getApiService());
        start.attachView(new UserInfoContract.UserInfoView() {
            @Override public void showUserInfo() { }
            @Override public void showSaveSuccess() { }
            @Override public void showSaveFailure() { }
            @Override public void onError(String msg) { }
        });
        start.saveUserInfo(user);
        // saveUserInfo sends requests, and settle lets them complete before the server's user is
        // looked up.
        Screens.settle();
        // Returns the server's own State.User object, so tests can read or change its fields
        // directly.
        return SERVER.state().user(user.customerId);
    }

    /** The main screen with its last tab ("me") chosen. */
    public static MainActivity openMineTab() {
        MainActivity main = Screens.open(MainActivity.class);
        // Clicking the tab view switches to the "me" tab, and settle lets its loading finish.
        main.findViewById(R.id.tab_mine).performClick();
        Screens.settle();
        return main;
    }

    /** Presses the given button of the message dialog shown last. */
    public static void answer(int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(button).performClick();
        Screens.settle();
    }

    /** Picks the first gift of the gift panel shown last and presses its send button. */
    public static void sendFirstGift() {
        Dialog panel = ShadowDialog.getLatestDialog();
        RecyclerView grid = (RecyclerView) ((ViewGroup) panel.findViewById(R.id.fl_gift_container)).getChildAt(0);
        // The gift grid is the first child of the panel's container and has no rows until it is
        // laid out. It is measured at exactly 1080 wide and at most 1920 high, then laid out to
        // its measured height, so its first row exists to click.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 1080, grid.getMeasuredHeight());
        grid.getChildAt(0).performClick();
        panel.findViewById(R.id.tv_send_gift).performClick();
    }

    public static String lastMessage() {
        // String.valueOf turns a null dialog message into the text "null" instead of throwing.
        return String.valueOf(org.robolectric.Shadows.shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    /**
     * Button constant for answer: the positive button of a dialog.
     */
    public static final int OK = DialogInterface.BUTTON_POSITIVE;

    /** The first shown view with the given text, after a layout pass of the screen (lists make their rows then). */
    public static View withText(Activity screen, String text) {
        // Searches only after a layout pass, since list rows exist only once they are laid out.
        return find(layout(screen), text);
    }

    /** Lays the screen out on a 1080 x 1920 display, so that its lists make their rows. */
    public static View layout(Activity screen) {
        // Measures the decor view at exactly 1080 x 1920 and lays it out at that size. It returns
        // the root so the root can be searched or passed to Screens.texts.
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return root;
    }

    private static View find(View view, String text) {
        // A view that is not VISIBLE hides its whole subtree from the search, even if a child
        // holds the text.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The text must match exactly after toString; a partial match does not count.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        // The search is depth-first in child order, so the first match in layout order wins.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list row (a RecyclerView child) that holds the view showing the given text. */
    public static View row(Activity screen, String text) {
        View view = withText(screen, text);
        // Walks up from the matching view until its parent is a RecyclerView. If the text is not
        // on screen, withText returns null and this throws; it also fails if no RecyclerView lies
        // above the view.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Taps the label of the long-press popup shown last (e.g. "置顶"). */
    public static String tapPopup() {
        // The popup's content view is itself the label. Its text is read before the click, which
        // may dismiss the popup.
        TextView label = (TextView) shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        String text = label.getText().toString();
        label.performClick();
        Screens.settle();
        return text;
    }

    /** Hands the result that a started screen set back to the screen that started it. */
    public static void returnFrom(Activity caller, Activity callee) {
        // Delivers the callee's result code and result intent to the caller, matched by the
        // callee's own starting intent.
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        Screens.settle();
    }

    /** Answers the screen that the caller started last with RESULT_OK and the given data (a picked photo ...). */
    public static void answerNext(Activity caller, android.content.Intent data) {
        // Uses the caller's next started intent as the request, so nothing else may start a screen
        // between the request and this answer.
        shadowOf(caller).receiveResult(shadowOf(caller).getNextStartedActivity(), Activity.RESULT_OK, data);
        Screens.settle();
    }

    /** A small PNG photo on the device, as the photo picker returns it. */
    public static String photo(String name, int rgb) {
        try {
            // Writes a 32 x 32 PNG in a single colour into the app's cache directory, named after
            // the given name; reusing a name overwrites the earlier file.
            java.io.File file = new java.io.File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(32, 32, java.awt.image.BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 32; x++) {
                for (int y = 0; y < 32; y++) {
                    img.setRGB(x, y, rgb);
                }
            }
            javax.imageio.ImageIO.write(img, "png", file);
            return file.getAbsolutePath();
        } catch (java.io.IOException e) {
            // A file that cannot be written is a setup failure, so the exception is rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
    }
}
