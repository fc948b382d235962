/*
 * Tests the share dialog that the share-for-money screen opens once it has loaded, logged in as
 * 13800000001. The cases are: sharing the invite link to WeChat, copying it, saving a QR code to
 * the pictures folder, and, without the storage permission, no dialog at all and a toast asking
 * for it. Each entry is tapped by its position in the dialog's list, after the dialog has been
 * laid out by hand so its rows exist. The expected link is built from the test server's URL and
 * the user's share code.
 */
package com.garvero.beautytalk.util;

import static com.garvero.beautytalk.BackendTestApp.SERVER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garvero.beautytalk.BackendTestApp;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.Screens;
import com.garvero.beautytalk.ui.mine.fragment.MineSession;
import com.garvero.beautytalk.ui.share.activity.ShareForMoneyActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The share dialog that the share-for-money screen opens: a link to a platform, the link copied, a QR code. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendTestApp.class)
public class ShareUtilsTest {

    /** Logs in, opens the share-for-money screen (which offers the share dialog once loaded); returns the dialog. */
    private static Dialog shareDialog(boolean permitted) {
        MineSession.login("13800000001");
        // Without the grant, the screen is expected to show no dialog at all.
        if (permitted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        Screens.open(ShareForMoneyActivity.class);
        // This is null when the screen showed no dialog, which the no-permission test relies on.
        return ShadowDialog.getLatestDialog();
    }

    private static void tap(Dialog dialog, int position) {
        // The dialog is measured and laid out on a frame 1080 px wide and up to 1920 px tall;
        // without a layout pass the RecyclerView has no child rows and getChildAt returns null.
        View root = dialog.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 1080, root.getMeasuredHeight());
        ((RecyclerView) dialog.findViewById(R.id.share_recycler)).getChildAt(position).performClick();
        Screens.settle();
    }

    private static String link() {
        // The invite link of 100001, the account the login uses.
        return SERVER.url() + "files/web/invite.html?shareCode=" + SERVER.state().user("100001").shareCode;
    }

    @Test
    public void aLinkSharedToWechatReportsSuccess() {
        Dialog dialog = shareDialog(true);
        tap(dialog, ShareUtils.WECHAT);

        // The latest recorded share action is the one this tap made.
        ShareAction shared = ShareAction.getSharedActions().get(ShareAction.getSharedActions().size() - 1);
        assertEquals(SHARE_MEDIA.WEIXIN, shared.getPlatform());
        // The first share is checked only up to the URL; on failure the message shows the whole
        // media text.
        assertTrue(shared.getMedia().toString(), shared.getMedia().toString().startsWith("web{url=" + link() + ","));
        // The success toast shows that the share callback reported success.
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        // A second tap must send the same link, with the title and description spelled out in
        // full.
        tap(dialog, ShareUtils.WECHAT);
        shared = ShareAction.getSharedActions().get(ShareAction.getSharedActions().size() - 1);
        assertEquals("web{url=" + link() + ", title=可以和附近的人视频聊天哦, description=通过视频认识Ta}", shared.getMedia().toString());
    }

    @Test
    public void theLinkCopiedAndTheQrCodeSaved() {
        Dialog dialog = shareDialog(true);
        tap(dialog, ShareUtils.COPY_LINK);
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard must hold exactly the invite link.
        assertEquals(link(), clipboard.getText().toString());

        // A new dialog is opened for the QR entry instead of reusing the first one.
        tap(shareDialog(true), ShareUtils.QR_CODE);
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "msLive");
        // Passes when the msLive folder under Pictures holds at least one file after the save.
        assertTrue(folder.list().length > 0);
        assertEquals("已保存到相册", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutTheStoragePermissionNoDialogOpens() {
        assertNull(shareDialog(false));
        // The permission toast is the only visible sign of the refusal.
        assertEquals("开启权限才能分享哦！", ShadowToast.getTextOfLatestToast());
    }
}
