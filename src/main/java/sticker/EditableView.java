/*
 * Wraps one content view in a FrameLayout that handles its own gestures. A drag past the touch
 * slop moves it by translation, a tap performs a click and shows a blue border, and a press held
 * past the long-press timeout hides the panels and binds the shared opacity seek bar to this item.
 * Subclasses supply the content, give a size through place() and, where needed, supply a different
 * alpha source.
 */
package sticker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

/**
 * Movable item of the editor: a drag moves it, a tap clicks and selects it (a border shows), a
 * long press shows the opacity panel with its seek bar bound to this item's alpha.
 */
public class EditableView extends FrameLayout {
    protected final View content;
    private final SeekBar seekBar;
    private final LinearLayout opacityLayout;
    private final View[] panels;
    /**
     * Only a stroke is set, so the border leaves the content visible; at density 3 the stroke is 6
     * px wide.
     */
    private final GradientDrawable border = new GradientDrawable();
    private final Runnable longPress = this::showOpacity;
    private float downX, downY, startX, startY;
    private boolean moved, longPressed;

    public EditableView(Context ctx, View content, SeekBar seekBar, LinearLayout opacityLayout, View... panels) {
        super(ctx);
        this.content = content;
        this.seekBar = seekBar;
        this.opacityLayout = opacityLayout;
        this.panels = panels;
        border.setStroke(Math.round(2 * getResources().getDisplayMetrics().density), Color.parseColor("#2196F3"));
        addView(content, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /** Gives the item a size, centred in the edit area. */
    protected void place(int width, int height) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        setLayoutParams(lp);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        setForeground(selected ? border : null);
    }

    public void deselect() {
        setSelected(false);
    }

    /**
     * A content alpha of 0.5 gives Math.round(127.5) = 128, which matches the 0 to 255 range that
     * setItemAlpha receives from the seek bar.
     */
    protected int getItemAlpha() {
        return Math.round(content.getAlpha() * 255);
    }

    protected void setItemAlpha(int alpha) {
        content.setAlpha(alpha / 255f);
    }

    private void showOpacity() {
        longPressed = true;
        for (View panel : panels) {
            panel.setVisibility(GONE);
        }
        opacityLayout.setVisibility(VISIBLE);
        // The listener is replaced before setProgress, so the change that setProgress fires writes
        // this item's own alpha back; in the other order, the item bound by the previous long
        // press would receive this item's alpha.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                setItemAlpha(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        seekBar.setProgress(getItemAlpha());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the view itself moves during the drag,
                // so view-local coordinates would shift under the finger.
                downX = event.getRawX();
                downY = event.getRawY();
                startX = getTranslationX();
                startY = getTranslationY();
                moved = false;
                longPressed = false;
                postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                // Once moved is set, the slop check no longer applies, so slow movement keeps
                // dragging; after a long press the item stays put.
                if (!longPressed && (moved || Math.abs(dx) > slop || Math.abs(dy) > slop)) {
                    moved = true;
                    removeCallbacks(longPress);
                    setTranslationX(startX + dx);
                    setTranslationY(startY + dy);
                }
                break;
            case MotionEvent.ACTION_UP:
                removeCallbacks(longPress);
                // A press that neither moved nor reached the long-press timeout counts as a tap;
                // the selection it sets is cleared only through deselect().
                if (!moved && !longPressed) {
                    performClick();
                    setSelected(true);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(longPress);
                break;
        }
        return true;
    }
}
