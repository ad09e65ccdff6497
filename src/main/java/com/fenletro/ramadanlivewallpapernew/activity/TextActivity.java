/*
 * Keeps its input, preview and preview container in static fields, so code outside this activity
 * can read them without a reference to it. Each edit copies the whole text into the preview, and
 * the pager's tabs are the styling controls. Done returns RESULT_OK with no data.
 */
package com.fenletro.ramadanlivewallpapernew.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fenletro.ramadanlivewallpapernew.R;
import com.fenletro.ramadanlivewallpapernew.fragments.TextStylePagerAdapter;

/**
 * Text editor: the typed text shows in the preview, which the Fonts and Color tabs style. Done
 * hands the preview back to the editor, which snapshots textLayout.
 */
public class TextActivity extends AppCompatActivity {
    public static EditText inputText;
    public static TextView previewText;
    /** Holds only the preview and has no background, so its snapshot is clear around the text. */
    public static RelativeLayout textLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_text);
        // Set here, so the fields are null until the first onCreate and afterwards hold the views
        // of the latest instance.
        inputText = findViewById(R.id.input_text);
        previewText = findViewById(R.id.preview_text);
        textLayout = findViewById(R.id.text_layout);

        inputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Copies the full text each time rather than the changed range, so the preview
                // always matches the input; toString drops any spans.
                previewText.setText(s.toString());
            }
        });

        ViewPager pager = findViewById(R.id.pager);
        // Only the visible tab is resumed; the other tabs stay in the started state.
        pager.setAdapter(new TextStylePagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT));

        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result carries no extras; the caller reads the styled preview through the
                // static fields.
                setResult(RESULT_OK);
                finish();
                overridePendingTransition(R.anim.go3, R.anim.go4);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.go3, R.anim.go4);
    }
}
