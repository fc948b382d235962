/*
 * Edits a profile and follows the changes through the server to other screens. rename opens the
 * nickname screen from the editor, saves the name there and passes the result back. The avatar
 * comes from the picker and is uploaded on submit. The new name is then checked on the me tab and,
 * after logging in as another user, on the profile that user sees. The second test submits a
 * woman's profile with an empty album and expects a refusal and no change.
 */
package com.garvero.beautytalk.ui.mine.activity;

import static com.garvero.beautytalk.BackendTestApp.SERVER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.garvero.beautytalk.BackendTestApp;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.Screens;
import com.garvero.beautytalk.server.State;
import com.garvero.beautytalk.ui.main.activity.CustomerInfoActivity;
import com.garvero.beautytalk.ui.main.activity.MainActivity;
import com.garvero.beautytalk.ui.mine.fragment.MineSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Editing one's own profile: a new nickname and avatar are uploaded, saved, and shown on the "me" tab and to others. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendTestApp.class)
public class EditInfoActivityTest {

    private static void rename(EditInfoActivity edit, String name) {
        edit.findViewById(R.id.info_tv_nickname).performClick();
        NickNameActivity nick = (NickNameActivity) Screens.next(edit);
        ((EditText) nick.findViewById(R.id.nick_name_edt)).setText(name);
        nick.findViewById(R.id.tv_right).performClick();
        // returnFrom hands the nickname screen's result to the editor, which keeps it until
        // submit.
        MineSession.returnFrom(edit, nick);
    }

    @Test
    public void savedNicknameAndAvatarShowOnTheMeTabAndToOthers() {
        State.User me = MineSession.login("13800000004");
        EditInfoActivity edit = Screens.open(EditInfoActivity.class);
        // The editor opens filled with the saved nickname.
        assertEquals("赵子轩", ((TextView) edit.findViewById(R.id.info_tv_nickname)).getText().toString());

        rename(edit, "海边的子轩");
        edit.findViewById(R.id.layout_choose_pic).performClick();
        MineSession.answerNext(edit, new Intent().putExtra("path", MineSession.photo("avatar", 0x3366cc)));
        edit.findViewById(R.id.btn_submit).performClick();
        Screens.settle();

        assertEquals("资料已保存", MineSession.lastMessage());
        assertEquals("海边的子轩", me.nickName);
        assertTrue(me.headUrl.startsWith(SERVER.url() + "user_header/"));
        // The URL minus the server prefix is the key in the server's file map, so a hit means the
        // upload stored the image.
        assertNotNull(SERVER.state().files.get(me.headUrl.substring(SERVER.url().length())));

        // Closes the saved-message dialog before the me tab is opened.
        MineSession.answer(MineSession.OK);
        MainActivity main = MineSession.openMineTab();
        assertEquals("海边的子轩", ((TextView) main.findViewById(R.id.tv_mine_name)).getText().toString());

        // Logging in as another user shows the profile as others see it.
        MineSession.login("13800000001");
        CustomerInfoActivity profile = Screens.open(CustomerInfoActivity.class, new Intent().putExtra("customerId", me.customerId));
        assertEquals("海边的子轩", ((TextView) profile.findViewById(R.id.tv_nick_name)).getText().toString());
    }

    @Test
    public void emptyAlbumIsRefusedForAWoman() {
        State.User me = MineSession.login("13800000002");
        EditInfoActivity edit = Screens.open(EditInfoActivity.class);

        edit.findViewById(R.id.btn_submit).performClick();
        Screens.settle();

        assertEquals("请至少上传一张本人相册", MineSession.lastMessage());
        // The nickname is still the seeded one, so nothing was saved.
        assertEquals("陈可可", me.nickName);
    }
}
