/*
 * Reads and writes DBModel rows, finding them by file or by id.
 */
package com.belroza.pvzmod.db;

import java.util.List;

public interface MainDao2 {
    List<DBModel> getMainList();

    DBModel findAddon(String file);

    void add(DBModel dbModel);

    void remove(DBModel dbModel);

}
