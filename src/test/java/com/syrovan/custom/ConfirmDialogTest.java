/*
 * Shows a ConfirmDialog on a bare activity and checks the message text, and that the positive
 * button hands its own view to the listener. It also checks that the negative button, with no
 * listener set, only closes the dialog. Showing it again with empty button labels hides the
 * negative button.
 */
package com.syrovan.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.syrovan.client.yun.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfirmDialogTest {

    @Test
    public void buttonsReachTheirListenersAndEmptyNoHidesCancel() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConfirmDialog dialog = new ConfirmDialog(activity);
        // A one-element array lets the lambda record the clicked view.
        final View[] clicked = new View[1];
        dialog.showMessage("Delete?", "Yes", "No");
        dialog.setPositiveListener(v -> clicked[0] = v);
        assertEquals("Delete?", ((TextView) dialog.findViewById(R.id.confirm_dialog_message)).getText().toString());

        Button yes = (Button) dialog.findViewById(R.id.confirm_dialog_positive);
        yes.performClick();
        assertSame(yes, clicked[0]);

        // No listener on the other button: it just closes the dialog.
        dialog.findViewById(R.id.confirm_dialog_negative).performClick();
        assertFalse(dialog.isShowing());

        // Empty labels for both buttons hide the negative one.
        dialog.showMessage("Done", "", "");
        assertEquals(View.GONE, dialog.findViewById(R.id.confirm_dialog_negative).getVisibility());
    }
}
