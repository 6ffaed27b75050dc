package com.belroza.pvzmod;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;


import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

/**
 * Starts the app as the launcher does: the manifest's launcher activity, in the app's Application.
 */
public final class Launch {

    private Launch() {
    }

    public static Activity app() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        // The launcher activity comes from the manifest, so renaming it needs no change here;
        // without a launcher intent this fails on null.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through create, start, resume and visible.
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        // Idling then delivers values posted to the main looper before the test looks.
        idle();
        return activity;
    }

    /** Runs what is due on the main looper, the posted values and the layout passes. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row that a list of the activity shows for an adapter position. */
    public static View row(Activity activity, int list, int position) {
        // Gives null for a position not bound yet, such as a row off screen, which fails with a
        // NullPointerException.
        return ((RecyclerView) activity.findViewById(list)).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Checks that an image view shows the image of assets/mods/ (each one a plain colour). */
    public static void assertShowsAsset(ImageView view, String image) throws IOException {
        // Only the top-left pixel is compared, which suffices because each asset image is one
        // colour.
        assertEquals(BitmapFactory.decodeStream(view.getContext().getAssets().open("mods/" + image)).getPixel(0, 0),
                ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0));
    }
}
