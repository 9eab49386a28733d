/*
 * Lists edit options as icon-and-label rows built from two parallel lists. imageIds holds drawable
 * resource ids, and labels holds the text at the same index. Each bound row gets an
 * OptionClickListener carrying its position, and that listener casts the context to
 * EditGifActivity, so the context must be one.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.gif.util.GifHelper;

import com.syrorex.gifmaker.R;

import java.util.ArrayList;

public class OptionsAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * The item count comes from this list, so labels must be at least as long, or binding throws
     * IndexOutOfBoundsException.
     */
    public ArrayList<Integer> imageIds;
    public ArrayList<String> labels;
    public class OptionViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;
        public TextView nameView;
        public LinearLayout mainLayout;

        public OptionViewHolder(View v) {
            super(v);
            imageView = v.findViewById(R.id.img_view);
            nameView = v.findViewById(R.id.txt_name);
            mainLayout = v.findViewById(R.id.linear_main);
        }
    }

    // Constructor
    public OptionsAdapter(Context context, ArrayList<Integer> imageIds, ArrayList<String> labels) {
        this.context = context;
        this.imageIds = imageIds;
        this.labels = labels;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = GifHelper.inflateLayout(parent, R.layout.option_images_list_row, parent, false);
        return new OptionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ((OptionViewHolder) holder).imageView.setImageResource(imageIds.get(position));
        ((OptionViewHolder) holder).nameView.setText(labels.get(position));
        ((OptionViewHolder) holder).mainLayout.setOnClickListener(new OptionClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return imageIds.size();
    }

}
