/*
 * Shows the terms page in a WebView with a back control. It picks and loads the page the same way
 * as TermsandConditionsWebViewActivity, but has no accept step, registration or permission
 * requests. The page comes from the system locale's language, and English is used for any language
 * without its own page. While loading, progress is shown and the WebView stays hidden until
 * onPageFinished.
 */
package com.misaza.rideguide;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import app.ride.helper.RideUtils;

public class TermsofuseActivity extends AppCompatActivity {
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_termsofuse);
		// Must come before initViews, because loadTermsPage uses webView right away.
		webView = findViewById(R.id.webViewtermsofuse);
		initViews();
	}

	private void initViews() {
		findViewById(R.id.vw_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Only en, es and tr have pages of their own.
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

	private void loadTermsPage(String url) {
		// Hidden until onPageFinished, which also dismisses the progress shown next.
		webView.setVisibility(View.GONE);
		RideUtils.showProgress(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setBackgroundColor(Color.TRANSPARENT);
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

	@Override
	public void onBackPressed() {
		// Back steps through the WebView's page history before closing the activity.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}
}
