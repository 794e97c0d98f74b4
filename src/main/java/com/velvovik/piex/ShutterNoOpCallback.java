/*
 * Shutter callback that does nothing when the shutter fires; it only keeps the overlay that
 * created it.
 */
package com.velvovik.piex;

import android.hardware.Camera;

@SuppressWarnings("rawtypes")
final class ShutterNoOpCallback implements Camera.ShutterCallback {
        final CameraOverlayView overlay;

        ShutterNoOpCallback(CameraOverlayView overlay) {
                this.overlay = overlay;
        }

        @Override
        public final void onShutter() {
                // do nothing
        }
}
