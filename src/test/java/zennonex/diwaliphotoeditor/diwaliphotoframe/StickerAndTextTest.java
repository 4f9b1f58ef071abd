/*
 * Robolectric tests of the editor's sticker screen (SmileyActivity) and text screen
 * (AddtextActivity). Each test presses an editor button and builds the screen from the intent the
 * editor started for a result. It then drives the screen's views and clicks the screen's done menu
 * item. The screen's result is handed back to the editor with receiveResult, and the test inspects
 * the newest child of the editor's sticker container. The open and returnResult helpers work as a
 * pair: open only peeks at the started intent, and returnResult takes it off the queue.
 * Main-looper idles appear wherever dialog listeners, layouts or list refreshes are posted rather
 * than run at once.
 */
package zennonex.diwaliphotoeditor.diwaliphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.text.Layout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import sticker.StickerView;
import sticker.TextStickerView;
import util.ImageResources;
import utils.ColorPalettes;
import zennonex.diwaliphotoeditor.diwaliphotoframe.activity.AddtextActivity;
import zennonex.diwaliphotoeditor.diwaliphotoframe.activity.EditActivity;
import zennonex.diwaliphotoeditor.diwaliphotoframe.activity.SmileyActivity;

/** The sticker and text screens opened from the editor and their results added to it. */
@RunWith(RobolectricTestRunner.class)
public class StickerAndTextTest {
    /**
     * Built fresh before every test; every screen's result is delivered to it, and its sticker
     * container is what the asserts read.
     */
    private EditActivity editor;

    @Before
    public void openEditor() {
        editor = EditorTestSupport.openEditor(EditorTestSupport.photo(200, 200, Color.GRAY)).get();
    }

    @Test
    public void stickerPickedInACategoryIsAddedToTheEditor() {
        SmileyActivity screen = open(R.id.btn_stickerNAVMENU, SmileyActivity.class);
        screen.findViewById(R.id.btn_cakeSMILEY).performClick();
        // Cake category, third cell: the sticker added must be built from cakeSmileys[2].
        pick(screen, 2);
        returnResult(screen, R.id.smiley_done);

        assertEquals(ImageResources.cakeSmileys[2].intValue(), stickerResId());
    }

    @Test
    public void doneWithoutAPickInTheShownCategoryShowsToastAndStays() {
        SmileyActivity screen = open(R.id.btn_stickerNAVMENU, SmileyActivity.class);
        // Done straight after opening, with nothing picked, is refused with a toast.
        shadowOf(screen).clickMenuItem(R.id.smiley_done);
        assertEquals("Select Atleast 1 Smiley", ShadowToast.getTextOfLatestToast());

        pick(screen, 0);
        // A pick made in the first category no longer counts once another category is shown.
        screen.findViewById(R.id.btn_loveSMILEY).performClick();
        // Clears the first toast, so the next assert can only pass on a new one.
        ShadowToast.reset();
        shadowOf(screen).clickMenuItem(R.id.smiley_done);
        assertEquals("Select Atleast 1 Smiley", ShadowToast.getTextOfLatestToast());
        // A refused done keeps the screen open.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void onlyTheLastTappedCellIsHighlightedAndANewCategoryShowsNone() {
        // A finger taps in touch mode, where the grid marks no cell selected of its own.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        SmileyActivity screen = open(R.id.btn_stickerNAVMENU, SmileyActivity.class);
        GridView grid = screen.findViewById(R.id.gridview_smiley);
        tapCell(grid, 0);
        tapCell(grid, 1);
        // Tapping cell 1 after cell 0 must move the highlight, not add a second one.
        assertFalse(highlighted(grid.getChildAt(0)));
        assertTrue(highlighted(grid.getChildAt(1)));

        screen.findViewById(R.id.btn_cakeSMILEY).performClick();
        // Lets the grid lay out the new category's cells before they are checked.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < grid.getChildCount(); i++) {
            assertFalse(highlighted(grid.getChildAt(i)));
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "xxxhdpi") // 32sp overflows the 400x250 pixel box here
    public void textOfAnyLengthFitsItsBoxWithEveryWordWhole() {
        // A single word and a five-word phrase, each added as its own text sticker.
        for (String text : new String[] {"Diwali", "Wishing you a Happy Diwali"}) {
            AddtextActivity screen = open(R.id.btn_textNAVMENU, AddtextActivity.class);
            screen.findViewById(R.id.btn_addnewtext).performClick();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.edt_addtext)).setText(text);
            press(dialog);
            returnResult(screen, R.id.addtext_done);
            shadowOf(Looper.getMainLooper()).idle();

