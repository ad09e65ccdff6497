/*
 * Lists the font files bundled as assets in a single-column grid and applies a chosen one to
 * TextActivity.previewText, a static TextView. onCreateView builds one selection flag per file,
 * with only the first set, and hands the flags, the file names and this fragment to FontAdapter.
 * applyFont loads the file at a given index and sets it on the preview.
 */
package com.fenletro.ramadanlivewallpapernew.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenletro.ramadanlivewallpapernew.R;
import com.fenletro.ramadanlivewallpapernew.activity.TextActivity;
import com.fenletro.ramadanlivewallpapernew.adapter.FontAdapter;

import java.util.ArrayList;

public class FontFragment extends Fragment {

    /**
     * Holds one flag per entry of fontFiles, in the same order; the adapter receives this same
     * list object.
     */
    ArrayList<Boolean> selections = new ArrayList<>();
    private RecyclerView recyclerView;

        /**
         * These asset paths are read by applyFont. Their extensions differ in case, so each name
         * must match its asset file exactly.
         */
        String[] fontFiles = {
                "x1.ttf",
                "x2.ttf",
                "x3.ttf",
                "x4.TTF",
                "x5.ttf",
                "x6.ttf",
                "x7.otf",
                "x8.ttf",
                "x9.ttf",
                "x10.otf",
                "x11.OTF",
                "x12.otf",
                "x13.TTF",
                "x14.ttf",
                "x15.ttf",
                "x16.otf",
                "x17.ttf",
                "x18.TTF",
                "x19.TTF",
                "x20.otf",
                "x21.otf",
                "x22.TTF",
                "x23.ttf",
                "x24.ttf",
                "x25.ttf",
                "x26.otf",
                "x27.ttf",
                "x28.otf",
                "x29.ttf",
                "x30.ttf",
                "x31.TTF",
                "x32.ttf",
                "x33.ttf",

        };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.font_layout_fragment, container,false);
        recyclerView = view.findViewById(R.id.recyclerview);

        // A span count of 1 makes the grid a vertical single-column list.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(layoutManager);

        // only the first font starts out selected
        for(int i = 0 ; i < fontFiles.length ; i ++){
            if(i==0)
                selections.add(true);
            else
                selections.add(false);
        }
        FontAdapter adapter = new FontAdapter(FontFragment.this,fontFiles,selections);
        recyclerView.setAdapter(adapter);
        return view;
    }

    /**
     * Loads a new Typeface from assets on every call. The position must be a valid fontFiles index
     * and the fragment must be attached to an activity, otherwise an exception is thrown.
     */
    public void applyFont(int position){
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(),
                fontFiles[position]);
        TextActivity.previewText.setTypeface(typeface);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

}
