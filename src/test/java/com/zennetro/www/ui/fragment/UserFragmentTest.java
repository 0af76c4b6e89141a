/*
 * Drives the user tab of the home screen: dialing, help, signing out, the feedback form, and
 * browse history. userTab signs in, opens home, clicks the third switcher child and checks the
 * title, so every test starts from that tab. The feedback test captures System.out to see what the
 * backend stores. The history test first runs a data query so that a history row exists.
 */
package com.zennetro.www.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennetro.www.AppTest;
import com.zennetro.www.R;
import com.zennetro.www.ui.activity.BrowsHistoryActivity;
import com.zennetro.www.ui.activity.FormAndLineActivity;
import com.zennetro.www.ui.activity.HelpActivity;
import com.zennetro.www.ui.activity.HomeActivity;
import com.zennetro.www.ui.activity.LoginActivity;
import com.zennetro.www.ui.activity.RetroactionActivity;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class UserFragmentTest extends AppTest {

    /** Signs in, opens home and taps its third tab. */
    private static HomeActivity userTab() {
        signIn();
        HomeActivity home = open(HomeActivity.class, new Intent());
        ((ViewGroup) home.findViewById(R.id.home_bottome_switcher_container)).getChildAt(2).performClick();
        idleFor(10);
        assertEquals("个人", text(home, R.id.tv_title));
        return home;
    }

    @Test
    public void userTabDialsHelpsAndSignsOut() {
        HomeActivity home = userTab();
        assertEquals(PHONE, text(home, R.id.tv_username));
        tap(home, R.id.ll_tel);
        Intent dial = shadowOf(home).getNextStartedActivity();
        // Action and URI are compared as one string, so a failure shows both.
        assertEquals(Intent.ACTION_DIAL + " tel:01012345678", dial.getAction() + " " + dial.getDataString());
        // With checkActivities(true), starting an intent that no activity resolves throws. The
        // second tap therefore takes the screen's no-phone branch and shows its toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tap(home, R.id.ll_tel);
        assertEquals("您的设备不能打电话", ShadowToast.getTextOfLatestToast());

        tap(home, R.id.ll_help);
        HelpActivity help = next(home, HelpActivity.class);
        assertTrue(text(help, R.id.tv_help).contains("二百八十二个城市"));
        // Confirming the help screen finishes it.
        tap(help, R.id.btn_help_sure);
        assertTrue(help.isFinishing());

        tap(home, R.id.ll_end_account);
        // The sign-out dialog is read as the newest dialog, and confirming it must open login.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("您将返回到登录页面！", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(10);
        next(home, LoginActivity.class);
    }

    @Test
    public void feedbackChecksItsTextAndReachesTheBackend() throws Exception {
        HomeActivity home = userTab();
        tap(home, R.id.ll_deedback);
        RetroactionActivity feedback = next(home, RetroactionActivity.class);
        tap(feedback, R.id.bet_retroaction_submit);
        assertEquals("请输入您的反馈信息", ShadowToast.getTextOfLatestToast());
        // Builds 500 copies of one character. An empty text is refused first, then 500 characters
        // are refused as over the limit.
        type(feedback, R.id.et_retroaction, new String(new char[500]).replace('\0', '好'));
        tap(feedback, R.id.bet_retroaction_submit);
        assertEquals("字数超过500,请合理控制字数", ShadowToast.getTextOfLatestToast());

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream stdout = System.out;
        // Captured as UTF-8 and decoded with the same charset, so the Chinese text in the printed
        // line can be matched.
        System.setOut(new PrintStream(out, true, "UTF-8"));
        try {
            // The 8-character prefix plus 491 marks gives 499 characters, one below the 500 that
            // was refused.
            type(feedback, R.id.et_retroaction, "希望增加更多城市" + new String(new char[491]).replace('\0', '!'));
            tap(feedback, R.id.bet_retroaction_submit);
            assertEquals(View.VISIBLE, feedback.findViewById(R.id.tv_thanks).getVisibility());
            // the backend prints the feedback it stores
            waitFor(() -> new String(out.toByteArray(), java.nio.charset.StandardCharsets.UTF_8)
                    .contains("feedback from " + PHONE + ": 希望增加更多城市!"));
        } finally {
            // System.out is restored even if the wait fails, so later tests print normally.
            System.setOut(stdout);
        }
        // A second tap after a successful submit finishes the screen.
        tap(feedback, R.id.bet_retroaction_submit);
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void browseHistoryListsTheQueriesOfTheUser() {
        HomeActivity home = userTab();
        // Uses the same category extra that the home grid passes to the data screens.
        Intent query = new Intent(home, FormAndLineActivity.class).putExtra("homeconstant", "新房");
        FormAndLineActivity data = open(FormAndLineActivity.class, query);
        // Waits for the form panel and for the loading dialog to close, so the query has run
        // before history is read.
        waitFor(() -> data.formFragment.panel.getVisibility() == View.VISIBLE && !ShadowDialog.getLatestDialog().isShowing());

        tap(home, R.id.ll_brows_history);
        RecyclerView list = next(home, BrowsHistoryActivity.class).findViewById(R.id.rv_brows);
        waitFor(() -> list.getAdapter() != null);
        // Gives the list time to lay out its rows before child 0 is read.
        idleFor(100);
        String first = ((TextView) list.getChildAt(0).findViewById(R.id.tv_brows)).getText().toString();
        // The first row must join the query's category, city and property type with middle dots.
        assertTrue(first, first.contains("新房 · 全国 · 商品住宅"));
    }
}
