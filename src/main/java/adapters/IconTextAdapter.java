/*
 * Spinner adapter that pairs icon resources with labels by index, using one layout for the closed
 * spinner and another for its drop-down rows.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.misaza.rideguide.R;

public class IconTextAdapter extends BaseAdapter {
    Context context;
    int icons[];
    String[] labels;
    LayoutInflater inflater;
public IconTextAdapter(Context applicationContext, int[] icons, String[] labels) {
        this.context = applicationContext;
        this.icons = icons;
        this.labels = labels;
        inflater = (LayoutInflater.from(applicationContext));
    }
    @Override
    public int getCount() {
        // The count comes from icons, so labels must have at least as many entries or binding
        // throws.
        return icons.length;
    }
    /**
     * Items carry no object and no distinct id; callers work by position.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }
    @Override
    public long getItemId(int position) {
        return 0;
    }
    @Override
    public View getView(int i, View view, ViewGroup viewGroup)
    {
        // A fresh view is inflated on every call, and the view passed in for reuse is ignored.
        view = inflater.inflate(R.layout.custom_spinner_items, null);
        ImageView icon = view.findViewById(R.id.imageView);
        TextView names = view.findViewById(R.id.textView);
        icon.setImageResource(icons[i]);
        names.setText(labels[i]);
        return view;
    }
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

         // Drop-down rows use a separate layout and are likewise inflated anew on each call.
         View v =  View.inflate(context, R.layout.bike_spinner_layout,null);
        TextView tvname= v.findViewById(R.id.tvbikedrop);
        ImageView image = v.findViewById(R.id.imageViewbike);

        tvname.setText(labels[position]);
        image.setImageResource(icons[position]);


        return v;
    }
}
