// Stand-in for Android Image Cropper, com.theartofdev.edmodo:android-image-cropper (not served by the registries here): the guideline modes and the crop result.
package com.theartofdev.edmodo.cropper;

import android.net.Uri;

public final class CropImageView {

    /**
     * Not a View here, unlike the library's crop widget, so it cannot go in a layout.
     */
    private CropImageView() {
    }

    public enum Guidelines {
        OFF, ON_TOUCH, ON
    }

    public static class CropResult {
        private final Uri uri;
        private final Exception error;

        CropResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }
    }
}
