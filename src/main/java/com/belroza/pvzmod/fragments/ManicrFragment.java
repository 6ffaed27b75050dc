/*
 * Shows details for the addon that MVM holds as clicked, and copies that addon's bundled file to
 * external storage when the install button is pressed. onCreateView shows the Russian title and
 * description when the language type is "ru" and the default ones otherwise, sets the image
 * slider, and enables the button only if write permission to external storage is already granted;
 * if not, it asks for it, and onRequestPermissionsResult enables the button on grant. The click
 * handler works on a background thread: it waits one second, copies the file with
 * saveFileOnDevice, which records the destination in downloadFile, then on the UI thread opens a
 * view intent carrying getFilePath if the target package is installed, or a store page link if it
 * isn't. MVM's clicked addon must be set before this view is created.
 */
package com.belroza.pvzmod.fragments;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.smarteist.autoimageslider.SliderView;
import com.belroza.pvzmod.R;
import com.belroza.pvzmod.adapters.DescItemAdapter;
import com.belroza.pvzmod.app.AppDar;
import com.belroza.pvzmod.vm.MVM;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

/**
 * Detail screen for the addon stored in MVM. It shows the title, description and slider, and copies
 * the addon's file out of the assets for import.
 */
public class ManicrFragment extends Fragment {

    private Button mainInstallButton = null;
    private MVM mvmodel = null;
    /**
     * Request code sent with the permission request and matched in onRequestPermissionsResult.
     */
    private final int REQUEST_PERMISSION = 45;
    /**
     * Written by saveFileOnDevice and read by getFilePath; it is null until a copy has opened its
     * asset.
     */
    private File downloadFile = null;


    public ManicrFragment() {
        super();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mvmodel = new ViewModelProvider(getActivity()).get(MVM.class);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_manicr, container, false);
        SliderView sliderView = view.findViewById(R.id.manicSlider);
        TextView title = view.findViewById(R.id.manicTitle);
        TextView desc = view.findViewById(R.id.manicShort);

        // The language type is compared ignoring case, and any value other than "ru" gets the
        // default texts.
        if (AppDar.getLangType(getContext()).equalsIgnoreCase("ru")) {
            title.setText(mvmodel.getClickedAddon().getTitleRu());
            desc.setText(mvmodel.getClickedAddon().getDescRu());
        } else {
            title.setText(mvmodel.getClickedAddon().getTitleDef());
            desc.setText(mvmodel.getClickedAddon().getDescDef());
        }


        sliderView.setSliderAdapter(new DescItemAdapter(getContext(), mvmodel.getClickedAddon()));

        mainInstallButton = view.findViewById(R.id.mainInstallButton);

        // Without the permission the button stays disabled until the request result grants it.
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSION);
            mainInstallButton.setEnabled(false);
        } else {
            mainInstallButton.setEnabled(true);
        }

        initListeners();
        return view;
    }

    private void initListeners() {
        mainInstallButton.setOnClickListener(v -> {
            // The button stays disabled while the copy runs, so a second tap can't start another
            // thread; it is enabled again on the UI thread afterwards.
            mainInstallButton.setEnabled(false);
            new Thread(() -> {
                try {
                    TimeUnit.SECONDS.sleep(1);
                    // The button can only be changed on the UI thread, so each update from this
                    // background thread goes through runOnUiThread.
                    getActivity().runOnUiThread(() -> mainInstallButton.setText(getResources().getString(R.string.downloading_text)));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // This label is queued straight after the downloading one and before the copy
                // starts.
                getActivity().runOnUiThread(() -> mainInstallButton.setText(getResources().getString(R.string.install_text)));
                // The copy runs on this background thread, so it does not block the UI thread.
                saveFileOnDevice(getContext(), mvmodel.getClickedAddon().getFile());
                getActivity().runOnUiThread(() -> {
                    mainInstallButton.setEnabled(true);
                    mainInstallButton.setText(R.string.installed_text);
                    // The installed check decides between the import intent and the store page
                    // link.
                    if (isAppInstalled(getContext(), "com.mojang.minecraftpe")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // getFilePath reads the downloadFile that the copy above set.
                        intent.setData(Uri.parse("minecraft://?=import=" + getFilePath()));
                        startActivity(intent);
                    } else {
                        Intent inet = new Intent(Intent.ACTION_VIEW);
                        inet.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.mojang.minecraftpe"));
                        startActivity(inet);
                    }
                });
            }).start();
        });
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that isn't installed, and that
     * maps to false.
     */
    public boolean isAppInstalled(Context context, String target) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(target, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    // Copies the bundled asset "mods/<file>" into the MainAddons folder on external storage.
    public void saveFileOnDevice(Context context, String file) {
        // A file named "pack1" is read from asset "mods/pack1" and written to "<external storage
        // root>/MainAddons/pack1".
        String mainName = "MainAddons";
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + mainName;
        File folder = new File(path);
        InputStream inputStream;
        AssetManager am = context.getAssets();

        try {
            if (!folder.exists()) {
                folder.mkdirs();
            }

            inputStream = am.open("mods/" + file);
            // downloadFile is set only after the asset opens; if the asset is missing, it keeps
            // its previous value.
            this.downloadFile = new File(path, file);

            OutputStream outputStream = new FileOutputStream(downloadFile);
            // The copy moves 1024 bytes at a time and writes only the c bytes each read returns,
            // until read returns -1; a 2500-byte asset takes reads of 1024, 1024 and 452.
            byte[] buff = new byte[1024];
            int c;
            try {
                while ((c = inputStream.read(buff)) != -1) {
                    outputStream.write(buff, 0, c);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            // Any exception, including a missing asset, is logged under "tag" and not rethrown, so
            // the caller goes on to its UI step.
            Log.e("tag", e.getMessage());
        }
    }

    public String getFilePath() {
        return this.downloadFile.getAbsolutePath();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only this fragment's request code is handled, and only the first entry is checked, since
        // one permission was requested.
        if (requestCode == this.REQUEST_PERMISSION) {
            if (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mainInstallButton.setEnabled(true);
            } else {
                // On denial the button stays disabled and a long toast asks the user to enable the
                // permission.
                Toast.makeText(getContext(), getResources().getString(R.string.enable_permission), Toast.LENGTH_LONG).show();
            }
        }
    }
}
