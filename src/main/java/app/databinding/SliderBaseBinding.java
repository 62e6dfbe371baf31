/*
 * Holds a final reference to one ImageView of a layout. SliderBinding finds the view and passes
 * it, with the component, the root and the slot count, to the protected constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SliderBaseBinding extends ViewDataBinding {
    @NonNull
    public final ImageView sliderImage;
    protected SliderBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView sliderImage
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.sliderImage = sliderImage;
    }

}
