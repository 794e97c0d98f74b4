/*
 * JPEG picture callback that ignores the image bytes it is given; it keeps a reference to the
 * overlay that created it.
 */
package com.velvovik.piex;

import android.hardware.Camera;

@SuppressWarnings("rawtypes")
final class JpegPictureNoOpCallback implements Camera.PictureCallback {
        final CameraOverlayView overlay;

        JpegPictureNoOpCallback(CameraOverlayView overlay) {
                this.overlay = overlay;
        }

        @Override
        public final void onPictureTaken(byte[] jpgData, Camera camera) {
                // do nothing
        }
}
