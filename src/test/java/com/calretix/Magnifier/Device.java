package com.calretix.Magnifier;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

/** The device's part under Robolectric: its cameras, and the surfaces of the windows it shows. */
final class Device {

    private Device() {
    }

    /** Declares camera id facing that way, with zoom up to maxZoom (none at 0). */
    static void addCamera(int id, int facing, int maxZoom) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        ShadowCamera.addCameraInfo(id, info);
        Camera camera = Camera.open(id);
        Camera.Parameters parameters = camera.getParameters();
        parameters.set("zoom-supported", String.valueOf(maxZoom > 0));
        parameters.set("max-zoom", String.valueOf(maxZoom));
        camera.release();
    }

    /** Creates, or destroys, the surface of each SurfaceView under view, as a shown or hidden window does. */
    static void surfaces(View view, boolean created) {
        if (view instanceof SurfaceView) {
            ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) view).getFakeSurfaceHolder();
            for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
                if (created) {
                    callback.surfaceCreated(holder);
                } else {
                    callback.surfaceDestroyed(holder);
                }
            }
            if (created) {
                holder.emitSurfaceChanged(PixelFormat.RGBX_8888, 1080, 1920);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                surfaces(group.getChildAt(i), created);
            }
        }
    }
}
