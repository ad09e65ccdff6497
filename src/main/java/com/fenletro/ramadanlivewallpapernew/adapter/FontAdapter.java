/*
 * Lists fonts, each drawn in its own typeface loaded from the host fragment's assets, with a
 * checkbox marking the selected one. Clicking either the checkbox or the row stores the index,
 * asks the host to apply that font, and redraws the whole list so that only the new choice shows
 * as checked. The item count comes from the checked list, while typefaces are read from fontPaths
 * at the same index, so fontPaths must hold at least as many entries as checked.
 */
package com.fenletro.ramadanlivewallpapernew.adapter;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenletro.ramadanlivewallpapernew.R;
import com.fenletro.ramadanlivewallpapernew.fragments.FontFragment;

import java.util.ArrayList;

public class FontAdapter extends RecyclerView.Adapter {
    private final ArrayList<Boolean> checked;
    private final String[] fontPaths;
    FontFragment host;
    /**
     * Starts at 0, so the first font shows as checked before any click.
     */
    public int selectedIndex = 0;

    public FontAdapter(FontFragment host, String[] fontPaths, ArrayList<Boolean> checked) {
        this.checked = checked;
        this.fontPaths = fontPaths;
        this.host = host;
    }

    public class FontHolder extends RecyclerView.ViewHolder {
        public TextView fontName;
        private final CheckBox checkBox;
        private final RelativeLayout rootLayout;


        public FontHolder(View view) {
            super(view);
            fontName = view.findViewById(R.id.textview);
            checkBox = view.findViewById(R.id.check);
            rootLayout = view.findViewById(R.id.rootlayout);
            checkBox.setOnClickListener(null);
        }
    }

    public FontHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.font_edit, parent, false);
        return new FontHolder(view);
    }


    @Override
    public int getItemCount() {
        return checked.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindHolder((FontHolder) viewHolder, i);
    }

    public void bindHolder(FontHolder holder, int position) {

        // A Typeface is created from the assets on every bind; the host fragment must be attached,
        // because getActivity() supplies the AssetManager.
        Typeface typeface = Typeface.createFromAsset(host.getActivity().getAssets(), fontPaths[position]);

        holder.fontName.setTypeface(typeface);

        // Recycled holders carry their old check state, so it is set on every bind from
        // selectedIndex alone.
        holder.checkBox.setChecked(selectedIndex == position);

        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Undoes the box's own toggle; notifyDataSetChanged then rebinds every row and
                // checks only the box at selectedIndex.
                holder.checkBox.setChecked(false);
                selectedIndex = position;
                host.applyFont(position);
                notifyDataSetChanged();
            }
        });
        // Tapping anywhere on the row has the same effect as tapping the checkbox.
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIndex = position;
                host.applyFont(position);
                notifyDataSetChanged();
            }
        });
    }


}
