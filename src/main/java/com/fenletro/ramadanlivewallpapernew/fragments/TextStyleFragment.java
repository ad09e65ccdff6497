/*
 * Builds the color tab of the text editor and styles TextActivity.previewText, a static TextView,
 * directly from widget callbacks. A hue bar colors every character and a crystal seekbar sets the
 * view's alpha. A tapped card paints a random two-color vertical gradient and a button paints each
 * character a random resource color, both only when their bounce animation ends. Four controls
 * drive one shadow layer through the shared shadowRadius, shadowX, shadowY and shadowColor fields,
 * and each control re-applies all four, so earlier choices persist. The text color, per-character
 * colors and gradient colors are also copied into AppUtils static fields.
 */
package com.fenletro.ramadanlivewallpapernew.fragments;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.crystal.crystalrangeseekbar.interfaces.OnSeekbarChangeListener;
import com.crystal.crystalrangeseekbar.widgets.CrystalSeekbar;
import com.fenletro.ramadanlivewallpapernew.AppUtils;
import com.fenletro.ramadanlivewallpapernew.R;
import com.fenletro.ramadanlivewallpapernew.activity.TextActivity;
import com.rtugeek.android.colorseekbar.ColorSeekBar;

import java.util.Random;

public class TextStyleFragment extends Fragment {

    /**
     * Loaded from the aqua.otf asset in onCreateView and applied only to this fragment's own
     * labels, never to the preview text.
     */
    private Typeface typeface;
    private ColorSeekBar colorSeekBar;


    /**
     * Holds the last color picked on colorSeekBar, which is also copied to AppUtils.textColor.
     */
    private int textColor;

    private TextView colorTitle;
    private TextView alphaTitle;
    private TextView shadowTitle;
    private TextView shadowColorText;
    private TextView shadowRadiusText;
    private TextView shadowXText;
    private TextView shadowYText;

    private CrystalSeekbar alphaSeekBar;
    private CrystalSeekbar shadowRadiusSeekBar;
    private CrystalSeekbar shadowXSeekBar;
    private CrystalSeekbar shadowYSeekBar;

    /**
     * Stays false until alphaSeekBar has reported once, so the preview's alpha is left alone on
     * that first report.
     */
    private boolean alphaChanged;

    /**
     * View alpha as a fraction, set from the bar value divided by 255.
     */
    private float alpha;

    private TextView gradientTextTitle;
    private TextView gradientText;
    private CardView gradientView;

    /**
     * Static so other classes can read it: it is set true after multicolor is applied and false
     * after a plain color or a gradient.
     */
    public static boolean animationPending;


    private ImageView multicolorButton;
    /**
     * Set true when a gradient is painted and false after a plain color or multicolor.
     */
    private boolean gradientActive;
    private ColorSeekBar shadowColorSeekBar;

    // colors for gradient
    String[] colorHexValues = {"#3F51B5", "#FF4081", "#000000", "#FFFF00", "#FF4500", "#FF00FF", "#DC143C", "#C71585",
            "#BA55D3", "#000080", "#006400", "#00BFFF", "#191970", "#8B4513", "#F0DC82", "#FF007F", "#DE5D83",
            "#FF9966", "#7FFFD4", "#008B8B", "#872657", "#FF1C00", "#002147"};

    /**
     * Shadow state shared by the four shadow listeners. All four fields start at 0, so a first
     * shadow-color pick with no other shadow setting takes the fallback branch and gets a 1 px
     * radius at offset (2, 2).
     */
    private float shadowX;
    private float shadowY;
    private float shadowRadius;
    private int shadowColor;

