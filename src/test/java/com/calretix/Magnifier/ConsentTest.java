/*
 * Shows each consent screen directly, presses one button and checks three results: the stored
 * agreePermissions value, the next activity started, and which screens are finishing.
 */
package com.calretix.Magnifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import org.junit.Test;

public class ConsentTest extends AppTestBase {

    @Test
    public void okAgreesAndGoesOnToStartActivity() {
        Alert0 alert = show(Alert0.class);
        alert.findViewById(R.id.ButtonOK).performClick();

        // OK writes Y through MyDBHelper, and stored reads it back with a fresh helper.
        assertEquals("Y", stored("agreePermissions"));
        assertEquals(StartActivity.class.getName(), nextStarted());
        assertTrue(alert.isFinishing());
    }

    @Test
    public void rejectStoresNothing() {
        Alert0 alert = show(Alert0.class);
        alert.findViewById(R.id.ButtonReject).performClick();

        // Reject leaves the key absent; N is written only by Alert2's No.
        assertNull(stored("agreePermissions"));
        assertNull(nextStarted());
        assertTrue(alert.isFinishing());
    }

    @Test
    public void fromAMenuInfoIconItOnlyConfirms() {
        // ParamID C is what the menus' info icon sends; it hides Reject and relabels OK.
        Alert0 alert = show(Alert0.class, new Intent(app, Alert0.class).putExtra("ParamID", "C"));
        Button ok = alert.findViewById(R.id.ButtonOK);

        assertEquals(View.GONE, alert.findViewById(R.id.ButtonReject).getVisibility());
        assertEquals(app.getString(R.string.alert009), ok.getText().toString());
        ok.performClick();
        assertEquals("Y", stored("agreePermissions"));
        assertNull(nextStarted());
        assertTrue(alert.isFinishing());
    }

    @Test
    public void nextOpensTheSecondStep() {
        show(Alert0.class);
        Alert1 alert1 = show(Alert1.class);
        alert1.findViewById(R.id.ButtonNext).performClick();

        assertEquals(Alert2.class.getName(), nextStarted());
        assertTrue(alert1.isFinishing());
    }

    @Test
    public void yesAgreesAndClosesBothSteps() {
        // Alert0 stays open under Alert2 so the test can check that Yes finishes it as well.
        Alert0 alert0 = show(Alert0.class);
        Alert2 alert2 = show(Alert2.class);
        alert2.findViewById(R.id.ButtonYes).performClick();

        assertEquals("Y", stored("agreePermissions"));
        assertEquals(StartActivity.class.getName(), nextStarted());
        assertTrue(alert0.isFinishing());
        assertTrue(alert2.isFinishing());
    }

    @Test
    public void noReplacesTheAgreementAndClosesBothSteps() {
        // Storing Y first shows that No overwrites an earlier agreement instead of only filling an
        // empty key.
        store("agreePermissions", "Y");
        Alert0 alert0 = show(Alert0.class);
        Alert2 alert2 = show(Alert2.class);
        alert2.findViewById(R.id.ButtonNo).performClick();

        assertEquals("N", stored("agreePermissions"));
        // Unlike Yes, No starts nothing, not even StartActivity.
        assertNull(nextStarted());
        assertTrue(alert0.isFinishing());
        assertTrue(alert2.isFinishing());
    }
}
