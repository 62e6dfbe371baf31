/*
 * Shows each AllsignsPojos as a row with its name and image, in list order, inflating
 * all_signs_row for each holder. The list is held as given and read on every bind and count.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.misaza.rideguide.R;

import java.util.List;

import pojos.AllsignsPojos;

public class SignsAdapter extends RecyclerView.Adapter<SignsAdapter.SignViewHolder> {

    Context context;
    /**
     * Must not be null, since getItemCount reads its size.
     */
    List<AllsignsPojos> signList;

    public SignsAdapter(Context context, List<AllsignsPojos> signList) {
        this.context = context;
        this.signList = signList;
    }

    @Override
    public SignViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.all_signs_row, parent, false);
        return new SignViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SignViewHolder holder, int position) {
        holder.signText.setText(signList.get(position).getSignName());
        // getSignImage is passed to setImageResource, so it must be a drawable resource id, not a
        // URL or bitmap.
        holder.signImage.setImageResource(signList.get(position).getSignImage());
    }

    @Override
    public int getItemCount() {
        return signList.size();
    }

    class SignViewHolder extends RecyclerView.ViewHolder {

        public TextView signText;
        public ImageView signImage;

        public SignViewHolder(View view) {
            super(view);
            signText = view.findViewById(R.id.tv_sign_name);
            signImage = view.findViewById(R.id.img_sign);
        }
    }
}
