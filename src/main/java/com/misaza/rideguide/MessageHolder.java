/*
 * Holds one observable string message as LiveData for observers.
 */
package com.misaza.rideguide;

import androidx.lifecycle.MutableLiveData;

public class MessageHolder {
	public MutableLiveData<String> message = new MutableLiveData<>();
}
