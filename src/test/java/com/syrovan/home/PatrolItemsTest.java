/*
 * Drives the patrol-item editor of NewPatrolActivity against the loopback server. Each test starts
 * the server with three stored items, opens the activity and switches the grid into edit mode
 * before anything else. Items are added through the add dialog's text field and removed by picking
 * grid cells and confirming. Results are read both from the grid adapter and from the static item
 * list that PatrolFragment keeps, and the tests also change that list directly.
 */
package com.syrovan.home;

import static com.syrovan.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.syrovan.client.NewPatrolActivity;
import com.syrovan.client.yun.R;
import com.syrovan.webservice.ConfigInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PatrolItemsTest {
    NewPatrolActivity activity;
    GridView grid;

    @Before
    public void start() throws Exception {
        PatrolServer.start();
        activity = Robolectric.buildActivity(NewPatrolActivity.class).setup().get();
        grid = (GridView) activity.findViewById(R.id.gv_patrol);
        // Edit mode must be on first, because the add, select-all and delete controls live in the
        // panel this click reveals.
        activity.findViewById(R.id.tv_edit).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_edit_patrol).getVisibility());
    }

    @After
    public void stop() {
        PatrolServer.stop();
    }

    /**
     * Runs one add attempt: fills the newest dialog's field and presses OK. It then drains the
     * main looper so the toast or list change posted by the click has happened before the caller
     * checks it.
     */
    private void add(String name) {
        activity.findViewById(R.id.tv_add).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void addRefusesBadNamesAndDuplicatesAndStopsAtTen() throws Exception {
        // A one-letter name, a name with a punctuation mark, and a name already in the list each
        // give a toast and leave the three items unchanged.
        add("a");
        assertEquals("请输入2-8个字符或汉字，不能包含特殊字符", ShadowToast.getTextOfLatestToast());
        add("卫生！");
        assertEquals("请输入2-8个字符或汉字，不能包含特殊字符", ShadowToast.getTextOfLatestToast());
        add("陈列");
        assertEquals("巡查项命名不能相同", ShadowToast.getTextOfLatestToast());
        assertEquals(3, grid.getAdapter().getCount());

        add("灯光");
        waitUntil(() -> grid.getAdapter().getCount() == 4);
        assertEquals("灯光", ((ConfigInfo) PatrolFragment.getPatrolItems().get(3)).value);

        // Pads the shared list straight to ten with blank entries instead of adding through the
        // server. It then resets the dialog shadow so a leftover dialog cannot pass for a new one.
        while (PatrolFragment.getPatrolItems().size() < 10) {
            PatrolFragment.getPatrolItems().add(new ConfigInfo());
        }
        ShadowAlertDialog.reset();
        activity.findViewById(R.id.tv_add).performClick();
        assertEquals("巡查项最多只能有10项", ShadowToast.getTextOfLatestToast());
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void selectedItemsAreDeletedAfterConfirm() throws Exception {
        TextView selectAll = (TextView) activity.findViewById(R.id.tv_selectall);
        selectAll.performClick();
        assertTrue(((ConfigInfo) PatrolFragment.getPatrolItems().get(1)).enabled);
        assertEquals("取消", selectAll.getText().toString());
        selectAll.performClick();
        assertFalse(((ConfigInfo) PatrolFragment.getPatrolItems().get(1)).enabled);
        // Picks cells 0 and 2 of three, so after deletion only the middle item, formerly index 1,
        // should remain.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        activity.findViewById(R.id.tv_del).performClick();
        // nothing is sent until the user confirms
        assertEquals(3, PatrolFragment.getPatrolItems().size());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals("陈列", ((ConfigInfo) PatrolFragment.getPatrolItems().get(0)).value);
    }
}
