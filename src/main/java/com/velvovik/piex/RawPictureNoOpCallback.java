/*
 * Raw picture callback that discards the uncompressed data it is given; it stores the overlay that
 * created it.
 */
package com.velvovik.piex;

import android.hardware.Camera;

@SuppressWarnings("rawtypes")
final class RawPictureNoOpCallback implements Camera.PictureCallback {
        final CameraOverlayView overlay;

        RawPictureNoOpCallback(CameraOverlayView overlay) {
                this.overlay = overlay;
        }

        @Override
        public final void onPictureTaken(byte[] rawData, Camera camera) {
                // do nothing
        }
    }
