/*
 * Smoke-tests four static screens: back arrows finish the safety and about screens, the sign list
 * holds twenty rows in a fixed order, and the notification screen inflates its layout.
 */
package com.misaza.rideguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

    @Test
    public void safetyGuidelinesShowAndBackCloses() {
        SafetyGuidlinesActivity activity = Robolectric.setupActivity(SafetyGuidlinesActivity.class);
        // The back view must call finish, which isFinishing reports at once.
        activity.findViewById(R.id.vw_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void allSignsListsTheTwentySignsInTheirOrder() {
        AllSignsActivity activity = Robolectric.setupActivity(AllSignsActivity.class);
        RecyclerView list = activity.findViewById(R.id.recy_all_sign);
        assertEquals(20, list.getAdapter().getItemCount());
        // The list is measured and laid out at a fixed 1080×1920 so row views exist; getChildAt
        // reads only bound, visible rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View first = list.getChildAt(0);
        assertEquals(activity.getString(R.string.destination_reached), ((TextView) first.findViewById(R.id.tv_sign_name)).getText().toString());
        // The shadow records which drawable resource made the image, so the first row must show
        // destinationdeached.
        assertEquals(R.drawable.destinationdeached, org.robolectric.Shadows.shadowOf(((ImageView) first.findViewById(R.id.img_sign)).getDrawable()).getCreatedFromResId());
        // Scrolling alone does not bind rows; the second layout pass creates the rows at the end,
        // and the last child is then position 19.
        list.scrollToPosition(19);
        list.layout(0, 0, 1080, 1920);
        View last = list.getChildAt(list.getChildCount() - 1);
        assertEquals(activity.getString(R.string.wrong_way), ((TextView) last.findViewById(R.id.tv_sign_name)).getText().toString());
    }

    @Test
    public void aboutUsShowsAndBackCloses() {
        AboutUsActivity activity = Robolectric.setupActivity(AboutUsActivity.class);
        activity.findViewById(R.id.vw_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void notificationReceiverScreenShowsItsLayout() {
        NotificationReceiverActivity activity = Robolectric.setupActivity(NotificationReceiverActivity.class);
        android.view.ViewGroup content = activity.findViewById(android.R.id.content);
        // The content frame holds exactly one child when the activity has set its layout.
        assertEquals(1, content.getChildCount());
    }
}
