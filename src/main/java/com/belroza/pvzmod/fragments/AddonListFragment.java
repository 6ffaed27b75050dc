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
 * Lists all addons. Tapping a row opens its detail screen; tapping the heart toggles its liked
 * state in the database.
 */
public class AddonListFragment extends Fragment implements MyRecycler.OnListClickListener {

    private MVM mvmodel = null;
    private MyRecycler myRVAdapter = null;

    public AddonListFragment() {
        super();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ViewModel is scoped to the activity, so this list, the favourites list and
        // ManicrFragment share one MVM and its clicked addon.
        mvmodel = new ViewModelProvider(getActivity()).get(MVM.class);
        myRVAdapter = new MyRecycler(this, requireContext());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_addon_list, container, false);
        RecyclerView rv_list_main = view.findViewById(R.id.addonListRV);
        rv_list_main.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_list_main.setAdapter(myRVAdapter);
        mvmodel.parseAssets(getContext());
        rv_list_main.setHasFixedSize(true);

        mvmodel.getLiveDataMainCallback().observe(getViewLifecycleOwner(), list -> {
            // Null lists are ignored; each non-null list is handed to initList.
            if (list != null) {
                myRVAdapter.initList(list);
            }
        });
        return view;
    }

    @Override
    public void onAddonClick(AddonModel addonModel, int adapterPosition) {
        // The clicked addon must be stored before ManicrFragment is created, because its view reads
        // the addon from the shared MVM.
        mvmodel.setClickedAddon(addonModel);
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frame_init, new ManicrFragment()).addToBackStack("ManicrFragment").commit();
    }

    @Override
    public void onLikeClick(AddonModel addonModel, int adapterPosition) {
        AppDataB db = AppDar.getInstance().getDB();
        MainDao2 mainDao2 = db.mainDao();


        // The in-memory flag is flipped first. The database row is then added or removed by file
        // name to match it; a row that is already gone is left as it is.
        if (addonModel.isLiked()) {
            addonModel.setLiked(false);
            DBModel row = mainDao2.findAddon(addonModel.getFile());
            if (row != null) {
                mainDao2.remove(row);
            }
        } else {
            addonModel.setLiked(true);
            mainDao2.add(new DBModel(addonModel.getFile(), true));
        }

        // Only the tapped row is redrawn to show the new state.
        myRVAdapter.notifyItemChanged(adapterPosition);
    }
}
