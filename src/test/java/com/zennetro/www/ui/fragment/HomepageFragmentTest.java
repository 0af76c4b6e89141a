/*
 * Checks the home page fragment. The banner must hold three children with the first image loaded,
 * and each of the eight grid items must start its screen. names and screens are parallel arrays
 * indexed by grid position, and each item is tapped and its intent read straight away.
 */
package com.zennetro.www.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennetro.www.AppTest;
import com.zennetro.www.R;
import com.zennetro.www.ui.activity.EconmicActivity;
import com.zennetro.www.ui.activity.EstateActivity;
import com.zennetro.www.ui.activity.FormAndLineActivity;
import com.zennetro.www.ui.activity.HomeActivity;
import com.zennetro.www.ui.activity.PolicyActivity;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class HomepageFragmentTest extends AppTest {

    @Test
    public void bannerShowsAndGridOpensEachCategory() {
        signIn();
        HomeActivity home = open(HomeActivity.class, new Intent());
        Banner banner = home.findViewById(R.id.banner);
        assertEquals(3, banner.getChildCount());
        // Waits until the first banner image has a drawable before checking that it is visible.
        waitFor(() -> ((ImageView) banner.getChildAt(0)).getDrawable() != null);
        assertEquals(View.VISIBLE, banner.getChildAt(0).getVisibility());

        GridView grid = home.findViewById(R.id.gv_homepager);
        String[] names = {"新房", "二手房", "土地", "小区", "指数", "经济指标", "政策", "其它"};
        Class<?>[] screens = {FormAndLineActivity.class, FormAndLineActivity.class, FormAndLineActivity.class,
                EstateActivity.class, FormAndLineActivity.class, EconmicActivity.class, PolicyActivity.class, null};
        for (int i = 0; i < names.length; i++) {
            View item = grid.getChildAt(i);
            assertEquals(names[i], ((TextView) item.findViewById(R.id.tv_item_homepage)).getText().toString());
            grid.performItemClick(item, i, i);
            // getNextStartedActivity removes the intent, so each pass sees only the start caused
            // by its own click.
            Intent next = shadowOf(home).getNextStartedActivity();
            if (screens[i] == null) {
                assertNull(next);
                assertEquals("其它", ShadowToast.getTextOfLatestToast());
            } else {
                assertEquals(screens[i].getName(), next.getComponent().getClassName());
                // Every started screen except index 3 gets the item name as homeconstant, and
                // index 3 gets no such extra.
                assertEquals(i == 3 ? null : names[i], next.getStringExtra("homeconstant"));
            }
        }
    }
}
