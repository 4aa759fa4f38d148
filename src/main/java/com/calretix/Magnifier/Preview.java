package com.calretix.Magnifier;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * MainActivity's camera preview: the back camera shows on this surface while the surface lives.
 * Menu1 drives the camera through mCamera and parameters. PreviewMagnifier and PreviewMirror do
 * the same with their own camera and statics.
 */
public class Preview extends SurfaceView implements SurfaceHolder.Callback {

    static Camera mCamera;
    static Camera.Parameters parameters;

    /** The camera this view opened, released when its surface goes. */
    private Camera camera;

    public Preview(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mCamera = open(Camera.CameraInfo.CAMERA_FACING_BACK, holder);
        parameters = mCamera.getParameters();
        MainActivity.maxZoom = maxZoom(parameters);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        camera.stopPreview();
        camera.release();
    }

    /** Opens the first camera facing that way and starts its preview on the surface. */
    protected Camera open(int facing, SurfaceHolder holder) {
        int id = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                id = i;
                break;
            }
        }
        camera = Camera.open(id);
        try {
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            throw new IllegalStateException("the camera cannot show on this surface", e);
        }
        camera.startPreview();
        return camera;
    }

    /** The camera's highest zoom index, 0 where it cannot zoom. */
    static int maxZoom(Camera.Parameters parameters) {
        return parameters.isZoomSupported() ? parameters.getMaxZoom() : 0;
    }
}
