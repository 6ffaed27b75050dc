/*
 * Shows the liked addons from MVM's like-list LiveData and lets the user open one or unlike it.
 * onCreate takes the activity-scoped MVM and builds the adapter once. onCreateView wires the
 * RecyclerView, asks MVM to parse assets and observes the like list, refilling the adapter on each
 * non-null value. onLikeClick deletes the row found by the addon's file name, redraws that row,
 * then calls getFavListMods on MVM.
 */
package com.belroza.pvzmod.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belroza.pvzmod.R;
import com.belroza.pvzmod.adapters.MyRecycler;
import com.belroza.pvzmod.app.AppDar;
import com.belroza.pvzmod.appmodels.AddonModel;
import com.belroza.pvzmod.db.AppDataB;
import com.belroza.pvzmod.db.DBModel;
import com.belroza.pvzmod.db.MainDao2;
import com.belroza.pvzmod.vm.MVM;

/**
 * Shows the liked addons. Here the heart only unlikes.
 */
public class FavAddonFragment extends Fragment implements MyRecycler.OnListClickListener {

    private MVM mvmodel = null;
    private MyRecycler myRVAdapter = null;

    public FavAddonFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shares the activity-scoped MVM with the other fragments, including the clicked addon.
        mvmodel = new ViewModelProvider(getActivity()).get(MVM.class);
        // The adapter lives as long as the fragment and is attached again each time the view is
        // rebuilt.
        myRVAdapter = new MyRecycler(this, requireContext());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fav_addon, container, false);
        RecyclerView rv_list_fav = view.findViewById(R.id.favListRV);
        rv_list_fav.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_list_fav.setAdapter(myRVAdapter);
        mvmodel.parseAssets(getContext());
        rv_list_fav.setHasFixedSize(true);
        // The observer is tied to the view's lifecycle, so it stops when the view is destroyed
        // even while the fragment stays on the back stack.
        mvmodel.getLiveDataLikeCallback().observe(getViewLifecycleOwner(), list -> {
            if (list != null) {
                // The adapter is emptied before each refill, so rows from an earlier value don't
                // remain beside the new ones.
                myRVAdapter.clearData();
                myRVAdapter.initList(list);
            }
        });
        return view;
    }

    @Override
    public void onAddonClick(AddonModel addonModel, int adapterPosition) {
        mvmodel.setClickedAddon(addonModel);
        // The detail screen replaces the favourites frame, and the back stack entry lets Back
        // return to this list.
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frame_init_fav, new ManicrFragment()).addToBackStack("ManicrFragment").commit();
    }

    @Override
    public void onLikeClick(AddonModel addonModel, int adapterPosition) {
        AppDataB db = AppDar.getInstance().getDB();
        MainDao2 mainDao2 = db.mainDao();

        // Unliking removes the row found by the addon's file name, unless a tap before the refresh
        // already did.
        addonModel.setLiked(false);
        DBModel row = mainDao2.findAddon(addonModel.getFile());
        if (row != null) {
            mainDao2.remove(row);
        }

        // The row is redrawn with its cleared flag at once, before the list is fetched again.
        myRVAdapter.notifyItemChanged(adapterPosition);

        // The favourite list is requested again after the delete.
        mvmodel.getFavListMods();
    }
}
