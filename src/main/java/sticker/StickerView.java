/*
 * Shows one drawable in a movable 100 dp square (300 px at density 3), whose opacity is the
 * ImageView's own alpha. The constructor takes navigationMenu before opacityLayout and hands them
 * to EditableView in that class's order.
 */
package sticker;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * A sticker of the editor: one drawable in a 100 dp square.
 */
public class StickerView extends EditableView {
    public StickerView(Context ctx, Drawable drawable, SeekBar seekBar, LinearLayout navigationMenu, LinearLayout opacityLayout, LinearLayout shapeLayout, LinearLayout frameLayout, LinearLayout effectLayout) {
        super(ctx, new ImageView(ctx), seekBar, opacityLayout, navigationMenu, shapeLayout, frameLayout, effectLayout);
        ((ImageView) content).setImageDrawable(drawable);
        int size = Math.round(100 * getResources().getDisplayMetrics().density);
        place(size, size);
    }
}
