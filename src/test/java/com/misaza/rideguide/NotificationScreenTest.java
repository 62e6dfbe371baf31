/*
 * Checks under Robolectric that the notification screen lists only rows stored with read status
 * "not", and that opening the screen uses them up. A fresh database gets one "not" row and one
 * "read" row. The first opening must show just the unread message with the no-data group hidden. A
 * second opening must find nothing and show the no-data group.
 */
package com.misaza.rideguide;

import static org.junit.Assert.assertEquals;
import static room_helper.DatabaseTest.db;
import static room_helper.DatabaseTest.waitFor;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import room_helper.DatabaseTest;
import room_helper.RoomDatabase;

@RunWith(RobolectricTestRunner.class)
public class NotificationScreenTest {

    @Test
    public void listsUnreadNotificationsOnceThenTheTableIsCleared() {
        RoomDatabase database = DatabaseTest.freshDatabase();
        DatabaseTest.insertNotification(database, "Service due in 200 km", "15/12/2026", "not");
        DatabaseTest.insertNotification(database, "Already read", "14/12/2026", "read");

        NotificationActivity activity = Robolectric.setupActivity(NotificationActivity.class);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The test polls for the adapter instead of reading it right after setup, so it does not
        // assume the list is filled at once.
        waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getItemCount());
        // A RecyclerView has no children until it is measured and laid out, so a fixed 1080 by
        // 1920 pass comes before getChildAt(0).
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals("Service due in 200 km", ((TextView) list.getChildAt(0).findViewById(R.id.tv_message)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.grp_nodata).getVisibility());
        // Even the row inserted as "read" must be gone after one opening.
        assertEquals(0, (int) db(() -> database.notificationDao().getByReadStatus("read").size()));

        NotificationActivity again = Robolectric.setupActivity(NotificationActivity.class);
        waitFor(() -> again.findViewById(R.id.grp_nodata).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, again.findViewById(R.id.grp_nodata).getVisibility());
    }
}
