/*
 * Robolectric tests that start the app from its launcher and check the addon list against
 * assets/data.json. The pager must start on page 0, the list must hold one row per JSON entry, and
 * each row must show that entry's title, description and first image. The text keys are picked by
 * a locale suffix.
 */
package com.belroza.pvzmod;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.InputStreamReader;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddonListTest {

    @Test
    public void startShowsOneRowPerAddonWithItsTextsAndFirstImage() throws Exception {
        assertRows(Launch.app(), "_def");
    }

    @Test
    @Config(qualifiers = "ru")
    public void russianLocaleShowsRussianTexts() throws Exception {
        assertRows(Launch.app(), "_ru");
    }

    /**
     * lang is appended to the title and desc keys. With "_def" under the default locale and "_ru"
     * under the ru qualifier, row i must show title_ru and desc_ru of entry i.
     */
    private static void assertRows(Activity activity, String lang) throws Exception {
        JsonArray addons = JsonParser.parseReader(new InputStreamReader(activity.getAssets().open("data.json"), "UTF-8")).getAsJsonArray();
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.mainViewPager)).getCurrentItem());
        RecyclerView list = activity.findViewById(R.id.addonListRV);
        // This counts attached child views, not adapter items, so every entry of data.json must be
        // laid out on the test screen at the same time.
        assertEquals(addons.size(), list.getChildCount());
        for (int i = 0; i < addons.size(); i++) {
            JsonObject addon = addons.get(i).getAsJsonObject();
            View row = list.getChildAt(i);
            assertEquals(addon.get("title" + lang).getAsString(), ((TextView) row.findViewById(R.id.itemTitleTV)).getText().toString());
            assertEquals(addon.get("desc" + lang).getAsString(), ((TextView) row.findViewById(R.id.itemDescTV)).getText().toString());
            // Only images[0].image is checked. It names a file under assets/mods/, which is
            // compared by its top-left pixel.
            String first = addon.getAsJsonArray("images").get(0).getAsJsonObject().get("image").getAsString();
            Launch.assertShowsAsset(row.findViewById(R.id.recyckerItemIV), first);
        }
    }
}
