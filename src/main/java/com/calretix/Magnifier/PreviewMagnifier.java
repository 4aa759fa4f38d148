/*
 * Opens the back camera when MagnifierActivity's surface appears, then publishes the camera, its
 * parameters and its zoom limit; the inherited surfaceDestroyed releases the camera.
 */
package com.calretix.Magnifier;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;

/** MagnifierActivity's preview of the back camera, driven by MagnifierMenu. */
public class PreviewMagnifier extends Preview {

    /**
     * These hide Preview's statics, so this camera is kept apart from Preview.mCamera.
     */
    static Camera mCamera;
    static Camera.Parameters parameters;

    public PreviewMagnifier(Context context) {
        super(context);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mCamera = open(Camera.CameraInfo.CAMERA_FACING_BACK, holder);
        parameters = mCamera.getParameters();
        MagnifierActivity.maxZoom = maxZoom(parameters);
    }
}
