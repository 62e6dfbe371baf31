/*
 * Callback contract for a chosen place prediction and for selecting or removing an index.
 */
package com.misaza.rideguide;

import pojos.myPlaceapi.Prediction;

public interface PlaceSelectionListener {
	void onPlaceSelected(Prediction place);
	void onIndexSelected(int position);
	void onIndexRemoved(int position);

}
