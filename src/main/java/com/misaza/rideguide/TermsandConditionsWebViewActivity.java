/*
 * Shows the terms page in a WebView in the system language and, when the user accepts, registers
 * the device with the server before moving on. onCreate builds two dialogs; initViews then reads
 * the launch extras (saved user, link/WhatsApp flags, coordinates), wires the accept and back
 * controls, and picks the page. Accept posts the Android id through AllRestCall. A successful
 * reply with a non-zero status stores "new_old_user" as saved and starts SelectBIkescreen in a
 * cleared task, forwarding the saved user and, for link or WhatsApp launches, the coordinates.
 * Every resume passes the permission list and both dialogs to
 * RideUtils.requestBackgroundPermissions.
 */
package com.misaza.rideguide;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.Toast;

import client.RetrofitClient;

import app.ride.helper.PreferenceHelper;
import app.ride.helper.RideUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.lang.annotation.Annotation;

import networking.AllRestCall;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import pojos.ApiError;
import pojos.EditAccountPojo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;

public class TermsandConditionsWebViewActivity extends Activity {
	private WebView webView;
	/**
	 * Filled from the launch intent and forwarded to the next screen only when byLink or
	 * byWhatsApp is true.
	 */
	private double latitude;
	private double longitude;
	private boolean byWhatsApp, byLink;
	EditAccountPojo savedUser;
	private Button acceptButton;
	/**
	 * Passed on every onResume.
	 */
	String[] permissions = new String[]{
			Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
			Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.READ_PHONE_STATE,
			Manifest.permission.READ_CONTACTS, Manifest.permission.READ_CALL_LOG};
	AlertDialog alertDialog, progressDialog;
	AllRestCall restCall;
	FirebaseAnalytics analytics;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tandcactivty);
		analytics = FirebaseAnalytics.getInstance(this);
		webView = findViewById(R.id.webViewtermsofuse);
		// Created before the first onResume hands them to requestBackgroundPermissions.
		progressDialog = new AlertDialog.Builder(this).create();
		alertDialog = new AlertDialog.Builder(this).create();
		initViews();
	}

	private void initViews() {
		// Null when the launcher put no "saved_user"; whatever is read here is forwarded on
		// success.
		savedUser = getIntent().getParcelableExtra("saved_user");
		acceptButton = findViewById(R.id.tv_accept);

		if (getIntent() != null) {
			Intent intent = getIntent();
			byLink = intent.getBooleanExtra("isbyLink", false);
			byWhatsApp = intent.getBooleanExtra("isbyWhatsApp", false);
			// Missing coordinate extras default to 0.0.
			latitude = intent.getDoubleExtra("latitude", 0.0f);
			longitude = intent.getDoubleExtra("longitude", 0.0f);
		}

		acceptButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				registerUser("continue");
			}
		});
		findViewById(R.id.vw_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Uses the system locale, not the app's. Only en, es and tr have pages of their own.
		if (Resources.getSystem().getConfiguration().locale.getLanguage().equalsIgnoreCase("en")) {
			//English language
			loadTermsPage("https://mobileapps.vendor.example/terms/terms_en.html");
		} else if (Resources.getSystem().getConfiguration().locale.getLanguage().equalsIgnoreCase("es")) //Spanish
		{
			loadTermsPage("https://mobileapps.vendor.example/terms/terms_es.html");
		} else if (Resources.getSystem().getConfiguration().locale.getLanguage().equalsIgnoreCase("tr")) //Turkish
		{
			loadTermsPage("https://mobileapps.vendor.example/terms/terms_tr.html");
		} else {
			// Any other language gets the English page.
			loadTermsPage("https://mobileapps.vendor.example/terms/terms_en.html");
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void loadTermsPage(String url) {
		// Stays hidden until onPageFinished makes it visible, and the progress shown here is
		// dismissed in the same callback.
		webView.setVisibility(View.GONE);
		RideUtils.showProgress(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setBackgroundColor(Color.TRANSPARENT);
		// Overview mode with a wide viewport scales the page to fit the screen width.
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.setScrollbarFadingEnabled(false);
		webView.getSettings().setBuiltInZoomControls(true);

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {

			}

			@Override
			public void onPageFinished(WebView view, String url) {
				RideUtils.dismissProgress();
				webView.setVisibility(View.VISIBLE);
			}
		});
		webView.loadUrl(url);
	}

	/**
	 * Registers this device by its Android id. Only a response with a non-zero "status" marks the
	 * user as saved and moves on.
	 */
	public void registerUser(String type) {
		RideUtils.showProgress(this);
		restCall = RetrofitClient.getClient().create(AllRestCall.class);
		String andId = RideUtils.getAndroidId(this);
		JSONObject jsonObject = new JSONObject();
		try {
			// The same Android id is sent as both USERID and DEVICEID.
			jsonObject.put("USERID", andId);
			jsonObject.put("DEVICEID", andId);
			jsonObject.put("STATUS", "1");
			jsonObject.put("APPNAME", "T&C APP");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Converts the org.json object into Gson's JsonObject, the type AddUserOnHeroServer takes.
		JsonObject requestBody = (JsonObject) new JsonParser().parse(jsonObject.toString());
		Call<ResponseBody> call = restCall.AddUserOnHeroServer(requestBody);
		call.enqueue(new Callback<ResponseBody>() {
			@Override
			public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
				if (response.isSuccessful()) {
					RideUtils.dismissProgress();
					try {
						String responseText = response.body().string();
						JSONObject reply = new JSONObject(responseText);
						// optInt yields 0 for a missing or non-numeric status. A reply of
						// {"status":1} moves on; {"status":0} or {} leaves the user on this
						// screen.
						if (reply.optInt("status") != 0) {
							PreferenceHelper.saveString("new_old_user", "saved", TermsandConditionsWebViewActivity.this);
							Intent intent = new Intent(TermsandConditionsWebViewActivity.this, SelectBIkescreen.class);
							if (byLink || byWhatsApp) {
								intent.putExtra("latitude", latitude);
								intent.putExtra("longitude", longitude);
								intent.putExtra("isbyLink", byLink);
								intent.putExtra("isbyWhatsApp", byWhatsApp);
							}
							intent.putExtra("saved_user", savedUser);
							// NEW_TASK with CLEAR_TASK empties the back stack, so pressing back on
							// the next screen does not return here.
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
									| Intent.FLAG_ACTIVITY_CLEAR_TASK);
							startActivity(intent);
							finish();
						}
					} catch (Exception e) {
					}
				} else {
					// A non-2xx reply is logged to analytics with the Android id, and the error
					// body is parsed as ApiError.
					RideUtils.logTermsError(analytics, RideUtils.getAndroidId(TermsandConditionsWebViewActivity.this));
					RideUtils.dismissProgress();
					// Uses the shared Retrofit instance's converter, so the error body is parsed
					// the same way as normal replies.
					Converter<ResponseBody, ApiError> converter = RetrofitClient.getRetrofit().responseBodyConverter(ApiError.class, new Annotation[0]);
					try {
						ApiError error = converter.convert(response.errorBody());
						if (error != null && error.getMessage() != null && error.getMessage().equals("Username is already used.")) {
							Toast.makeText(TermsandConditionsWebViewActivity.this, "", Toast.LENGTH_SHORT).show();
						}
					} catch (IOException e) {
						System.out.println((e.getMessage()));
					}
				}
			}

			@Override
			public void onFailure(Call<ResponseBody> call, Throwable t) {
				// On a network failure the progress is dismissed and the user stays here, free to
				// tap accept again.
				RideUtils.logTermsError(analytics, RideUtils.getAndroidId(TermsandConditionsWebViewActivity.this));
				RideUtils.dismissProgress();
			}
		});
	}


	@Override
	public void onBackPressed() {
		// Back first steps through the WebView's page history and leaves the activity only when
		// there is none.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the permission check repeats each time the activity returns to
		// the foreground.
		RideUtils.requestBackgroundPermissions(this, permissions, progressDialog, alertDialog);
	}
}
