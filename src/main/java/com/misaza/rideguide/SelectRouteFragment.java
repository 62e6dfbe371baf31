/*
 * Shows the route card inside NavigationActivity: it inflates the layout, binds its views and
 * prefills the source field with the activity's current address. The arguments then choose one of
 * two paths. When SEARCH_ADDRESS is 1, it registers a receiver that closes the route fragment when
 * a "GetDestLocationActivity_FILTER" broadcast arrives. Otherwise it copies the passed address
 * into the source or destination field according to user_type. Back, finish-trip and white-arrow
 * taps call back into the hosting activity, so the fragment must run inside NavigationActivity,
 * and onDestroy unregisters the receiver.
 */
package com.misaza.rideguide;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import app.ride.helper.ReceiverCompat;

import com.misaza.rideguide.milange.NavigationActivity;

import java.util.Objects;

public class SelectRouteFragment extends Fragment implements View.OnClickListener {

	/**
	 * Set in onViewCreated; the destination tap toast and onDestroy both read it.
	 */
	private Context appContext;
	/**
	 * These public view fields are null until bindViews runs in onCreateView.
	 */
	public CardView selectRouteLayout;
	public RelativeLayout routeShowLayout;
	public EditText yourLocationText;
	public TextView destinationText;
	public TextView distanceText;
	public ImageView whiteBackArrow;
	public View navigateButton;
	public View loadingView;
	public TextView statusText;
	private ImageView backArrowView, starImage;
	private TextView finishTripText;

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.selectroute_frgment, container, false);
		bindViews(view);
		return view;
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Runs once onCreateView has bound the fields that the arguments fill. Captured once and
		// reused for the receiver and for toasts.
		appContext = getContext();
		try {
			// getInt returns 0 when the key is absent, so a missing SEARCH_ADDRESS takes the else
			// branch; null arguments throw and land in the catch.
			int search_address = getArguments().getInt("SEARCH_ADDRESS");

			if (search_address == 1) {
				// The receiver is registered only once the activity already has a current address;
				// otherwise the user is told to wait and nothing is registered.
				if (((NavigationActivity) getActivity()).currentAddress != null) {
					ReceiverCompat.registerReceiverCompat(appContext, locationReceiver, new IntentFilter("GetDestLocationActivity_FILTER"));
				} else {
					Toast.makeText(appContext, "Please wait while we are getting your current location.", Toast.LENGTH_LONG).show();

				}
			} else {
				// The two checks are independent and case-insensitive: "user_source" fills the
				// source field and "USER_DEST" fills the destination. A missing user_type throws
				// into the catch.
				if (getArguments().getString("user_type").equalsIgnoreCase("USER_SOURCE")) {
					yourLocationText.setText(getArguments().getString("address"));
				}
				if (getArguments().getString("user_type").equalsIgnoreCase("USER_DEST")) {
					destinationText.setText(getArguments().getString("address"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Retries only the address copy, so if the SEARCH_ADDRESS branch throws, user_type can
			// still fill a field.
			try {
				if (getArguments().getString("user_type").equalsIgnoreCase("USER_SOURCE")) {
					yourLocationText.setText(getArguments().getString("address"));
				}
				if (getArguments().getString("user_type").equalsIgnoreCase("USER_DEST")) {
					destinationText.setText(getArguments().getString("address"));
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
	}

	private void bindViews(View rootView) {
		selectRouteLayout = rootView.findViewById(R.id.selectRouteLy);
		routeShowLayout = rootView.findViewById(R.id.routeShowLy);
		finishTripText = rootView.findViewById(R.id.finishTrip_tv);
		distanceText = rootView.findViewById(R.id.trackDistanceTxv);
		whiteBackArrow = rootView.findViewById(R.id.whiteBackArrow);
		yourLocationText = rootView.findViewById(R.id.frag_yourlocation_txv);
		backArrowView = rootView.findViewById(R.id.backArrow);
		starImage = rootView.findViewById(R.id.starImg);
		navigateButton = rootView.findViewById(R.id.navigateBtn);
		loadingView = rootView.findViewById(R.id.loadingView);
		statusText = rootView.findViewById(R.id.statusTxv);

		backArrowView.setOnClickListener(this);
		starImage.setOnClickListener(this);
		destinationText = rootView.findViewById(R.id.destinationTxv);

		destinationText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only warns while the current address is still null; once an address exists, this
				// tap does nothing here.
				if (((NavigationActivity) getActivity()).currentAddress == null) {
					Toast.makeText(appContext, getResources().getString(R.string.please_wait_while_we_are_getting_your_current_location), Toast.LENGTH_LONG).show();
				}
			}
		});

		whiteBackArrow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((NavigationActivity) getActivity()).finishTrip();
			}
		});

		// Prefill only; the arguments handled in onViewCreated run later and may overwrite it.
		yourLocationText.setText(((NavigationActivity) getActivity()).currentAddress);

		// Removing the key listener, focus and cursor turns the EditText into a read-only display.
		yourLocationText.setKeyListener(null);
		yourLocationText.setFocusable(false);
		yourLocationText.setCursorVisible(false);

		finishTripText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((NavigationActivity) getActivity()).finishTrip();
			}
		});
	}

	@Override
	public void onDestroy() {
		if (locationReceiver != null) {
			try {
				// Unregistering a receiver that was never registered throws
				// IllegalArgumentException. That happens when SEARCH_ADDRESS was not 1 or no
				// address existed yet, so it is caught here.
				appContext.unregisterReceiver(locationReceiver);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.backArrow) {
			((NavigationActivity) getActivity()).closeRouteFragment();
		}
	}

	BroadcastReceiver locationReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// requireNonNull throws on an intent with no action; only the filter's own action
			// closes the fragment.
			switch (Objects.requireNonNull(intent.getAction())) {
				case "GetDestLocationActivity_FILTER":
					((NavigationActivity) getActivity()).closeRouteFragment();
					break;
			}
		}
	};

}
