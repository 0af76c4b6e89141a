/*
 * Drives the home screen in Robolectric to check its three-tab switcher and how it reacts when the
 * stored password no longer matches. assertShown is the shared check. For a tab index, it requires
 * the first three fragments to be in fixed order with only the chosen one unhidden. It also
 * requires that tab's switcher button to be disabled while the other two stay enabled, and the
 * title to match. tapTab clicks one switcher child and drains the main looper, so each check sees
 * the switch already applied.
 */
package com.zennetro.www.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennetro.www.AppTest;
import com.zennetro.www.R;
import com.zennetro.www.ui.fragment.ConsultFragment;
import com.zennetro.www.ui.fragment.HomepageFragment;
import com.zennetro.www.ui.fragment.UserFragment;
import com.zennetro.www.util.UserInfoStore;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class HomeActivityTest extends AppTest {
    /**
     * tab is 0, 1 or 2, and only the first three entries of getFragments are compared. Any further
     * fragments in the list are ignored.
     */
    private static void assertShown(HomeActivity home, int tab, String title) {
        List<Fragment> fragments = home.getSupportFragmentManager().getFragments();
        Class<?>[] order = {HomepageFragment.class, ConsultFragment.class, UserFragment.class};
        for (int i = 0; i < 3; i++) {
            assertEquals(order[i], fragments.get(i).getClass());
            // For tab 1, index 1 must report isHidden false while indices 0 and 2 must report
            // true.
            assertEquals(i != tab, fragments.get(i).isHidden());
            ViewGroup child = (ViewGroup) ((ViewGroup) home.findViewById(R.id.home_bottome_switcher_container)).getChildAt(i);
            // The chosen tab's button is the disabled one. For tab 1, child 1's first view must be
            // disabled and children 0 and 2 enabled.
            assertEquals(i != tab, child.getChildAt(0).isEnabled());
        }
        assertEquals(title, text(home, R.id.tv_title));
    }

    private static void tapTab(HomeActivity home, int tab) {
        ((ViewGroup) home.findViewById(R.id.home_bottome_switcher_container)).getChildAt(tab).performClick();
        // A fragment transaction started by the click is committed on the main looper, so idling
        // it here applies the switch before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void homeTabsSwitchFragments() {
        signIn();
        // setup() takes the activity through create, start and resume. The controller is kept so
        // the same activity can be recreated further down.
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup();
        HomeActivity home = c.get();
        assertShown(home, 0, "主页");
        tapTab(home, 1);
        assertShown(home, 1, "资讯");
        tapTab(home, 2);
        assertShown(home, 2, "个人");
        // Going back to tab 0 shows that switching also re-hides tabs that were shown earlier, not
        // only tabs in forward order.
        tapTab(home, 0);
        assertShown(home, 0, "主页");

        home = c.recreate().get(); // as on turning the phone: the new tabs alone, one showing
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup container = home.findViewById(R.id.home_fragment_contain);
        int showing = 0;
        for (int i = 0; i < container.getChildCount(); i++) {
            showing += container.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        // Exactly three container children with a single one visible means no second set of tabs
        // was added on top of the restored ones.
        assertEquals(3, container.getChildCount());
        assertEquals(1, showing);
    }

    @Test
    public void changedPasswordAsksToLogInAgain() {
        signIn();
        // Replaces the stored password for PHONE with another value, so the saved credentials no
        // longer match the signed-in ones.
        UserInfoStore.getInstance().saveUserInfo(RuntimeEnvironment.getApplication(), PHONE, "abc999");
        HomeActivity home = open(HomeActivity.class, new Intent());
        // Polls until any dialog has been shown, instead of asserting straight after open.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("密码已修改,请重新登录", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming the dialog must both start LoginActivity and finish the home screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }
}
