// Stand-in for play-services-location's SettingsApi (the member the app calls): answers from the
// platform LocationManager's providers instead of the Google Play services app.
package com.google.android.gms.location;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

public interface SettingsApi {

    PendingResult<LocationSettingsResult> checkLocationSettings(GoogleApiClient client, LocationSettingsRequest request);
}