            TextView shown = textShown();
            Layout layout = shown.getLayout();
            // The laid-out text may not be taller than the view, and no line may be wider than it.
            assertTrue(layout.getHeight() <= shown.getHeight());
            StringBuilder lines = new StringBuilder();
            for (int i = 0; i < layout.getLineCount(); i++) {
                assertTrue(layout.getLineWidth(i) <= shown.getWidth());
                // Each line's slice of the text is appended after a space; a break at a space
                // leaves doubled spaces, which the collapse below removes.
                lines.append(' ').append(text, layout.getLineStart(i), layout.getLineEnd(i));
            }
            // Lines "Wishing you " and "a Happy Diwali" collapse back to the text; a word split
            // into "Diw" and "ali" would give "Diw ali" and fail.
            assertEquals(text, lines.toString().trim().replaceAll(" +", " "));
        }
    }

    @Test
    public void categoryCodeReturnedAddsAStickerOfTheArrayShown() {
        // A 0 entry clicks no category button, so that pass checks the category shown on opening,
        // which must be flowerSmileys.
        int[] buttons = {0, R.id.btn_cakeSMILEY, R.id.btn_cartoonSMILEY, R.id.btn_comicSMILEY, R.id.btn_emojiSMILEY,
                R.id.btn_flowerSMILEY, R.id.btn_glassSMILEY, R.id.btn_loveSMILEY};
        Integer[][] arrays = {ImageResources.flowerSmileys, ImageResources.cakeSmileys, ImageResources.cartoonSmileys,
                ImageResources.comicSmileys, ImageResources.emojiSmileys, ImageResources.flowerSmileys,
                ImageResources.glassSmileys, ImageResources.loveSmileys};
        for (int i = 0; i < buttons.length; i++) {
            SmileyActivity screen = open(R.id.btn_stickerNAVMENU, SmileyActivity.class);
            if (buttons[i] != 0) {
                screen.findViewById(buttons[i]).performClick();
            }
            // Picking the last cell of each array checks that the grid reaches the array's end.
            int last = arrays[i].length - 1;
            View cell = pick(screen, last);
            // Robolectric records the resource a bitmap was decoded from; this is the cell's
            // image.
            int shown = shadowOf(((BitmapDrawable) ((ImageView) cell.findViewById(R.id.img_gridsmiley)).getDrawable())
                    .getBitmap()).getCreatedFromResId();
            assertEquals(arrays[i][last].intValue(), shown);
            returnResult(screen, R.id.smiley_done);
            // The sticker added must show the same resource as the cell picked.
            assertEquals(shown, stickerResId());
        }
    }

    @Test
    public void textComposedOnTheTextScreenIsAddedToTheEditor() {
        AddtextActivity screen = open(R.id.btn_textNAVMENU, AddtextActivity.class);
        screen.findViewById(R.id.btn_addnewtext).performClick();
        AlertDialog first = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText firstField = first.findViewById(R.id.edt_addtext);
        // OK with the field still empty.
        press(first);
        // The empty field gets an error, and a different dialog, still showing, takes the place of
        // the first.
        assertEquals("* Text Required", firstField.getError().toString());
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotSame(first, again);
        assertTrue(again.isShowing());
        ((EditText) again.findViewById(R.id.edt_addtext)).setText("Diwali");
        press(again);

        // Style 1, colour 2, then the red-blue gradient, checked on the preview, then pattern 4.
        click(screen, R.id.btn_setstyletext);
        stripItem(screen, R.id.hscrollview_style, 1).performClick();
        click(screen, R.id.btn_setcolortext);
        stripItem(screen, R.id.hscrollview_color, 2).performClick();
        click(screen, R.id.btn_multicolorcolorselectADDTEXT);
        click(screen, R.id.btn_redbluecolorADDTEXT);
        assertTrue(((TextView) screen.findViewById(R.id.txt_previewtext)).getPaint().getShader() instanceof LinearGradient);
        click(screen, R.id.btn_setpatterntext);
        stripItem(screen, R.id.hscrollview_pattern, 4).performClick();
        Intent result = returnResult(screen, R.id.addtext_done);

        // The solid colour picked before the gradient is still returned.
        assertEquals((int) ColorPalettes.getColors().get(2), result.getIntExtra("TEXT_COLOR", 0));
        assertEquals(4, result.getIntExtra("TEXT_PATTERN_POS", -1));
        // A pattern chosen after the gradient turns the gradient off; the default of true makes a
        // missing extra fail as well.
        assertFalse(result.getBooleanExtra("TEXT_SHADER_ENABLED", true));
        TextView shown = textShown();
        assertEquals("Diwali", shown.getText().toString());
        // Style 1 maps to this font asset.
        assertEquals("style/DejaVuSerif.ttf", shadowOf(shown.getTypeface()).getFontDescription().getFamilyName());
        // The pattern is drawn through a bitmap shader.
        assertTrue(shown.getPaint().getShader() instanceof BitmapShader);
    }

    @Test
    public void gradientIsReturnedAloneAndASolidColourClearsGradientAndPattern() {
        AddtextActivity screen = open(R.id.btn_textNAVMENU, AddtextActivity.class);
        // Pattern first, then the gradient: the gradient must replace the pattern.
        click(screen, R.id.btn_setpatterntext);
        stripItem(screen, R.id.hscrollview_pattern, 0).performClick();
        chooseTealPinkGradient(screen);
        Intent result = returnResult(screen, R.id.addtext_done);
        assertFalse(result.getBooleanExtra("TEXT_PATTERN_ENABLED", true));
        assertTrue(result.getBooleanExtra("TEXT_SHADER_ENABLED", false));
        // The teal-pink button is returned as shader position 10.
        assertEquals(10, result.getIntExtra("TEXT_SHADER_POS", -1));
        assertTrue(textShown().getPaint().getShader() instanceof LinearGradient);

        // A second text screen adds a second text sticker, and textShown reads the newest.
        screen = open(R.id.btn_textNAVMENU, AddtextActivity.class);
        chooseTealPinkGradient(screen);
        click(screen, R.id.btn_setpatterntext);
        stripItem(screen, R.id.hscrollview_pattern, 0).performClick();
        // A solid colour after a gradient and a pattern must clear both, leaving no shader and
        // that palette colour.
        click(screen, R.id.btn_setcolortext);
        stripItem(screen, R.id.hscrollview_color, 3).performClick();
        result = returnResult(screen, R.id.addtext_done);
        assertFalse(result.getBooleanExtra("TEXT_SHADER_ENABLED", true));
        assertFalse(result.getBooleanExtra("TEXT_PATTERN_ENABLED", true));
        assertNull(textShown().getPaint().getShader());
        assertEquals((int) ColorPalettes.getColors().get(3), textShown().getCurrentTextColor());
    }

    private static void chooseTealPinkGradient(AddtextActivity screen) {
        click(screen, R.id.btn_setcolortext);
        click(screen, R.id.btn_multicolorcolorselectADDTEXT);
        click(screen, R.id.btn_tealpinkcolorADDTEXT);
    }

    /** Presses an editor button and builds the screen it started. */
    private <T extends Activity> T open(int button, Class<T> type) {
        editor.findViewById(button).performClick();
        // Peeks at the intent rather than taking it, so returnResult can take it later; a second
        // open before returnResult would peek at the same intent again.
        Intent started = shadowOf(editor).peekNextStartedActivityForResult().intent;
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }

    /** Done on the screen, its result handed back to the editor. */
    private Intent returnResult(Activity screen, int done) {
        // Clicking done must finish the screen.
        shadowOf(screen).clickMenuItem(done);
        assertTrue(screen.isFinishing());
        Intent result = shadowOf(screen).getResultIntent();
        // The result is delivered as the editor's reply to the intent open peeked at, and this
        // call removes that intent from the queue.
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent,
                shadowOf(screen).getResultCode(), result);
        return result;
    }

    private static View pick(SmileyActivity screen, int position) {
        GridView grid = screen.findViewById(R.id.gridview_smiley);
        // Builds a fresh cell from the adapter with no view to reuse, so the pick works before the
        // grid has laid out; the cell is returned so its image can be read.
        View cell = grid.getAdapter().getView(position, null, grid);
        grid.performItemClick(cell, position, 0);
        return cell;
    }

    /** A tap on a cell the grid shows, then its layout pass. */
    private static void tapCell(GridView grid, int position) {
        // Lays the grid out first, so the tapped child exists.
        shadowOf(Looper.getMainLooper()).idle();
        grid.performItemClick(grid.getChildAt(position), position, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Any background but a transparent colour shows. */
    private static boolean highlighted(View cell) {
        // When the background is a state list, getCurrent gives the drawable for the cell's
        // present state.
        Drawable shown = cell.getBackground().getCurrent();
        return !(shown instanceof ColorDrawable) || ((ColorDrawable) shown).getColor() != 0;
    }

    /** OK of the dialog; its listener is posted to the main looper. */
    private static void press(AlertDialog dialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    private static View stripItem(Activity screen, int scroll, int index) {
        // The strip's scroll view holds one row, and the items are that row's children.
        return ((ViewGroup) ((ViewGroup) screen.findViewById(scroll)).getChildAt(0)).getChildAt(index);
    }

    private View lastItem() {
        ViewGroup items = editor.findViewById(R.id.relative_stickerview);
        // The newest sticker is the container's last child; with no children, getChildAt gives
        // null.
        return items.getChildAt(items.getChildCount() - 1);
    }

    private int stickerResId() {
        StickerView sticker = (StickerView) lastItem();
        // The sticker's first child is its image, and the resource its drawable came from is read
        // back.
        return shadowOf(((ImageView) sticker.getChildAt(0)).getDrawable()).getCreatedFromResId();
    }

    private TextView textShown() {
        // A text sticker shows its text in its first child.
        return (TextView) ((TextStickerView) lastItem()).getChildAt(0);
    }
}
