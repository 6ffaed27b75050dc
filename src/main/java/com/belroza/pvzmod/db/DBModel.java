/*
 * Plain data holder for one liked addon: a numeric id, the addon's file name and a liked flag,
 * each read and written through a getter and setter pair.
 */
package com.belroza.pvzmod.db;

/**
 * One liked addon, stored by its file name.
 */
public class DBModel {
    /**
     * Left at zero by both constructors; only setId changes it.
     */
    private int id;
    private String file;
    private boolean isLiked;

    public DBModel() {
    }

    public DBModel(String file, boolean isLiked) {
        this.file = file;
        this.isLiked = isLiked;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public boolean isLiked() {
        return isLiked;
    }

    public void setLiked(boolean liked) {
        isLiked = liked;
    }
}
