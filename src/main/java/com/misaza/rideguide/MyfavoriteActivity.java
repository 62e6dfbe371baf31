/*
 * Shows the saved places from the Room table in a RecyclerView and offers a button to add one. The
 * origin extra is read in setupViews and passed on to AddToFavoriteActivity, after which this
 * screen finishes. Places are loaded on a worker thread and bound on the main thread; the
 * empty-state group is shown only when there are none.
 */
package com.misaza.rideguide;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.FavoritesAdapter;
import app.databinding.FavoriteBinding;
import storage.SavedPlaceEntity;

import java.util.List;

import room_helper.RoomDatabase;

public class MyfavoriteActivity extends AppCompatActivity {

    public RecyclerView favouriteList;
    FavoriteBinding binding;
    /**
     * Taken from the launching intent and handed unchanged to AddToFavoriteActivity.
     */
    String origin;

    private void setupViews() {
        if (getIntent()!=null){
            origin=getIntent().getStringExtra("origin");
        }
        binding.backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        favouriteList = binding.recyclerView;
        binding.addToFavoriteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(MyfavoriteActivity.this,AddToFavoriteActivity.class);
                intent.putExtra("origin",origin);
                startActivity(intent);
                // Finishing here removes this list from the back stack, so leaving the add screen
                // does not return to this list.
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding= DataBindingUtil.setContentView(this, R.layout.activity_myfavirate);
        setupViews();
        loadFavourites();

    }

    /**
     * Binds a fresh adapter every time, even for an empty result. For an empty result the adapter
     * has no rows and only the group view is visible.
     */
    public void loadFavourites() {
        new Thread(new Runnable() {
            @Override
            public void run() {

                List<SavedPlaceEntity> places = RoomDatabase.getInstance(MyfavoriteActivity.this).savePlaceDao().getAll();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(places.size()>0){
                            binding.group.setVisibility(View.GONE);
                        }else {
                            binding.group.setVisibility(View.VISIBLE);
                        }
                        RecyclerView.Adapter adapter = new FavoritesAdapter(MyfavoriteActivity.this, places);
                        favouriteList.setHasFixedSize(true);

                        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(MyfavoriteActivity.this);

                        favouriteList.setLayoutManager(layoutManager);
                        favouriteList.setAdapter(adapter);
                    }
                });

            }
        }).start();
    }
}
