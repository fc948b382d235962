/*
 * Drives the search screen against the test backend and reads the next started screen to see which
 * users the server returned. Each test logs in first, then either types and clicks through
 * SearchPrintActivity or opens the result screen directly with extras. The search helper and the
 * first test take the same route: put focus on the search field, set the text, trigger the search,
 * then follow the activity it starts.
 */
package com.garvero.beautytalk.ui.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.garvero.beautytalk.BackendTestApp;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.Screens;
import com.garvero.beautytalk.ui.mine.fragment.MineSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Searching users by keyword from the main screen's search entry, and by sex. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendTestApp.class)
public class SearchPrintActivityTest {

    /**
     * Opens the search screen on its own, types the keywords and fires the keyboard's search
     * action. It returns the screen that the search starts, which is where the results appear.
     * Every caller logs in before using it.
     */
    private static Activity search(String keywords) {
        SearchPrintActivity print = Screens.open(SearchPrintActivity.class);
        EditText field = print.findViewById(R.id.edt_search);
        // Focus is put on the field before typing, as a user's tap would leave it.
        shadowOf(print).setCurrentFocus(field);
        field.setText(keywords);
        // IME_ACTION_SEARCH is the action the soft keyboard's search key sends, so this runs the
        // screen's editor-action listener.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return Screens.next(print);
    }

    @Test
    public void keywordSearchFromTheMainScreenOpensTheFoundProfile() {
        MineSession.login("13800000003");
        MainActivity main = Screens.open(MainActivity.class);
        main.findViewById(R.id.tv_search).performClick();
        SearchPrintActivity print = (SearchPrintActivity) Screens.next(main);
        shadowOf(print).setCurrentFocus(print.findViewById(R.id.edt_search));
        ((EditText) print.findViewById(R.id.edt_search)).setText(" 晓雨");
        // The tip row echoes the typed text verbatim, leading space included, rather than a
        // trimmed form.
        assertEquals(" 晓雨", ((TextView) print.findViewById(R.id.tv_search_tips)).getText().toString());
        // Here the search starts from a click on the tip row, not from the keyboard action.
        print.findViewById(R.id.ll_search_tip).performClick();
        Activity result = Screens.next(print);

        String shown = Screens.texts(result);
        assertTrue(shown, shown.contains("林晓雨"));
        assertFalse(shown, shown.contains("陈可可"));
        // The row's click must start the profile screen with the found user's id, 100001.
        MineSession.row(result, "林晓雨").performClick();
        Intent profile = shadowOf(result).getNextStartedActivity();
        assertEquals(CustomerInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("100001", profile.getStringExtra("customerId"));
    }

    @Test
    public void anIdFindsItsUserAndAnEmptyKeywordFindsNobody() {
        MineSession.login("13800000003");
        // A customer id typed as the keyword finds that one user.
        assertTrue(Screens.texts(search("100004")).contains("赵子轩"));

        // An empty keyword still opens the result screen, but it lists nobody and shows the
        // empty-search message instead.
        Activity empty = search("");
        assertNull(MineSession.withText(empty, "林晓雨"));
        assertNotNull(MineSession.withText(empty, empty.getString(R.string.search_empty)));
    }

    @Test
    public void searchBySexListsOnlyThatSex() {
        MineSession.login("13800000003");
        // No keyword is used; the extras alone drive this search. With type 2 and sex 0, the
        // screen must list two users and leave out the third.
        Activity result = Screens.open(SearchResultActivity.class, new Intent().putExtra("type", 2).putExtra("sex", 0));
        String shown = Screens.texts(result);
        assertTrue(shown, shown.contains("林晓雨") && shown.contains("陈可可"));
        assertFalse(shown, shown.contains("赵子轩"));
    }
}
