package com.calretix.Magnifier;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;

import java.util.Timer;
import java.util.TimerTask;

public class MagnifierActivity extends Activity {

    Button btn1, btnMenu;
    ListView list;
    static Cursor cursor;
    static MyDBHelper mDBHelper;

    /**
     * MagnifierMenu reads PreviewMagnifier.parameters and mCamera in its onCreate, so these must
     * be non-null by the time the menu starts.
     */
    static PreviewMagnifier mPreviewMagnifier;

    static MagnifierActivity mThis;
    /**
     * Upper bound for MagnifierMenu's zoom steps. At 0, the first zoom-in press makes 10 > 0 and
     * only disables the button.
     */
    static int maxZoom = 0;
    Timer timer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // requestWindowFeature must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        mThis = this;

        // Create our Preview view and set it as the content of our activity.
        mPreviewMagnifier = new PreviewMagnifier(this);
        setContentView(mPreviewMagnifier);

        // Open the menu overlay after a short delay
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                Intent intent = new Intent(mThis, MagnifierMenu.class);
                startActivityForResult(intent, 0);
            }
        };
        timer = new Timer();
        // The menu overlay opens one second after creation.
        timer.schedule(task, 1000);
    }

    @Override
    public void onDestroy() {
        // Menu and preview finish each other, so they always close as a pair.
        if(MagnifierMenu.mThis != null) MagnifierMenu.mThis.finish();
        super.onDestroy();
    }

    @Override
    public void onStop ()
    {
        if(MagnifierMenu.mThis != null) MagnifierMenu.mThis.finish();
        // Leaving the screen ends both activities and the pending menu, so a return rebuilds the preview from onCreate.
        timer.cancel();
        finish();
        super.onStop ();
    }
}
