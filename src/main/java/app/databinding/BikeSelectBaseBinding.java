/*
 * Holds typed, final references to 34 views of one layout, 27 ImageViews and 7 TextViews, so
 * callers can reach each view directly. BikeSelectBinding looks each view up and passes it to the
 * protected constructor in the parameter order given there. The constructor forwards the binding
 * component, the root and the count of observable slots to ViewDataBinding. The fields are
 * assigned once, in that constructor, and @NonNull marks each view as expected to be present.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class BikeSelectBaseBinding extends ViewDataBinding {
    /**
     * Fields and constructor parameters are sorted alphabetically by name, not by layout slot, so
     * the subclass has to reorder slots when it calls the constructor.
     */
    @NonNull
    public final ImageView hunk125rImage;
    @NonNull
    public final ImageView hunkExImage;
    @NonNull
    public final ImageView ignitor125Image;
    @NonNull
    public final ImageView ivCommuterMilange;
    @NonNull
    public final ImageView ivCommuterNew;
    @NonNull
    public final ImageView ivCommuterOld;
    @NonNull
    public final ImageView ivCommuterTexas;
    @NonNull
    public final ImageView ivDash;
    @NonNull
    public final ImageView ivGlamour;
    @NonNull
    public final ImageView ivHighend;
    @NonNull
    public final ImageView ivIgnitorEUR;
    @NonNull
    public final ImageView ivKarizmaZmr;
    @NonNull
    public final ImageView ivMaestro110;
    @NonNull
    public final ImageView ivMestro;
    @NonNull
    public final ImageView ivPleasure;
    @NonNull
    public final ImageView ivSplendorXpro;
    @NonNull
    public final ImageView ivXoom;
    @NonNull
    public final ImageView ivXpulse;
    @NonNull
    public final ImageView ivXtreme;
    @NonNull
    public final TextView maestroNew;
    @NonNull
    public final TextView nonPremiumBike;
    @NonNull
    public final TextView premiumBike;
    @NonNull
    public final TextView scooterDisk;
    @NonNull
    public final TextView scooterDrum;
    /**
     * This field is typed ImageView despite the tv prefix, as are tvPassionXpro, tvPassionXtech,
     * tvSplendorXtech and tvSuperSplendor. Only the seven TextView fields hold text views.
     */
    @NonNull
    public final ImageView tvDestini;
    @NonNull
    public final ImageView tvPassionXpro;
    @NonNull
    public final ImageView tvPassionXtech;
    @NonNull
    public final TextView tvScooterTexas;
    @NonNull
    public final TextView tvSelectBikeText;
    @NonNull
    public final ImageView tvSplendorXtech;
    @NonNull
    public final ImageView tvSuperSplendor;
    @NonNull
    public final ImageView xpulse200;
    @NonNull
    public final ImageView xtream125;
    @NonNull
    public final ImageView xtream160;
    /**
     * Assigns each parameter to the field of the same name. Because most parameters share the type
     * ImageView, swapping two arguments in the subclass would still compile and would fill the
     * wrong fields, so the call's argument order must match this list exactly.
     */
    protected BikeSelectBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView hunk125rImage
        , ImageView hunkExImage
        , ImageView ignitor125Image
        , ImageView ivCommuterMilange
        , ImageView ivCommuterNew
        , ImageView ivCommuterOld
        , ImageView ivCommuterTexas
        , ImageView ivDash
        , ImageView ivGlamour
        , ImageView ivHighend
        , ImageView ivIgnitorEUR
        , ImageView ivKarizmaZmr
        , ImageView ivMaestro110
        , ImageView ivMestro
        , ImageView ivPleasure
        , ImageView ivSplendorXpro
        , ImageView ivXoom
        , ImageView ivXpulse
        , ImageView ivXtreme
        , TextView maestroNew
        , TextView nonPremiumBike
        , TextView premiumBike
        , TextView scooterDisk
        , TextView scooterDrum
        , ImageView tvDestini
        , ImageView tvPassionXpro
        , ImageView tvPassionXtech
        , TextView tvScooterTexas
        , TextView tvSelectBikeText
        , ImageView tvSplendorXtech
        , ImageView tvSuperSplendor
        , ImageView xpulse200
        , ImageView xtream125
        , ImageView xtream160
    ) {
        // ViewDataBinding keeps the component, the root and the count of observable slots, which
        // is 0 when called from BikeSelectBinding.
        super(_bindingComponent, _root, _localFieldCount);
        this.hunk125rImage = hunk125rImage;
        this.hunkExImage = hunkExImage;
        this.ignitor125Image = ignitor125Image;
        this.ivCommuterMilange = ivCommuterMilange;
        this.ivCommuterNew = ivCommuterNew;
        this.ivCommuterOld = ivCommuterOld;
        this.ivCommuterTexas = ivCommuterTexas;
        this.ivDash = ivDash;
        this.ivGlamour = ivGlamour;
        this.ivHighend = ivHighend;
        this.ivIgnitorEUR = ivIgnitorEUR;
        this.ivKarizmaZmr = ivKarizmaZmr;
        this.ivMaestro110 = ivMaestro110;
        this.ivMestro = ivMestro;
        this.ivPleasure = ivPleasure;
        this.ivSplendorXpro = ivSplendorXpro;
        this.ivXoom = ivXoom;
        this.ivXpulse = ivXpulse;
        this.ivXtreme = ivXtreme;
        this.maestroNew = maestroNew;
        this.nonPremiumBike = nonPremiumBike;
        this.premiumBike = premiumBike;
        this.scooterDisk = scooterDisk;
        this.scooterDrum = scooterDrum;
        this.tvDestini = tvDestini;
        this.tvPassionXpro = tvPassionXpro;
        this.tvPassionXtech = tvPassionXtech;
        this.tvScooterTexas = tvScooterTexas;
        this.tvSelectBikeText = tvSelectBikeText;
        this.tvSplendorXtech = tvSplendorXtech;
        this.tvSuperSplendor = tvSuperSplendor;
        this.xpulse200 = xpulse200;
        this.xtream125 = xtream125;
        this.xtream160 = xtream160;
    }

}
