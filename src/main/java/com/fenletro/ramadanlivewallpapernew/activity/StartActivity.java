/*
 * Builds the home screen from asset folders. Each file under frames becomes an entry, named by its
 * asset path, in a two-column grid, and the names under promoteicons feed the promoted-apps grid.
 * Tapping a frame calls onImageSelected, which opens MainActivity with that path as the extra
 * "path"; the creations button opens CreationsActivity. Every forward move and every back press
 * uses the app's slide animations.
 */
package com.fenletro.ramadanlivewallpapernew.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenletro.ramadanlivewallpapernew.MainActivity;
import com.fenletro.ramadanlivewallpapernew.R;
import com.fenletro.ramadanlivewallpapernew.adapter.AssetImageAdapter;
import com.fenletro.ramadanlivewallpapernew.adapter.MoreAppsAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Home screen: the frames to start from, the way to the saved creations, and the promoted apps.
 */
public class StartActivity extends AppCompatActivity implements AssetImageAdapter.AssetImageSelectListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_start);

        ArrayList<String> frames = new ArrayList<>();
        // Starts empty, so a failed listing leaves the promoted grid with an empty list instead of
        // null.
        String[] icons = new String[0];
        try {
            // list returns bare names, so the prefix makes full asset paths: frame1.png becomes
            // frames/frame1.png.
            for (String name : getAssets().list("frames")) {
                frames.add("frames/" + name);
            }
            icons = getAssets().list("promoteicons");
        } catch (IOException e) {
            e.printStackTrace();
        }
        RecyclerView frameGrid = findViewById(R.id.recyclerview);
        frameGrid.setLayoutManager(new GridLayoutManager(this, 2));
        // The activity serves both as context and as the frame selection listener.
        frameGrid.setAdapter(new AssetImageAdapter(this, this, frames));

        GridView moreApps = findViewById(R.id.moreapps);
        moreApps.setAdapter(new MoreAppsAdapter(this, Arrays.asList(icons)));

        findViewById(R.id.creations).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(StartActivity.this, CreationsActivity.class));
                // Must come right after startActivity to replace the default transition.
                overridePendingTransition(R.anim.go2, R.anim.go1);
            }
        });
    }

    @Override
    public void onImageSelected(String path) {
        startActivity(new Intent(this, MainActivity.class).putExtra("path", path));
        overridePendingTransition(R.anim.go2, R.anim.go1);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super, so the closing screen uses the reverse animations.
        overridePendingTransition(R.anim.go3, R.anim.go4);
    }
}
