/*
 * Shows unread notifications from the Room table once and then clears the table. A worker thread
 * fetches rows whose read status is "not", deletes every notification row, and hands the fetched
 * list to the main thread, which shows either the list or the no-data group.
 */
package com.misaza.rideguide;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.NotificationListAdapter;
import storage.NotificationEntity;

import java.util.ArrayList;
import java.util.List;

import room_helper.RoomDatabase;

public class NotificationActivity extends AppCompatActivity {
    RecyclerView notificationList;
    List<NotificationEntity> notifications;

    private void initViews() {
        findViewById(R.id.vw_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        notificationList = findViewById(R.id.recyclerView);
    }

    private void loadNotifications() {
        List<NotificationEntity> notesList = new ArrayList<>();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The read must come before deleteAll, otherwise the list would always be empty.
                notifications = RoomDatabase.getInstance(NotificationActivity.this).notificationDao().getByReadStatus("not");

                // This deletes every row, not just the fetched ones, so a second visit finds
                // nothing and shows the no-data group.
                RoomDatabase.getInstance(NotificationActivity.this).notificationDao().deleteAll();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (notifications.size() > 0) {
                            findViewById(R.id.grp_nodata).setVisibility(View.GONE);
                            RecyclerView.Adapter adapter = new NotificationListAdapter(NotificationActivity.this, notifications);
                            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(NotificationActivity.this);

                            notificationList.setLayoutManager(layoutManager);
                            notificationList.setAdapter(adapter);
                        } else {
                            findViewById(R.id.grp_nodata).setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        initViews();
        loadNotifications();
    }
}
