/*
 * Shows a dialog listing map attribution titles when the attribution view is clicked. onClick
 * first has the nested collector build a fresh attribution set into the attributions field, then
 * turns that set into title strings for an AlertDialog list. The dialog is kept in a field so
 * dismissDialog can close it later. A dismissal is attempted only if the dialog was ever shown and
 * is still visible.
 */
package com.galvivio.sdk.maps;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;

import com.galvivio.sdk.maps.attribution.Attribution;
import com.galvivio.sdk.maps.attribution.AttributionBuilder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class AttributionDialogHelper implements View.OnClickListener, DialogInterface.OnClickListener {

  private final Context context;
  private final MapController map;
  private Set<Attribution> attributions;
  private AlertDialog dialog;

  public AttributionDialogHelper(Context context,
                                 MapController mapController) {
    this.context = context;
    this.map = mapController;
  }


  /**
   * Copies the titles in the set's iteration order. onClick must fill attributions first, or the
   * loop fails on a null set.
   */
  private String[] getAttributionTitles() {
    List<String> titles = new ArrayList<>();
    for (Attribution attribution : attributions) {
      titles.add(attribution.getTitle());
    }
    return titles.toArray(new String[titles.size()]);
  }

  public void dismissDialog() {
    if (dialog != null && dialog.isShowing()) {
      dialog.dismiss();
    }
  }

  /**
   * This helper is passed as the list's click listener. The shown dialog is stored so that
   * dismissDialog can reach it.
   */
  protected void showAttributionDialog(String[] titles) {
    // Set adapter and callback for displaying attribution list
    AlertDialog.Builder builder = new AlertDialog.Builder(context)
            .setCustomTitle(LayoutInflater.from(context).inflate(R.layout.mapbox_attribution_title, null, false))
            .setAdapter(new ArrayAdapter<>(context, R.layout.mapbox_attribution_item_layout, titles), this);

    // Show attributions dialog
    dialog = builder.show();
  }


  @Override
  public void onClick(DialogInterface dialog, int which) {
  }

  @Override
  public void onClick(View v) {
    // The collector gets the clicked view's context rather than the helper's own context.
    attributions = new AttributionCollector(map, v.getContext()).collectAttributions();

    // The dialog is skipped only when the helper's context is an Activity that is finishing. Any
    // non-Activity context always shows it.
    if (!(context instanceof Activity) || !((Activity)context).isFinishing()) {
      showAttributionDialog(getAttributionTitles());
    }
  }

  /* Logic for collecting Attributions to display in the dialog */
  private static class AttributionCollector {

    private final MapController map;
    /**
     * A weak reference means the collector does not keep the context alive.
     */
    private final WeakReference<Context> contextRef;

    AttributionCollector(MapController map, Context context) {
      this.map = map;
      this.contextRef = new WeakReference<>(context);
    }

    private Set<Attribution> collectAttributions() {
      Context context = contextRef.get();
      // If the context has already been collected, the result is an empty set, so the dialog would
      // list no rows.
      if (context == null) {
        return Collections.emptySet();
      }
      List<String> titles = new ArrayList<>();
      // This fixed string is the only attribution title passed to the builder.
      titles.add("@OpenStreetMap");

      return new AttributionBuilder.Builder(context)
              .setCompact(true)
              .setTelemetry(true)
              .setAttributions(titles.toArray(new String[titles.size()]))
              .build()
              .getAttributions();
    }
  }
}