    /**
     * Palette of 29 entries for applyMulticolor. YellowGreen appears twice, so each character gets
     * it with chance 2/29, against 1/29 for each other color.
     */
    int[] colorResIds = {
            R.color.Aqua,
            R.color.Aquamarine,
            R.color.YellowGreen,
            R.color.Brown,
            R.color.Black,
            R.color.Blue,
            R.color.BurlyWood,
            R.color.CadetBlue,
            R.color.Chartreuse,
            R.color.Crimson,
            R.color.Chocolate,
            R.color.Coral,
            R.color.CornflowerBlue,
            R.color.DarkCyan,
            R.color.DarkGreen,
            R.color.YellowGreen,
            R.color.Yellow,
            R.color.GreenYellow,
            R.color.Khaki,
            R.color.FireBrick,
            R.color.ForestGreen,
            R.color.Fuchsia,
            R.color.Gold,
            R.color.Goldenrod ,
            R.color.Gray,
            R.color.Green,
            R.color.HotPink,
            R.color.IndianRed,
            R.color.Indigo  ,

    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        typeface = Typeface.createFromAsset(getActivity().getAssets(), "aqua.otf");

        View view = inflater.inflate(R.layout.color_layout_fragment, container, false);

        colorTitle = view.findViewById(R.id.color_text_title);
        colorTitle.setTypeface(typeface);
        colorSeekBar = view.findViewById(R.id.colorSeekbar);

        alphaTitle = view.findViewById(R.id.alpha_text_title);
        alphaTitle.setTypeface(typeface);
        alphaSeekBar = view.findViewById(R.id.alphaseekbar);
        // Sets the alpha bar's starting value to 255, which the alpha listener maps to full
        // opacity.
        alphaSeekBar.setMinStartValue(255f);

        gradientText = view.findViewById(R.id.gradient_text);
        gradientText.setTypeface(typeface);
        gradientTextTitle = view.findViewById(R.id.gradient_text_title);
        gradientTextTitle.setTypeface(typeface);
        gradientView = view.findViewById(R.id.gradient_view);
        // The gradient is applied in onAnimationEnd, so it shows up only after the bounce
        // finishes, not at the moment of the tap.
        final Animation animAlpha = AnimationUtils.loadAnimation(getActivity(), R.anim.bounce2);
        animAlpha.setAnimationListener(new Animation.AnimationListener(){

            public void onAnimationStart(Animation animation ){
            }
            public void onAnimationRepeat(Animation animation) {}
            public void onAnimationEnd(Animation animation){

                // add gradient to text here
                gradientActive = true;
                animationPending = false;
                // Makes two independent draws from the 23 hex colors. They can coincide, in 23 of
                // the 529 possible pairs, which gives a flat single color.
                Random random = new Random();
                int random1 = random.nextInt(colorHexValues.length);
                int random2 = random.nextInt(colorHexValues.length);
                int[] colors = {Color.parseColor(colorHexValues[random1]), Color.parseColor(colorHexValues[random2])};

                float[] positions = {0,1};
                // Draws a vertical gradient from y=0 to y=50 px with stops at both ends. MIRROR
                // repeats it reversed every 50 px, so taller text bands back and forth; for
                // example, y=75 gets the same color as y=25.
                LinearGradient linearGradient= new LinearGradient(0,0,
                        0, 50,
                        colors,
                        positions,
                        Shader.TileMode.MIRROR);

                TextActivity.previewText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                // The shader stays on the view's shared Paint until a later control sets it back
                // to null.
                TextActivity.previewText.getPaint().setShader(linearGradient);
                TextActivity.previewText.setBackgroundResource(android.R.color.transparent);
                // Stores the pair as an int[] of two ARGB colors in shared AppUtils state.
                AppUtils.gradientColors  = colors ;
                TextActivity.previewText.invalidate();
            }
        });
        gradientView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing first lets a tap during a running bounce restart the animation from the
                // beginning.
                gradientView.clearAnimation();
                gradientView.startAnimation(animAlpha);

            }
        });

        shadowTitle = view.findViewById(R.id.shadow_text_title);
        shadowTitle.setTypeface(typeface);
        shadowColorText = view.findViewById(R.id.shadow_color_text);
        shadowColorText.setTypeface(typeface);
        shadowRadiusText = view.findViewById(R.id.shadow_radius_text);
        shadowRadiusText.setTypeface(typeface);
        shadowXText = view.findViewById(R.id.shadow_x_text);
        shadowXText.setTypeface(typeface);
        shadowYText = view.findViewById(R.id.shadow_y_text);
        shadowYText.setTypeface(typeface);
        shadowRadiusSeekBar = view.findViewById(R.id.shadow_radius_seekbar);
        shadowXSeekBar = view.findViewById(R.id.shadow_x_Seekbar);
        shadowYSeekBar = view.findViewById(R.id.shadow_y_Seekbar);
        shadowColorSeekBar = view.findViewById(R.id.shadow_colorSeekbar);


        shadowColorSeekBar.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
            @Override
            public void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color) {

                // A color is taken directly when offset and radius are all nonzero. Otherwise an
                // unset radius becomes 1 px, with a (2, 2) offset if no offset is set either, and
                // a transparent pick gives black. Only the first branch removes the gradient shader.
                if(color != 0 && shadowX != 0 && shadowY != 0 && shadowRadius != 0){
                    TextActivity.previewText.getPaint().setShader(null);
                    shadowColor = color;
                }
                else{
                    // fall back to a visible shadow, keeping what the user has set
                    if (shadowRadius == 0) {
                        shadowRadius = 1f;
                        if (shadowX == 0 && shadowY == 0) {
                            shadowX = 2f;
                            shadowY = 2f;
                        }
                    }
                    shadowColor = color != 0 ? color : Color.BLACK;
                }
                // For example, shadowX 4, shadowY 0, radius 0 and a red pick give radius 1, offset
                // (4, 0) and a red shadow.
                TextActivity.previewText.setShadowLayer(shadowRadius, shadowX , shadowY , shadowColor);
            }
        });

        shadowRadiusSeekBar.setOnSeekbarChangeListener(new OnSeekbarChangeListener() {
            @Override
            public void valueChanged(Number number) {

                // Converting through String.valueOf and parseFloat accepts whichever Number
                // subtype the bar reports. A radius of 0 removes the shadow layer.
                shadowRadius = Float.parseFloat(String.valueOf(number));
                // Unlike the offset bars, a radius change leaves any gradient shader in place.
                TextActivity.previewText.setShadowLayer(shadowRadius, shadowX , shadowY , shadowColor);
            }
        });
        shadowXSeekBar.setOnSeekbarChangeListener(new OnSeekbarChangeListener() {
            @Override
            public void valueChanged(Number number) {

                float value = Float.parseFloat(String.valueOf(number));
                // Moving either offset bar drops the gradient, even when the offset value ends up
                // unchanged.
                TextActivity.previewText.getPaint().setShader(null);
                // Bar positions 0 to 20 map to offsets -10 to +10. For example, position 14 gives
                // +4 and position 2 gives -8.
                if(value == 10)
                    shadowX = 0;
                else if (value == 11)
                    shadowX = 1;
                else if (value ==12)
                    shadowX = 2;
                else if (value ==13)
                    shadowX = 3;
                else if (value ==14)
                    shadowX = 4;
                else if (value ==15)
                    shadowX = 5;
                else if (value ==16)
                    shadowX = 6;
                else if (value ==17)
                    shadowX = 7;
                else if (value ==18)
                    shadowX = 8;
                else if (value ==19)
                    shadowX = 9;
                else if (value ==20)
                    shadowX = 10;
                else if (value ==9)
                    shadowX = -1;
                else if (value ==8)
                    shadowX = -2;
                else if (value ==7)
                    shadowX = -3;
                else if (value ==6)
                    shadowX = -4;
                else if (value ==5)
                    shadowX = -5;
                else if (value ==4)
                    shadowX = -6;
                else if (value ==3)
                    shadowX = -7;
                else if (value ==2)
                    shadowX = -8;
                else if (value ==1)
                    shadowX = -9;
                else if (value ==0)
                    shadowX = -10;
                // A value outside 0 to 20, or one between whole numbers, matches no branch and
                // leaves shadowX unchanged, but the shadow is still re-applied.
                TextActivity.previewText.setShadowLayer(shadowRadius, shadowX , shadowY , shadowColor);
            }
        });
        shadowYSeekBar.setOnSeekbarChangeListener(new OnSeekbarChangeListener() {
            @Override
            public void valueChanged(Number number) {

                float value = Float.parseFloat(String.valueOf(number));
                TextActivity.previewText.getPaint().setShader(null);
                // Same mapping as the X bar. Position 10 gives 0, position 20 gives +10 and
                // position 0 gives -10.
                if(value == 10)
                    shadowY = 0;
                else if (value == 11)
                    shadowY = 1;
                else if (value ==12)
                    shadowY = 2;
                else if (value ==13)
                    shadowY = 3;
                else if (value ==14)
                    shadowY = 4;
                else if (value ==15)
                    shadowY = 5;
                else if (value ==16)
                    shadowY = 6;
                else if (value ==17)
                    shadowY = 7;
                else if (value ==18)
                    shadowY = 8;
                else if (value ==19)
                    shadowY = 9;
                else if (value ==20)
                    shadowY = 10;
                else if (value ==9)
                    shadowY = -1;
                else if (value ==8)
                    shadowY = -2;
                else if (value ==7)
                    shadowY = -3;
                else if (value ==6)
                    shadowY = -4;
                else if (value ==5)
                    shadowY = -5;
                else if (value ==4)
                    shadowY = -6;
                else if (value ==3)
                    shadowY = -7;
                else if (value ==2)
                    shadowY = -8;
                else if (value ==1)
                    shadowY = -9;
                else if (value ==0)
                    shadowY = -10;
                // Re-applies the shadow with the current radius, X offset and color, so only Y
                // changes here.
                TextActivity.previewText.setShadowLayer(shadowRadius, shadowX , shadowY , shadowColor);
            }
        });

        colorSeekBar.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
            @Override
            public void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color) {
                // A shader overrides the span colors, so it has to be cleared before plain
                // coloring shows.
                TextActivity.previewText.getPaint().setShader(null);
                textColor = color;
                AppUtils.textColor = textColor;
                // A plain color ends both other modes, so their flags are reset together.
                animationPending = false;
                gradientActive = false;
                SpannableStringBuilder builder = new SpannableStringBuilder();
                // Reads the current preview text, so any per-character multicolor spans are
                // replaced by one color on every character.
                String word = TextActivity.previewText.getText().toString();
                for (int i = 0 ; i < word.length() ; i++){
                    SpannableString temp = new SpannableString(Character.toString(word.charAt(i)));
                    // Appends one entry per character. Only the multicolor path clears this list;
                    // for example, two picks on a 5-letter word leave 10 entries.
                    AppUtils.charColors.add(color);
                    // Each span covers the single character of its own SpannableString, with flags
                    // 0.
                    temp.setSpan(new ForegroundColorSpan(color), 0, 1, 0);
                    builder.append(temp);
                }
                TextActivity.previewText.setText(builder, null);
                TextActivity.previewText.setBackgroundResource(android.R.color.transparent);
                // Assigns the same list object, not a copy, so later changes to charColors also
                // show through appliedCharColors.
                AppUtils.appliedCharColors = AppUtils.charColors;
                TextActivity.previewText.invalidate();

            }
        });
        alphaSeekBar.setOnSeekbarChangeListener(new OnSeekbarChangeListener() {
            @Override
            public void valueChanged(Number number) {
                // the first callback only reports the initial value and is skipped
                if(alphaChanged) {
                    // For example, a bar value of 255 gives 1.0, fully opaque, and 128 gives about
                    // 0.502.
                    alpha = Float.parseFloat(String.valueOf(number)) / 255f;
                    TextActivity.previewText.setAlpha(alpha);
                }
                alphaChanged = true;
                System.out.println("aaaaaaaa        " + Float.parseFloat(String.valueOf(number)));
            }
        });

        // This is a separate Animation instance from the gradient card's, so each listener reacts
        // only to its own button.
        final Animation multicolorAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.bounce2);
        multicolorButton = view.findViewById(R.id.multicolor);
        multicolorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multicolorButton.clearAnimation();
                multicolorButton.startAnimation(multicolorAnimation);

            }
        });


        multicolorAnimation.setAnimationListener(new Animation.AnimationListener(){

            public void onAnimationStart(Animation animation ){
            }

            public void onAnimationRepeat(Animation animation){}

            public void onAnimationEnd(Animation animation){
                // Runs only when the preview shows some text; an empty preview leaves every state
                // unchanged.
                if(TextActivity.previewText.getText().toString() != null && !TextActivity.previewText.getText().toString().equals("")) {
                    animationPending = true;
                    gradientActive = false;
                    TextActivity.previewText.getPaint().setShader(null);
                    // Cleared before recoloring. applyMulticolor adds no entries, so charColors
                    // stays empty after this path.
                    AppUtils.charColors.clear();
                    applyMulticolor();
                }
            }
        });

        return view;

    }

    /**
     * Copies inputText into the preview, then rebuilds it with each character wrapped in a
     * ForegroundColorSpan whose color is drawn at random from colorResIds and resolved through
     * ContextCompat. The chosen colors are not recorded. It needs an attached activity to resolve
     * the color resources, and a direct call leaves animationPending and charColors as they are.
     */
    public void applyMulticolor(){
        TextActivity.previewText.getPaint().setShader(null);
        TextActivity.previewText.setText(TextActivity.inputText.getText());
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String word = TextActivity.inputText.getText().toString();
        Random rand = new Random();
        for (int i = 0 ; i < word.length() ; i++){
            // Each character gets an independent draw, so neighbouring characters can share a
            // color.
            int index1 = rand.nextInt(colorResIds.length);
            SpannableString temp = new SpannableString(Character.toString(word.charAt(i)));
            temp.setSpan(new ForegroundColorSpan(androidx.core.content.ContextCompat.getColor(getActivity(),colorResIds[index1])),0,1, 0);
            builder.append(temp);
        }
        TextActivity.previewText.setText(builder, null);
        TextActivity.previewText.invalidate();
    }


}
