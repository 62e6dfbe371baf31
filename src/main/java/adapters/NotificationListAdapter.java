/*
 * Binds a list of NotificationEntity objects to rows showing each one's message and date, in list
 * order. The adapter keeps the caller's list itself, so changes to it show only after the caller
 * notifies the adapter.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.misaza.rideguide.R;

import java.util.List;

import storage.NotificationEntity;

public class NotificationListAdapter extends RecyclerView.Adapter<NotificationListAdapter.NotificationViewHolder> {

    Context context;
    /**
     * Must not be null: getItemCount reads its size on the first layout pass.
     */
    List<NotificationEntity> notificationList;

    public NotificationListAdapter(Context context, List<NotificationEntity> notificationList) {
        this.context = context;
        this.notificationList = notificationList;
    }

    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.notifciation_row, parent, false);
        return new NotificationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NotificationViewHolder holder, int position) {
        // Position indexes the list directly, so row order is exactly the list's order.
        holder.messageText.setText(notificationList.get(position).getMsg());
        holder.dateText.setText(notificationList.get(position).getDate());
    }

    @Override
    public int getItemCount() {
        return notificationList.size();
    }

    /**
     * Looks up both text views once per inflated row, and onBindViewHolder reuses them when the
     * row is recycled.
     */
    class NotificationViewHolder extends RecyclerView.ViewHolder {

        public TextView messageText;
        public TextView dateText;

        public NotificationViewHolder(View view) {
            super(view);
            messageText = view.findViewById(R.id.tv_message);
            dateText = view.findViewById(R.id.tv_date);
        }
    }
}
