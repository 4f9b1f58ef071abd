/*
 * Shows centred, auto-sized text in a movable item. Plain colours go on the TextView, while
 * patterns and gradients replace the paint's shader. Both effect methods build a shader and pass
 * it to useShader, and they do nothing when enabled is false, so a shader set earlier stays until
 * another one replaces it.
 */
package sticker;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import util.EditorState;
import utils.ColorPalettes;

/**
 * A text of the editor, drawn in a colour, a pattern or a gradient preset.
 */
public class TextStickerView extends EditableView {
    private final TextView text;

    public TextStickerView(Context ctx, SeekBar seekBar, LinearLayout opacityLayout, LinearLayout navigationMenu, LinearLayout shapeLayout, LinearLayout frameLayout, LinearLayout effectLayout) {
        super(ctx, new TextView(ctx), seekBar, opacityLayout, navigationMenu, shapeLayout, frameLayout, effectLayout);
        text = (TextView) content;
        text.setGravity(Gravity.CENTER);
        // The text is sized to fit its box whole, at most 32sp.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(text, 8, 32, 1, TypedValue.COMPLEX_UNIT_SP);
    }

    public void settext(String value) {
        text.setText(value);
    }

    /**
     * A colour set here does not remove a shader that is already on the paint.
     */
    public void settextcolor(int color) {
        text.setTextColor(color);
    }

    public void settypeface(Typeface typeface) {
        text.setTypeface(typeface);
    }

    public void setPatternEffect(int position, boolean enabled) {
        if (enabled) {
            // The position indexes EditorState.patterns; the drawable is decoded again on every
            // call and tiled in both directions.
            useShader(new BitmapShader(BitmapFactory.decodeResource(getResources(), EditorState.patterns.get(position).getResId()),
                    Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        }
    }

    public void setShaderEffect(int position, boolean enabled) {
        if (enabled) {
            // The gradient spans 150 px vertically whatever the text size, and MIRROR reflects it
            // beyond that range; presets have two to seven colours, spread evenly because the
            // positions are null.
            Shader shader = new LinearGradient(0, 0, 0, 150, ColorPalettes.presetColors(position), null, Shader.TileMode.MIRROR);
            Matrix matrix = new Matrix();
            matrix.setRotate(180);
            shader.setLocalMatrix(matrix);
            useShader(shader);
        }
    }

    /** The shader takes the paint's alpha, so the text colour is made opaque. */
    private void useShader(Shader shader) {
        text.setTextColor(Color.BLACK);
        text.setLayerType(LAYER_TYPE_SOFTWARE, null);
        text.getPaint().setShader(shader);
        text.invalidate();
    }
}
