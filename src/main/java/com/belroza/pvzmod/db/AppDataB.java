/*
 * Room database type with one abstract accessor returning the MainDao2 DAO.
 */
package com.belroza.pvzmod.db;

import androidx.room.RoomDatabase;

public abstract class AppDataB extends RoomDatabase {
    public abstract MainDao2 mainDao();
}
