/*
 * Lets the user compose a caption, pick how it is drawn, and hand those choices back to the
 * activity that started this one. onCreate binds the views and fills three horizontal strips:
 * fonts from EditorState.fontFiles, solid swatches from ColorPalettes.getColors(), and pattern
 * thumbnails from EditorState.patterns, which loadPatternList fills first if it is empty. The
 * toolbar buttons show one picker panel and hide the others. Taps inside a picker change
 * previewText in place and record an index plus the shaderEnabled and patternEnabled flags. The
 * done menu item packs the text, color, indexes and flags into a result intent and finishes.
 */
package zennonex.diwaliphotoeditor.diwaliphotoframe.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import zennonex.diwaliphotoeditor.diwaliphotoframe.R;
import model.PatternItem;
import utils.ColorPalettes;
import util.EditorState;

public class AddtextActivity extends AppCompatActivity
        implements OnClickListener {

    Activity activity;

    Toolbar toolbar;

    /**
     * Holds the caption as it will be returned. Its text, typeface, color and paint shader are all
     * changed in place by the pickers, and its text is what the done item sends back.
     */
    TextView previewText;
    /**
     * Reassigned each time showAddTextDialog inflates a new dialog layout, so OkClickListener
     * reads the input of the dialog built most recently.
     */
    EditText textInput;
    /**
     * Each of these gets one horizontal LinearLayout child in onCreate. onClick hides the other
     * panels when it opens one of them.
     */
    HorizontalScrollView styleScroll;
    HorizontalScrollView colorScroll;
    HorizontalScrollView patternScroll;

    ImageView addTextButton;
    ImageView styleButton;
    ImageView colorButton;
    ImageView patternButton;

    /**
     * These are the two palette panels for solid swatches and gradient buttons. onClick swaps
     * multiColorPalette in for colorPalette and back again.
     */
    LinearLayout colorPalette;
    LinearLayout multiColorPalette;
    /**
     * There are fourteen gradient buttons. In onClick each maps to a fixed shaderIndex from 0 to
     * 13, which applyShader turns into a ColorPalettes array.
     */
    ImageView yellowOrangeButton;
    ImageView redBlueButton;
    ImageView rainbowColorButton;
    ImageView orangePinkButton;
    ImageView tealGreyButton;
    ImageView cyanBlueButton;
    ImageView yellowGreenButton;
    ImageView ltBlueGreenButton;
    ImageView dpOrangeBlueGreyButton;
    ImageView dpOrangePurpleButton;
    ImageView tealPinkButton;
    ImageView purpleOrangeButton;
    ImageView tealLightBlueButton;
    ImageView cyanLightGreenButton;
    ImageView multiColorSelectButton;
    ImageView backColorButton;
    ImageView backMultiColorButton;

    /**
     * Selected solid color. It stays black, the preview's colour, until a swatch is tapped.
     */
    int textColor = Color.BLACK;
    /**
     * Index into EditorState.fontFiles of the last font tapped. It defaults to 0, which matches
     * the font onCreate puts on the preview.
     */
    int styleIndex;
    /**
     * Index into EditorState.patterns of the last pattern tapped. It keeps its value after a color
     * or gradient turns patternEnabled off, so the flag decides whether it applies.
     */
    int patternIndex;

    /**
     * shaderEnabled and patternEnabled tell the caller which effect is on the text. applyTextColor
     * clears both, a pattern tap clears shaderEnabled and a gradient clears patternEnabled.
     */
    boolean shaderEnabled = false;
    boolean patternEnabled = false;
    /**
     * Preset number from 0 to 13, set by the gradient buttons before applyShader runs. Like
     * patternIndex, it keeps its value after a solid color clears shaderEnabled.
     */
    int shaderIndex = 0;
    /**
     * Text the pattern picker puts on the preview. It starts as hello and is replaced by each
     * non-empty entry accepted in the add-text dialog.
     */
    String defaultText = "hello";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hides the status bar for this screen before the layout is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_addtext);

        // bindViews must run before the populate calls, because those calls add strips to
        // styleScroll, colorScroll and patternScroll, which are null until they are found.
        bindViews();
        activity = this;

        populateStyles();
        populateColors();
        // loadPatternList must come before populatePatterns. Otherwise, on first launch, the
        // pattern loop would find an empty list and build no thumbnails.
        loadPatternList();
        populatePatterns();

        // Setup Application Toolbar
        setSupportActionBar(toolbar);
        if (getSupportActionBar()
                != null) {
            getSupportActionBar()
                    .setDisplayHomeAsUpEnabled(true);
            getSupportActionBar()
                    .setTitle("Add Text");
            toolbar.setNavigationIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_back));

            toolbar.setNavigationOnClickListener(new BackClickListener());
        }

        // Puts font 0 on the preview up front so it matches the default styleIndex. fontFiles
        // needs at least one entry, because index 0 is read here with no try block around it.
        previewText.setTypeface(Typeface.createFromAsset(getAssets(), "style/" + EditorState.fontFiles[0]));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.addtext_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // These extra keys are what the caller reads back. When neither enabled flag is set,
            // TEXT_COLOR holds the color. textColor stays black if no swatch was tapped. The positions
            // index EditorState.fontFiles, EditorState.patterns and the presets in applyShader.
            case R.id.addtext_done:
                // The preview's own text is sent, not defaultText. After a pattern tap has put
                // defaultText on the preview, that is the text returned.
                Intent returnIntent = new Intent();
                returnIntent.putExtra("TEXT", previewText.getText()
                        .toString());
                returnIntent.putExtra("TEXT_COLOR", textColor);
                returnIntent.putExtra("TEXT_TYPEFACE_POS", styleIndex);
                returnIntent.putExtra("TEXT_PATTERN_POS", patternIndex);
                returnIntent.putExtra("TEXT_PATTERN_ENABLED", patternEnabled);
                returnIntent.putExtra("TEXT_SHADER_POS", shaderIndex);
                returnIntent.putExtra("TEXT_SHADER_ENABLED", shaderEnabled);
                // RESULT_OK is set only here. Leaving through the toolbar arrow or the back key
                // keeps the default cancelled result.
                setResult(RESULT_OK, returnIntent);
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Looks up every view in activity_addtext and registers this activity as the click handler for
     * all the buttons. onClick then dispatches on view id for the fourteen gradient buttons and
     * the seven panel buttons alike.
     */
    private void bindViews() {
        toolbar = findViewById(R.id.addtext_toolbar);
        colorPalette = findViewById(R.id.layout_colorplatteADDTEXT);
        multiColorPalette = findViewById(R.id.layout_multicolorplatteADDTEXT);
        backColorButton = findViewById(R.id.btn_backcolorplatterADDTEXT);
        backMultiColorButton = findViewById(R.id.btn_backmulticolorplatterADDTEXT);
        multiColorSelectButton = findViewById(R.id.btn_multicolorcolorselectADDTEXT);


        // Reference Color Picker Buttons
        rainbowColorButton = findViewById(R.id.btn_rainbowcolorADDTEXT);
        yellowOrangeButton = findViewById(R.id.btn_yelloworangecolorADDTEXT);
        redBlueButton = findViewById(R.id.btn_redbluecolorADDTEXT);
        orangePinkButton = findViewById(R.id.btn_orangepinkcolorADDTEXT);
        tealGreyButton = findViewById(R.id.btn_tealgreycolorADDTEXT);
        cyanBlueButton = findViewById(R.id.btn_cyanbluecolorADDTEXT);
        yellowGreenButton = findViewById(R.id.btn_yellowgreencolorADDTEXT);
        ltBlueGreenButton = findViewById(R.id.btn_ltbluegreencolorADDTEXT);

        dpOrangeBlueGreyButton = findViewById(R.id.btn_dporangebluegreycolorADDTEXT);
        dpOrangePurpleButton = findViewById(R.id.btn_dporangepurplecolorADDTEXT);
        tealPinkButton = findViewById(R.id.btn_tealpinkcolorADDTEXT);
        purpleOrangeButton = findViewById(R.id.btn_purpleorangecolorADDTEXT);
        tealLightBlueButton = findViewById(R.id.btn_teallightbluecolorADDTEXT);
        cyanLightGreenButton = findViewById(R.id.btn_cyanlightgreencolorADDTEXT);

        // Colorpicker onClicklistener added
        rainbowColorButton.setOnClickListener(this);
        yellowOrangeButton.setOnClickListener(this);
        redBlueButton.setOnClickListener(this);
        orangePinkButton.setOnClickListener(this);
        tealGreyButton.setOnClickListener(this);
        cyanBlueButton.setOnClickListener(this);
        yellowGreenButton.setOnClickListener(this);
        ltBlueGreenButton.setOnClickListener(this);
        dpOrangeBlueGreyButton.setOnClickListener(this);
        dpOrangePurpleButton.setOnClickListener(this);
        tealPinkButton.setOnClickListener(this);
        purpleOrangeButton.setOnClickListener(this);
        tealLightBlueButton.setOnClickListener(this);
        cyanLightGreenButton.setOnClickListener(this);

        addTextButton = findViewById(R.id.btn_addnewtext);
        styleButton = findViewById(R.id.btn_setstyletext);
        colorButton = findViewById(R.id.btn_setcolortext);
        patternButton = findViewById(R.id.btn_setpatterntext);
        previewText = findViewById(R.id.txt_previewtext);
        patternScroll = findViewById(R.id.hscrollview_pattern);
        colorScroll = findViewById(R.id.hscrollview_color);
        styleScroll = findViewById(R.id.hscrollview_style);

        // onClickListeners added
        addTextButton.setOnClickListener(this);
        styleButton.setOnClickListener(this);
        colorButton.setOnClickListener(this);
        patternButton.setOnClickListener(this);
        backColorButton.setOnClickListener(this);
        backMultiColorButton.setOnClickListener(this);
        multiColorSelectButton.setOnClickListener(this);
    }

    /**
     * Builds one clickable Style sample per entry of EditorState.fontFiles, each drawn in its own
     * font, so the user picks by look. Position j is copied into a final local because the
     * anonymous listener can only read effectively final values. A tap sets styleIndex to that
     * position and reapplies the font to the preview.
     */
    private void populateStyles() {

        try {
            // Create a LinearLayout element
            LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setGravity(Gravity.CENTER);

            // Loop order fixes position j, which becomes styleIndex and so the TEXT_TYPEFACE_POS
            // value.
            for (int j = 0; j < EditorState.fontFiles.length; j++) {

                // Create a TextView
                final TextView textView = new TextView(this);
                linearLayout.addView(textView);

                // Text view properties
                textView.setText("Style");
                textView.setTextColor(Color.BLACK);
                textView.setTextSize(24);
                // Each font is loaded from assets under style/ using the file name from fontFiles.
                // A missing file throws, and the catch below then skips styleScroll.addView, so
                // the strip never appears.
                textView.setTypeface(Typeface.createFromAsset(getAssets(), "style/" + EditorState.fontFiles[j]));
                textView.setPadding(20, 8, 20, 8);

                linearLayout.setBackgroundColor(Color.parseColor("#bcbcbc"));

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);

                textView.setLayoutParams(layoutParams);
                final int position = j;
                // OnClickListener added to the view
                textView.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        styleIndex = position;
                        previewText.setTypeface(Typeface.createFromAsset(getAssets(),
                                "style/" + EditorState.fontFiles[position]));
                    }
                });

            }

            // Add the layout to the scroll view
            styleScroll.addView(linearLayout);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds one tinted swatch per color from ColorPalettes.getColors(). The color int is stored as
     * the view's tag, and ColorTagClickListener casts it back to int for applyTextColor. The tag
     * is therefore the only link between a swatch and its color.
     */
    private void populateColors() {
        try {
            // Dynamically add View to the Layout
            if (!ColorPalettes.getColors()
                    .isEmpty()) {
                // Create a LinearLayout element
                LinearLayout linearLayout = new LinearLayout(this);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);

                for (int j = 0; j < ColorPalettes.getColors()
                        .size(); j++) {
                    // Create an ImageView
                    ImageView imageView = new ImageView(this);
                    imageView.setId(j);
                    imageView.setTag(ColorPalettes.getColors()
                            .get(j));
                    imageView.setScaleType(ScaleType.CENTER_CROP);
                    imageView.setImageResource(R.drawable.img_color);
                    // MULTIPLY scales each channel of the img_color drawable by the color's
                    // channel. For example, a white pixel with red 255 under a color with red 0x80
                    // gives 255 times 0x80 over 255, which is 0x80. White areas take on the color
                    // exactly and black areas stay black.
                    imageView.setColorFilter(new PorterDuffColorFilter(ColorPalettes.getColors()
                            .get(j), PorterDuff.Mode.MULTIPLY));
                    linearLayout.addView(imageView);

                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT);

                    imageView.setLayoutParams(layoutParams);

                    // OnClickListener added to the view
                    imageView.setOnClickListener(new ColorTagClickListener());
                }

                // Add the layout to the scroll view
                colorScroll.addView(linearLayout);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sets a solid color on the preview and records it in textColor. When a gradient or pattern is
     * on, the paint shader is cleared first, because a shader on the paint overrides the text
     * color.
     */
    void applyTextColor(int color) {
        try {
            if (shaderEnabled || patternEnabled) {
                previewText.getPaint()
                        .setShader(null);
                previewText.setTextColor(color);
                textColor = color;

                // With both flags off, the caller uses TEXT_COLOR. shaderIndex and patternIndex
                // keep their old values.
                shaderEnabled = false;
                patternEnabled = false;
            } else {
                previewText.setTextColor(color);
                textColor = color;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a thumbnail for each entry in EditorState.patterns. Thumbnails go through
     * EditorState.decodeSampledBitmap with 90 and 90 as arguments. The tap handler instead decodes
     * the full resource with BitmapFactory for the BitmapShader.
     */
    private void populatePatterns() {
        try {
            // Create a LinearLayout element
            LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);

            for (int j = 0; j < EditorState.patterns.size(); j++) {
                // Create an ImageView
                final ImageView imageView = new ImageView(AddtextActivity.this);

                imageView.setScaleType(ScaleType.CENTER_CROP);

                imageView.setImageBitmap(EditorState.decodeSampledBitmap(getResources(), EditorState.patterns.get(j)
                        .getResId(), 90, 90));

                linearLayout.addView(imageView);

                // Thumbnails are a fixed 100 by 100 pixels and are not density scaled, since
                // LayoutParams takes raw pixels.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        100, 100);

                imageView.setLayoutParams(layoutParams);

                final int position = j;
                // OnClickListener added to the view
                imageView.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // applyPreviewText writes the current text back, and then setText puts
                        // defaultText on the preview. After a pattern tap the preview shows the
                        // last accepted dialog entry, or hello if none was accepted.
                        applyPreviewText(previewText.getText()
                                .toString());

                        previewText.setText(defaultText);
                        // REPEAT on both axes tiles the bitmap across the glyphs, so text larger
                        // than the bitmap is still filled. This shader replaces any gradient
                        // already on the paint.
                        previewText.getPaint()
                                .setShader(new BitmapShader(
                                        BitmapFactory.decodeResource(getResources(),
                                                EditorState.patterns.get(position)
                                                        .getResId()),
                                        Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
                        patternIndex = position;
                        // These flags record the pattern as the active effect, so the caller reads
                        // TEXT_PATTERN_POS and not the gradient or color.
                        patternEnabled = true;
                        shaderEnabled = false;
                    }

                });
            }

            // Add the layout to the scroll view
            patternScroll.addView(linearLayout);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the shared EditorState.patterns list with thirty drawable ids, but only when the list
     * is empty. Reopening this activity in the same process therefore does not add the same thirty
     * again. Their order fixes which pattern each TEXT_PATTERN_POS value means.
     */
    private void loadPatternList() {
        try {
            if (EditorState.patterns.isEmpty()) {
                EditorState.patterns.add(new PatternItem(R.drawable.pattern1));
                EditorState.patterns.add(new PatternItem(R.drawable.pattern2));
                EditorState.patterns.add(new PatternItem(R.drawable.pattern3));
                EditorState.patterns.add(new PatternItem(R.drawable.pattern4));
                EditorState.patterns.add(new PatternItem(R.drawable.pattern5));
                EditorState.patterns.add(new PatternItem(R.drawable.pattern6));
                EditorState.patterns.add(new PatternItem(R.drawable.pattern7));
                EditorState.patterns.add(new PatternItem(R.drawable.pattern8));
                EditorState.patterns.add(new PatternItem(R.drawable.pattern9));
                EditorState.patterns.add(new PatternItem(R.drawable.pattern10));

                EditorState.patterns.add(new PatternItem(R.drawable.pattern11));
                EditorState.patterns.add(new PatternItem(R.drawable.pattern12));
                EditorState.patterns.add(new PatternItem(R.drawable.pattern13));
                EditorState.patterns.add(new PatternItem(R.drawable.pattern14));
                EditorState.patterns.add(new PatternItem(R.drawable.pattern15));

                EditorState.patterns.add(new PatternItem(R.drawable.pattern16));
                EditorState.patterns.add(new PatternItem(R.drawable.pattern17));
                EditorState.patterns.add(new PatternItem(R.drawable.pattern18));

                EditorState.patterns.add(new PatternItem(R.drawable.pattern19));
                EditorState.patterns.add(new PatternItem(R.drawable.pattern20));
                EditorState.patterns.add(new PatternItem(R.drawable.pattern21));
                EditorState.patterns.add(new PatternItem(R.drawable.pattern22));
                EditorState.patterns.add(new PatternItem(R.drawable.pattern23));
                EditorState.patterns.add(new PatternItem(R.drawable.pattern24));
                EditorState.patterns.add(new PatternItem(R.drawable.pattern25));
                EditorState.patterns.add(new PatternItem(R.drawable.pattern26));
                EditorState.patterns.add(new PatternItem(R.drawable.pattern27));
                EditorState.patterns.add(new PatternItem(R.drawable.pattern28));
                EditorState.patterns.add(new PatternItem(R.drawable.pattern29));
                EditorState.patterns.add(new PatternItem(R.drawable.pattern30));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts text on the preview. For an empty string it sets the preview's current text back on
     * itself, so the preview keeps what it had.
     */
    private void applyPreviewText(String text) {
        try {
            if (text.equals("")) {
                previewText.setText(previewText.getText()
                        .toString());
            } else {
                previewText.setText(text);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inflates a fresh addtext_edittext layout on each call and points textInput at its EditText.
     * That is why OkClickListener reads the field and not a local. OK goes to OkClickListener,
     * which checks the entry and may call this method again, while CANCEL only dismisses.
     */
    private void showAddTextDialog() {
        try {
            LayoutInflater li = LayoutInflater.from(AddtextActivity.this);
            View addTextPromptsView = li.inflate(R.layout.addtext_edittext, null);

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                    this, R.style.AlertNativeStyle);

            // Title
            alertDialogBuilder.setTitle("Add New Text");
            // Layout View
            alertDialogBuilder.setView(addTextPromptsView);

            // EditText Input
            textInput = addTextPromptsView.findViewById(R.id.edt_addtext);
            textInput.requestFocus();
            textInput.setHint("Enter Text");
            textInput.setTextColor(Color.parseColor("#4d6571"));

            alertDialogBuilder.setPositiveButton("OK", new OkClickListener());
            alertDialogBuilder.setNegativeButton("CANCEL", new CancelClickListener());

            // Create and show the dialog
            AlertDialog dialog = alertDialogBuilder.create();

            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class CancelClickListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }

    /**
     * Runs when OK is pressed. An empty entry puts an error on the field and calls
     * showAddTextDialog to open a new dialog, so the user is asked again. A non-empty entry
     * becomes both the preview text and defaultText.
     */
    class OkClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {

            String editTextInput = textInput.getText()
                    .toString();

            // Only the exact empty string is rejected, so an entry of just spaces is accepted.
            if (editTextInput.equals("")) {
                textInput.setError("* Text Required");

                showAddTextDialog();
            } else {
                previewText.setText(editTextInput);
                defaultText = editTextInput;
            }
        }
    }

    /**
     * Turns a preset number into a vertical LinearGradient on the preview's paint. It draws only
     * when shaderEnabled is already true, which is why every gradient case in onClick sets the
     * flag before calling.
     */
    public void applyShader(int arrayIndex) {
        int[] colors = {};
        Shader textShader;

        try {
            if (shaderEnabled) {
                // Indexes 0 to 13 match the button cases in onClick. Any other value leaves colors
                // as the empty array, and LinearGradient throws for fewer than two colors. The
                // catch below logs that and leaves the text as it was.
                if (arrayIndex == 0) {
                    colors = ColorPalettes.rainbowColors();
                } else if (arrayIndex == 1) {
                    colors = ColorPalettes.yellowOrangeColors();
                } else if (arrayIndex == 2) {
                    colors = ColorPalettes.redBlueColors();
                } else if (arrayIndex == 3) {
                    colors = ColorPalettes.orangePinkColors();
                } else if (arrayIndex == 4) {
                    colors = ColorPalettes.tealGreyColors();
                } else if (arrayIndex == 5) {
                    colors = ColorPalettes.cyanBlueColors();
                } else if (arrayIndex == 6) {
                    colors = ColorPalettes.yellowGreenColors();
                } else if (arrayIndex == 7) {
                    colors = ColorPalettes.ltBlueGreenColors();
                } else if (arrayIndex == 8) {
                    colors = ColorPalettes.dpOrangeBlueGreyColors();
                } else if (arrayIndex == 9) {
                    colors = ColorPalettes.dpOrangePurpleColors();
                } else if (arrayIndex == 10) {
                    colors = ColorPalettes.tealPinkColors();
                } else if (arrayIndex == 11) {
                    colors = ColorPalettes.purpleOrangeColors();
                } else if (arrayIndex == 12) {
                    colors = ColorPalettes.tealLightBlueColors();
                } else if (arrayIndex == 13) {
                    colors = ColorPalettes.cyanLightGreenColors();
                }

                // The gradient runs from y 0 to y 150 with null positions, so the colors are
                // spread evenly. MIRROR reflects it past 150, so a taller line sees the colors run
                // back: for example, y 200 gets the color at y 100.
                textShader = new LinearGradient(0, 0, 0, 150, colors,
                        null, Shader.TileMode.MIRROR);

                Matrix matrix = new Matrix();
                matrix.setRotate(180);

                textShader.setLocalMatrix(matrix);

                // render the text in a software layer
                previewText.setLayerType(View.LAYER_TYPE_SOFTWARE, previewText.getPaint());

                applyPreviewText(previewText.getText()
                        .toString());
                previewText.getPaint()
                        .setShader(textShader);
                // Only patternEnabled needs clearing, since reaching this line means shaderEnabled
                // is true. The new gradient has replaced any pattern shader on the paint.
                patternEnabled = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared by every swatch. It relies on each swatch's tag holding the boxed Integer color set
     * in populateColors, because the cast to int needs that type.
     */
    class ColorTagClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            applyTextColor((int) v.getTag());
        }
    }

    /**
     * Used for the toolbar arrow. It finishes without calling setResult, so the caller receives
     * the default cancelled result.
     */
    class BackClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            finish();
        }
    }

    /**
     * Leaves the default cancelled result, as the toolbar arrow does.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Dispatches every button registered in bindViews by view id. Each panel button opens its
     * panel and hides the others, or hides the panels when its own panel is already open. Each
     * gradient button sets shaderEnabled and a fixed shaderIndex, then calls applyShader.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_addnewtext:
                showAddTextDialog();
                break;

            case R.id.btn_setstyletext:
                if (styleScroll.getVisibility() == View.GONE) {
                    patternScroll.setVisibility(View.GONE);
                    colorPalette.setVisibility(View.GONE);
                    multiColorPalette.setVisibility(View.GONE);
                    styleScroll.setVisibility(View.VISIBLE);
                } else {
                    styleScroll.setVisibility(View.GONE);
                    colorPalette.setVisibility(View.GONE);
                    multiColorPalette.setVisibility(View.GONE);
                    patternScroll.setVisibility(View.GONE);
                }
                break;

            // When colorPalette is hidden, including when the gradient panel has replaced it, the
            // tap opens the solid palette and hides the gradient one.
            case R.id.btn_setcolortext:
                if (colorPalette.getVisibility() == View.GONE) {
                    colorPalette.setVisibility(View.VISIBLE);
                    multiColorPalette.setVisibility(View.GONE);
                    patternScroll.setVisibility(View.GONE);
                    styleScroll.setVisibility(View.GONE);
                } else {
                    colorPalette.setVisibility(View.GONE);
                    patternScroll.setVisibility(View.GONE);
                    styleScroll.setVisibility(View.GONE);
                }
                break;

            // Hides the solid palette without opening another panel.
            case R.id.btn_backcolorplatterADDTEXT:
                colorPalette.setVisibility(View.GONE);
                break;

            // Returns from the gradient panel to the solid palette, and does nothing if the
            // gradient panel is not showing.
            case R.id.btn_backmulticolorplatterADDTEXT:
                if (multiColorPalette.getVisibility() == View.VISIBLE) {
                    multiColorPalette.setVisibility(View.GONE);
                    colorPalette.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.btn_setpatterntext:
                if (patternScroll.getVisibility() == View.GONE) {
                    patternScroll.setVisibility(View.VISIBLE);
                    colorPalette.setVisibility(View.GONE);
                    multiColorPalette.setVisibility(View.GONE);
                    styleScroll.setVisibility(View.GONE);
                } else {
                    patternScroll.setVisibility(View.GONE);
                    colorPalette.setVisibility(View.GONE);
                    multiColorPalette.setVisibility(View.GONE);
                    styleScroll.setVisibility(View.GONE);
                }
                break;

            // Switches from solid swatches to gradients only while the solid palette is visible.
            case R.id.btn_multicolorcolorselectADDTEXT:
                if (colorPalette.getVisibility() == View.VISIBLE) {
                    colorPalette.setVisibility(View.GONE);
                    multiColorPalette.setVisibility(View.VISIBLE);
                }
                break;

            // Rainbow is preset 0, and the following cases give presets 1 to 13 in the order
            // applyShader lists them. Changing the order on either side means changing the other,
            // and the index set here is what TEXT_SHADER_POS reports.
            case R.id.btn_rainbowcolorADDTEXT:
                shaderEnabled = true;
                shaderIndex = 0;
                applyShader(shaderIndex);
                break;

            case R.id.btn_yelloworangecolorADDTEXT:
                shaderEnabled = true;
                shaderIndex = 1;
                applyShader(shaderIndex);
                break;

            case R.id.btn_redbluecolorADDTEXT:
                shaderEnabled = true;
                shaderIndex = 2;
                applyShader(shaderIndex);
                break;

            case R.id.btn_orangepinkcolorADDTEXT:
                shaderEnabled = true;
                shaderIndex = 3;
                applyShader(shaderIndex);
                break;

            case R.id.btn_tealgreycolorADDTEXT:
                shaderEnabled = true;
                shaderIndex = 4;
                applyShader(shaderIndex);
                break;

            case R.id.btn_cyanbluecolorADDTEXT:
                shaderEnabled = true;
                shaderIndex = 5;
                applyShader(shaderIndex);
                break;

            case R.id.btn_yellowgreencolorADDTEXT:
                shaderEnabled = true;
                shaderIndex = 6;
                applyShader(shaderIndex);
                break;

            case R.id.btn_ltbluegreencolorADDTEXT:
                shaderEnabled = true;
                shaderIndex = 7;
                applyShader(shaderIndex);
                break;

            case R.id.btn_dporangebluegreycolorADDTEXT:
                shaderEnabled = true;
                shaderIndex = 8;
                applyShader(shaderIndex);
                break;

            case R.id.btn_dporangepurplecolorADDTEXT:
                shaderEnabled = true;
                shaderIndex = 9;
                applyShader(shaderIndex);
                break;

            case R.id.btn_tealpinkcolorADDTEXT:
                shaderEnabled = true;
                shaderIndex = 10;
                applyShader(shaderIndex);
                break;

            case R.id.btn_purpleorangecolorADDTEXT:
                shaderEnabled = true;
                shaderIndex = 11;
                applyShader(shaderIndex);
                break;

            case R.id.btn_teallightbluecolorADDTEXT:
                shaderEnabled = true;
                shaderIndex = 12;
                applyShader(shaderIndex);
                break;

            case R.id.btn_cyanlightgreencolorADDTEXT:
                shaderEnabled = true;
                shaderIndex = 13;
                applyShader(shaderIndex);
                break;
        }
    }


}
