/*
 * Checks that the privacy screens write their settings to the logged-in user's server record:
 * unblocking from the blacklist, a privacy switch, one-key stealth and the anti-harass switch.
 * Each switch is flipped with setChecked, and Screens.settle then runs before the State.User
 * fields are compared.
 */
package com.garvero.beautytalk.ui.setting.activity;

import static com.garvero.beautytalk.BackendTestApp.SERVER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.garvero.beautytalk.BackendTestApp;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.Screens;
import com.garvero.beautytalk.server.State;
import com.garvero.beautytalk.ui.main.activity.HideSettingActivity;
import com.garvero.beautytalk.ui.mine.fragment.MineSession;
import com.garvero.beautytalk.widget.switchbtn.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Blacklist, privacy switches, one-key stealth and the anti-harass screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendTestApp.class)
public class PrivacySettingsTest {

    @Test
    public void blacklistListsBlockedUsersAndUnblocksOne() {
        State.User me = MineSession.login("13800000001");
        // Blocks a user directly in server state, so the list has exactly one row to show.
        me.blacklist.add("100004");
        BlacklistActivity screen = Screens.open(BlacklistActivity.class);

        // The click goes to the remove button inside the blocked user's row, not to the row
        // itself.
        MineSession.row(screen, "赵子轩").findViewById(R.id.item_remove_black).performClick();
        Screens.settle();

        // After one settle, the server list is empty and the row is gone from the screen.
        assertTrue(me.blacklist.isEmpty());
        assertNull(MineSession.withText(screen, "赵子轩"));
    }

    @Test
    public void aPrivacySwitchIsSavedOnTheServer() {
        State.User me = MineSession.login("13800000002");
        SecrecySettingActivity screen = Screens.open(SecrecySettingActivity.class);
        SwitchButton gift = screen.findViewById(R.id.sbtn_gift);
        // This user starts with the gift switch off, so turning it on is a change.
        assertFalse(gift.isChecked());

        gift.setChecked(true);
        Screens.settle();

        // On is saved as the integer 1 under giftPrivateStatus in the user's privacy map.
        assertEquals(Integer.valueOf(1), me.privacy.get("giftPrivateStatus"));
        // the switch's label names what its toast names
        String label = ((android.widget.TextView) ((android.view.ViewGroup) gift.getParent()).getChildAt(0)).getText().toString();
        // The label is taken as the first child of the switch's parent, so another view placed
        // before it in the layout would break this line.
        assertEquals("礼物榜隐身 已开启", label + " 已开启");
        assertEquals(label + " 已开启", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void oneKeyStealthMakesTheUserInvisible() {
        State.User me = MineSession.login("13800000003");
        OneKeyStealthActivity screen = Screens.open(OneKeyStealthActivity.class);

        ((SwitchButton) screen.findViewById(R.id.stealth_switch)).setChecked(true);
        Screens.settle();

        // The stealth switch sets the invisible flag on the user's server record.
        assertTrue(me.invisible);
        assertEquals("隐身已开启", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void hideSettingSavesTheAntiHarassSwitch() {
        State.User me = MineSession.login("13800000004");
        HideSettingActivity screen = Screens.open(HideSettingActivity.class);
        SwitchButton harass = screen.findViewById(R.id.sbtn_group_notice);

        // The starting state isn't assumed, so the switch is inverted and the expected value is
        // worked out from its state afterwards.
        harass.setChecked(!harass.isChecked());
        Screens.settle();

        // On is stored as the string 1 and off as the string 2.
        assertEquals(harass.isChecked() ? "1" : "2", me.harassSwitchStatus);
    }
}
