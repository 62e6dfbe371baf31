/*
 * Checks under Robolectric that the past-journey screen lists the stored journeys. After the
 * delete confirmation it must empty the table and close. With no journeys it must show the no-data
 * group and hide the delete action. Each test starts from DatabaseTest.freshDatabase().
 */
package com.misaza.rideguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static room_helper.DatabaseTest.db;
import static room_helper.DatabaseTest.waitFor;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import room_helper.DatabaseTest;
import room_helper.RoomDatabase;
import storage.PastJourneyEntity;

@RunWith(RobolectricTestRunner.class)
public class PastJourneyScreenTest {

    @Test
    public void listsJourneysAndDeletesAllAfterConfirm() {
        RoomDatabase database = DatabaseTest.freshDatabase();
        // Two journeys are stored through the DAO. The second argument of the second one, "Worli",
        // is what its row must show as the destination.
        db(() -> {
            database.pastJourneyDao().insert(new PastJourneyEntity("Fort", "Colaba", "3.2 km", "15/12/2026", "12 min", "18.90", "72.81"));
            database.pastJourneyDao().insert(new PastJourneyEntity("Colaba", "Worli", "9.8 km", "16/12/2026", "31 min", "19.01", "72.81"));
            return null;
        });

        PastJourneyActivity activity = Robolectric.setupActivity(PastJourneyActivity.class);
        RecyclerView list = activity.findViewById(R.id.past_recye);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getItemCount());
        // Rows exist only after measure and layout. Child 1 being the Worli journey shows that the
        // rows appear in the order they were inserted here.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals("Worli", ((TextView) list.getChildAt(1).findViewById(R.id.tv_destination)).getText().toString());
        TextView delete = activity.findViewById(R.id.tv_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());

        delete.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog message is compared with the string resource rather than literal text, so a
        // wording change does not break the test.
        assertEquals(activity.getString(R.string.delete_journey_confirm_msg), org.robolectric.Shadows.shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The finish may follow background work, so the test waits for isFinishing before it
        // counts the remaining rows.
        waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertEquals(0, (int) db(() -> database.pastJourneyDao().getAll().size()));
    }

    @Test
    public void withoutJourneysShowsTheNoDataGroup() {
        DatabaseTest.freshDatabase();
        PastJourneyActivity activity = Robolectric.setupActivity(PastJourneyActivity.class);
        // The no-data group may appear only after the empty load completes, hence the wait. The
        // delete action must then be GONE.
        waitFor(() -> activity.findViewById(R.id.grpp_nodata).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.grpp_nodata).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_delete).getVisibility());
    }
}
