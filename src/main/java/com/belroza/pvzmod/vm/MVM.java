/*
 * Reads a bundled JSON array of add-ons from the app assets, flags each add-on whose file name
 * matches a row in the database's liked list, and publishes the full list and the liked subset on
 * two separate live-data channels. getFavListMods walks the list that parseAssets fills, so
 * parseAssets must run first. The selected add-on is kept in a field between calls.
 */
package com.belroza.pvzmod.vm;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belroza.pvzmod.SingleLiveDataEvent;
import com.belroza.pvzmod.app.AppDar;
import com.belroza.pvzmod.appmodels.AddonModel;
import com.belroza.pvzmod.db.AppDataB;
import com.belroza.pvzmod.db.DBModel;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class MVM extends ViewModel {

    private MutableLiveData<List<AddonModel>> liveDataMainCallback = new SingleLiveDataEvent<>();
    private MutableLiveData<List<AddonModel>> liveDataLikeCallback = new SingleLiveDataEvent<>();

    private AddonModel addonModel = null;
    private AppDataB db = AppDar.getInstance().getDB();
    private List<AddonModel> mvmModelList = null;

    public void parseAssets(Context context) {
        String json = readJSON(context);
        mvmModelList = new Gson().fromJson(json, new TypeToken<List<AddonModel>>() {
        }.getType());
        // The liked flags are read from the database before the list is handed on.
        getFavListMods();
        liveDataMainCallback.postValue(mvmModelList);
    }

    public MutableLiveData<List<AddonModel>> getLiveDataMainCallback() {
        return liveDataMainCallback;
    }

    public MutableLiveData<List<AddonModel>> getLiveDataLikeCallback() {
        return liveDataLikeCallback;
    }

    private String readJSON(Context context) {
        String json = null;
        try {
            InputStream is = context.getAssets().open("data.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            // A read failure gives null instead of throwing, so the caller gets no JSON to parse.
            return null;
        }
        return json;
    }

    public AddonModel getClickedAddon() {
        return addonModel;
    }

    public void setClickedAddon(AddonModel m) {
        this.addonModel = m;
    }

    public void getFavListMods() {
        // Each stored row is compared with every add-on by file name, ignoring case, so a row
        // "Mod.zip" matches an add-on "mod.zip"; two rows with the same name add that add-on to
        // favs twice.
        List<DBModel> likedMods = db.mainDao().getMainList();
        List<AddonModel> favs = new ArrayList<>();
        for (DBModel likedRow : likedMods) {
            for (int i = 0; i < mvmModelList.size(); i++) {
                if (mvmModelList.get(i).getFile().equalsIgnoreCase(likedRow.getFile())) {
                    // The flag is set on the objects held in mvmModelList, so the main list posted
                    // afterwards carries it; no add-on is set back to false here.
                    mvmModelList.get(i).setLiked(true);
                    favs.add(mvmModelList.get(i));
                }
            }
        }
        liveDataLikeCallback.postValue(favs);
    }
}
