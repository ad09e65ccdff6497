/*
 * Lists every file under the stickers asset folder in a four-column grid and returns the tapped
 * one's asset path to the caller as an activity result.
 */
package com.fenletro.ramadanlivewallpapernew.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenletro.ramadanlivewallpapernew.R;
import com.fenletro.ramadanlivewallpapernew.adapter.StickerAdapter;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Sticker picker: a grid of the asset stickers; the tapped one goes back to the editor.
 */
public class StickerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_sticker);

        ArrayList<String> stickers = new ArrayList<>();
        try {
            for (String name : getAssets().list("stickers")) {
                // The prefix makes full asset paths; an I/O error leaves the grid empty.
                stickers.add("stickers/" + name);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setAdapter(new StickerAdapter(this, stickers));
    }

    /** Returns the asset path of the picked sticker to the editor as the extra "path". */
    public void addSticker(String path) {
        // The result is set before finish so that it reaches the caller. A back press sets none,
        // which the caller receives as RESULT_CANCELED.
        setResult(RESULT_OK, new Intent().putExtra("path", path));
        finish();
        overridePendingTransition(R.anim.go3, R.anim.go4);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.go3, R.anim.go4);
    }
}
