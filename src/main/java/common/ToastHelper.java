/*
 * Shows a toast at once from a string resource or from text; both showToast overloads use the
 * short duration and showMessage uses the long one.
 */
package common;

import android.content.Context;
import android.widget.Toast;

/**
 * Short and long toasts.
 */
public class ToastHelper {
    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
