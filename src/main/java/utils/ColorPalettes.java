/*
 * Holds two fixed colour tables as opaque ARGB ints: twelve solid swatches and fourteen gradient
 * presets of two to seven colours. getColors boxes the swatches into a new list on each call, so
 * changing that list leaves the table alone, and each named preset method is a fixed index into
 * presetColors.
 */
package utils;

import java.util.ArrayList;

/**
 * Solid swatches and the gradient presets of the text screen, the presets in the order of
 * AddtextActivity.applyShader.
 */
public class ColorPalettes {

    private static final int[] SOLID = {0xFF000000, 0xFFFFFFFF, 0xFFF44336, 0xFFE91E63, 0xFF9C27B0,
            0xFF3F51B5, 0xFF2196F3, 0xFF00BCD4, 0xFF4CAF50, 0xFFFFEB3B, 0xFFFF9800, 0xFF795548};

    private static final int[][] PRESETS = {
            {0xFFFF0000, 0xFFFF7F00, 0xFFFFFF00, 0xFF00FF00, 0xFF0000FF, 0xFF4B0082, 0xFF8F00FF},
            {0xFFFFEB3B, 0xFFFF9800},
            {0xFFF44336, 0xFF2196F3},
            {0xFFFF9800, 0xFFE91E63},
            {0xFF009688, 0xFF9E9E9E},
            {0xFF00BCD4, 0xFF2196F3},
            {0xFFFFEB3B, 0xFF4CAF50},
            {0xFF03A9F4, 0xFF4CAF50},
            {0xFFFF5722, 0xFF607D8B},
            {0xFFFF5722, 0xFF9C27B0},
            {0xFF009688, 0xFFE91E63},
            {0xFF9C27B0, 0xFFFF9800},
            {0xFF009688, 0xFF81D4FA},
            {0xFF00BCD4, 0xFF8BC34A}};

    public static ArrayList<Integer> getColors() {
        ArrayList<Integer> colors = new ArrayList<>();
        for (int c : SOLID) {
            colors.add(c);
        }
        return colors;
    }

    public static int[] presetColors(int index) {
        // An out-of-range index, such as −1 or 14, gives an empty array instead of throwing. The
        // returned preset arrays are the table's own, so writing into one changes that preset for
        // every later caller.
        return index >= 0 && index < PRESETS.length ? PRESETS[index] : new int[0];
    }

    public static int[] rainbowColors() {
        // Index 0 is the only seven-colour preset; all the others pair two colours.
        return presetColors(0);
    }

    public static int[] yellowOrangeColors() {
        return presetColors(1);
    }

    public static int[] redBlueColors() {
        return presetColors(2);
    }

    public static int[] orangePinkColors() {
        return presetColors(3);
    }

    public static int[] tealGreyColors() {
        return presetColors(4);
    }

    public static int[] cyanBlueColors() {
        return presetColors(5);
    }

    public static int[] yellowGreenColors() {
        return presetColors(6);
    }

    public static int[] ltBlueGreenColors() {
        return presetColors(7);
    }

    public static int[] dpOrangeBlueGreyColors() {
        return presetColors(8);
    }

    public static int[] dpOrangePurpleColors() {
        return presetColors(9);
    }

    public static int[] tealPinkColors() {
        return presetColors(10);
    }

    public static int[] purpleOrangeColors() {
        return presetColors(11);
    }

    public static int[] tealLightBlueColors() {
        return presetColors(12);
    }

    public static int[] cyanLightGreenColors() {
        return presetColors(13);
    }
}
