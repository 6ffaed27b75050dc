package com.belroza.pvzmod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.belroza.pvzmod.app.AppDar;
import com.belroza.pvzmod.db.DBModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The database rules that likes and favourites rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    @Test
    public void reopenedDatabaseKeepsItsRowsAndUnknownFileHasNone() {
        AppDar app = AppDar.getInstance();
        app.getDB().mainDao().add(new DBModel("peashooter.mcaddon", true));
        // Closing first lets onCreate build a new database on the same file.
        app.getDB().close();

        // A new start opens the same file again, through the identity hash check.
        app.onCreate();
        assertEquals("peashooter.mcaddon", app.getDB().mainDao().findAddon("peashooter.mcaddon").getFile());
        // A single row shows the reopen neither lost nor duplicated the row added above.
        assertEquals(1, app.getDB().mainDao().getMainList().size());
        // An unknown file gives null, not an exception.
        assertNull(app.getDB().mainDao().findAddon("zombie_wave.mcaddon"));
    }
}
