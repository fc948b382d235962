/*
 * Covers certification in three flows. A freshly registered woman uploads a selfie, which leads to
 * the profile editor, where she picks an album photo and a chat tag before submitting. A file that
 * is not an image is refused at the selfie step. The real-name screen sends a name and an ID
 * number. The results are read directly from the State user objects.
 */
package com.garvero.beautytalk.ui.mine.activity;

import static com.garvero.beautytalk.BackendTestApp.SERVER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.garvero.beautytalk.BackendTestApp;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.Screens;
import com.garvero.beautytalk.server.State;
import com.garvero.beautytalk.ui.mine.fragment.MineSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.IOException;

/** Certification: a checked selfie, then the profile editor sends the request for review; real-name details. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendTestApp.class)
public class AuthActivityTest {

    /** A woman who has registered and completed her profile but is not certified. */
    private static State.User newWoman(String mobile) {
        // registerUser creates the account; city and head image are then set under the state's
        // lock, since the backend shares these objects with the test thread.
        SERVER.registerUser(mobile, "mei123456", "小美", State.SEX_FEMALE);
        synchronized (SERVER.state()) {
            State.User u = SERVER.state().userByMobile(mobile);
            u.city = "深圳";
            u.headUrl = SERVER.url() + "files/seed/head_new.png";
        }
        // Login comes after the profile edits, so the session sees the completed profile.
        return MineSession.login(mobile);
    }

    private static AuthActivity uploadSelfie(String path) {
        AuthActivity auth = Screens.open(AuthActivity.class);
        // The capture tap starts a picker, and answerNext returns the given path to it as the
        // chosen photo.
        auth.findViewById(R.id.iv_capture_auth).performClick();
        MineSession.answerNext(auth, new Intent().putExtra("path", path));
        auth.findViewById(R.id.iv_upload_auth).performClick();
        // Two settles, so that work queued during the first round also finishes before the caller
        // checks the result.
        Screens.settle();
        Screens.settle();
        return auth;
    }

    @Test
    public void checkedSelfieAndProfileGoToReview() {
        State.User me = newWoman("13900000011");
        AuthActivity auth = uploadSelfie(MineSession.photo("selfie", 0xcc8866));
        // A successful upload moves on to the profile editor, taken here from the next started
        // activity.
        EditInfoActivity edit = (EditInfoActivity) Screens.next(auth);

        RecyclerView album = edit.findViewById(R.id.edit_info_recycler);
        // Layout first, so the album's first tile exists as a child to tap.
        MineSession.layout(edit);
        album.getChildAt(0).findViewById(R.id.item_album_iv).performClick();
        MineSession.answerNext(edit, new Intent().putExtra("album", MineSession.photo("album1", 0x66aa44)));
        edit.findViewById(R.id.fl_chat_click_view).performClick();
        MineSession.answerNext(edit, new Intent().putExtra("selectedTags", "唱歌"));
        edit.findViewById(R.id.btn_submit).performClick();
        Screens.settle();
        Screens.settle();

        assertEquals("认证资料已提交，请等待审核", MineSession.lastMessage());
        assertTrue(me.selfCertificationIng);
        // Stored files are recognised by URL prefix: the selfie under user_header/ and the album
        // photo under album/.
        assertTrue(me.authImageUrl.startsWith(SERVER.url() + "user_header/"));
        assertTrue(me.album.get(0).startsWith(SERVER.url() + "album/"));
        // The tag comes back from the tag picker in the selectedTags extra and becomes the only
        // chat theme.
        assertEquals("[唱歌]", me.chatThemes.toString());
    }

    @Test
    public void selfieThatIsNoPictureIsRefused() throws IOException {
        State.User me = newWoman("13900000012");
        String path = MineSession.photo("broken", 0);
        // The file that photo created is overwritten with plain text, so the path stays the same
        // but its content cannot be read as an image.
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write("not a picture".getBytes("UTF-8"));
        }
        AuthActivity auth = uploadSelfie(path);

        assertEquals("图片无法识别，请换一张", ShadowToast.getTextOfLatestToast());
        // After the refusal nothing is started and the certification flag stays false.
        assertNull(shadowOf(auth).getNextStartedActivity());
        assertTrue(!me.selfCertificationIng);
    }

    @Test
    public void realNameDetailsAreSent() {
        State.User me = MineSession.login("13800000004");
        VerifiedActivity verified = Screens.open(VerifiedActivity.class);
        ((EditText) verified.findViewById(R.id.edt_real_name)).setText("赵子轩");
        ((EditText) verified.findViewById(R.id.edt_id_card)).setText("11010519491231002X");
        verified.findViewById(R.id.btn_submit).performClick();
        Screens.settle();

        assertEquals("赵子轩", me.realName);
        assertTrue(verified.isFinishing());
    }
}
