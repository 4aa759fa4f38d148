/*
 * Opens the front camera when MirrorActivity's surface appears and publishes it, its parameters
 * and its zoom limit in statics that hide Preview's.
 */
package com.calretix.Magnifier;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;

/** MirrorActivity's preview of the front-facing camera, driven by MirrorMenu. */
public class PreviewMirror extends Preview {

    static Camera mCamera;
    static Camera.Parameters parameters;

    public PreviewMirror(Context context) {
        super(context);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Without a front camera, open falls back to camera 0.
        mCamera = open(Camera.CameraInfo.CAMERA_FACING_FRONT, holder);
        parameters = mCamera.getParameters();
        MirrorActivity.maxZoom = maxZoom(parameters);
    }
}
