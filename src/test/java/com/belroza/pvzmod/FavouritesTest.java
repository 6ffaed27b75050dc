/*
 * Robolectric tests for likes, each starting from a fresh launch. The tests tap heart icons on
 * list rows, then check the DAO row, the heart drawable, the favourites list and the two bottom
 * menu buttons' icons and text colours. These must all agree after taps, menu clicks, a swipe and
 * a relaunch.
 */
package com.belroza.pvzmod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belroza.pvzmod.app.AppDar;
import com.belroza.pvzmod.db.MainDao2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Likes from the list, the favourites page and the bottom menus, run from the launcher.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FavouritesTest {

    /**
     * Replaced by a second launch in the first test, so the helpers look up views in whichever
     * activity is current.
     */
    private Activity activity;
    /**
     * Taken from the app's single database, so rows written by the UI are visible here without
     * reopening it.
     */
    private MainDao2 dao;
    private ViewPager pager;

    @Before
    public void start() throws Exception {
        activity = Launch.app();
        dao = AppDar.getInstance().getDB().mainDao();
        pager = activity.findViewById(R.id.mainViewPager);
    }

    @Test
    public void heartOnListAddsThenRemovesTheRowAndTurnsRedThenGreyAlsoAfterARestart() throws Exception {
        // Row 0 is the addon stored as sunflower_pack.mcaddon, and a first tap must write its row.
        tapHeart(R.id.addonListRV, 0);
        assertNotNull(dao.findAddon("sunflower_pack.mcaddon"));
        assertTrue(shows(Launch.row(activity, R.id.addonListRV, 0).findViewById(R.id.likeImageView), R.drawable.heart_red));

        // The new activity sits over the same database, so the red heart must come from the stored
        // row and not from old view state.
        activity = Launch.app();
        assertTrue(shows(Launch.row(activity, R.id.addonListRV, 0).findViewById(R.id.likeImageView), R.drawable.heart_red));

        // A second tap on a liked heart must delete the row and turn the heart grey again.
        tapHeart(R.id.addonListRV, 0);
        assertNull(dao.findAddon("sunflower_pack.mcaddon"));
        assertTrue(shows(Launch.row(activity, R.id.addonListRV, 0).findViewById(R.id.likeImageView), R.drawable.heart_grey));
    }

    @Test
    public void menusAndSwipeShowLikedAddonsAndSwapTheMenuStyles() {
        tapHeart(R.id.addonListRV, 0);
        tapHeart(R.id.addonListRV, 2);

        activity.findViewById(R.id.likeLinearL).performClick();
        Launch.idle();
        // The like menu must switch the pager to page 1, the favourites page.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(List.of("Sunflower Pack", "Zombie Wave"), titles(R.id.favListRV));
        assertMenus(R.drawable.setting_grey, R.drawable.heart_white, R.color.black, R.color.white);

        activity.findViewById(R.id.settingLinearL).performClick();
        Launch.idle();
        assertEquals(0, pager.getCurrentItem());
        assertMenus(R.drawable.setting_white, R.drawable.heart_blue, R.color.white, R.color.black);

        tapHeart(R.id.addonListRV, 1);
        // Dragging left by 70% of the width passes the halfway point, so endFakeDrag settles on
        // page 1. The menus must restyle after a swipe just as they do after a menu click.
        pager.beginFakeDrag();
        pager.fakeDragBy(-pager.getWidth() * 0.7f);
        pager.endFakeDrag();
        Launch.idle();
        assertEquals(1, pager.getCurrentItem());
        // Peashooter Mob is at main-list position 1 but comes last here, so favourites follow the
        // order of the likes, not the main list.
        assertEquals(List.of("Sunflower Pack", "Zombie Wave", "Peashooter Mob"), titles(R.id.favListRV));
        assertMenus(R.drawable.setting_grey, R.drawable.heart_white, R.color.black, R.color.white);
    }

    @Test
    public void heartOnFavouritesRemovesTheRowAndTheAddonLeavesThePage() {
        tapHeart(R.id.addonListRV, 0);
        tapHeart(R.id.addonListRV, 1);
        activity.findViewById(R.id.likeLinearL).performClick();
        Launch.idle();

        // Sunflower Pack and Peashooter Mob are liked, so row 0 of the favourites is Sunflower
        // Pack.
        View heart = Launch.row(activity, R.id.favListRV, 0).findViewById(R.id.likeImageView);
        // After two taps on the same favourites heart, the addon must be gone from both the
        // database and the page.
        heart.performClick();
        heart.performClick();
        Launch.idle();
        assertNull(dao.findAddon("sunflower_pack.mcaddon"));
        assertEquals(List.of("Peashooter Mob"), titles(R.id.favListRV));
    }

    private void tapHeart(int list, int position) {
        Launch.row(activity, list, position).findViewById(R.id.likeImageView).performClick();
        Launch.idle();
    }

    private List<String> titles(int list) {
        RecyclerView rv = activity.findViewById(list);
        List<String> titles = new ArrayList<>();
        // The loop runs over the adapter's item count. Launch.row throws NullPointerException for
        // a position with no laid-out holder, so every favourite must be on screen.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            titles.add(((TextView) Launch.row(activity, list, i).findViewById(R.id.itemTitleTV)).getText().toString());
        }
        return titles;
    }

    /**
     * Bitmap.sameAs matches bitmaps of equal size, config and pixels. The casts fail for any
     * drawable that is not a BitmapDrawable.
     */
    private boolean shows(ImageView view, int drawable) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap()
                .sameAs(((BitmapDrawable) activity.getDrawable(drawable)).getBitmap());
    }

    /**
     * The active menu shows a white icon and white text; the other shows a grey or blue icon and
     * black text. On page 1 that is setting_grey, heart_white, black, white.
     */
    private void assertMenus(int settingIcon, int likeIcon, int settingText, int likeText) {
        assertTrue(shows(activity.findViewById(R.id.setIVBurron), settingIcon));
        assertTrue(shows(activity.findViewById(R.id.likeIVButton), likeIcon));
        assertEquals(activity.getColor(settingText), ((TextView) activity.findViewById(R.id.setTVBurron)).getCurrentTextColor());
        assertEquals(activity.getColor(likeText), ((TextView) activity.findViewById(R.id.likeTVButton)).getCurrentTextColor());
    }
}
