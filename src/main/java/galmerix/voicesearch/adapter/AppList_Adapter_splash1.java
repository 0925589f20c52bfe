/*
 * Shows app entries in a RecyclerView, built from three parallel string lists of links, icon URLs
 * and names that share one index per row. Each row shows its name and an icon loaded by Glide.
 * Tapping a row opens its link with an ACTION_VIEW intent. If no activity can handle that link, a
 * long toast is shown instead.
 */
package galmerix.voicesearch.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import galmerix.voicesearch.R;

public class AppList_Adapter_splash1 extends RecyclerView.Adapter<AppList_Adapter_splash1.MyViewHolder> {

    private Context context;
    int width;
    ArrayList<String> dLink = new ArrayList<>();
    ArrayList<String> dName = new ArrayList<>();
    ArrayList<String> dIcon = new ArrayList<>();
    private static LayoutInflater inflater = null;
    SparseBooleanArray mSparseBooleanArray;


    /**
     * The lists are stored as given, not copied. The name and icon lists must be at least as long
     * as dLink, because dLink sets the row count.
     */
    public AppList_Adapter_splash1(Context context, ArrayList<String> dLink, ArrayList<String> dIcon, ArrayList<String> dName) {
        this.context = context;
        this.dLink = dLink;
        this.dName = dName;
        this.dIcon = dIcon;
        mSparseBooleanArray = new SparseBooleanArray(this.dLink.size());
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passing the parent with attachToRoot false gives the row the parent's layout params,
        // while leaving RecyclerView to attach the view itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_appstore_splash, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        holder.txtname.setText(dName.get(position));
        // A text view must be selected for marquee ellipsizing to scroll, if the row layout turns
        // it on.
        holder.txtname.setSelected(true);

        // The launcher icon shows while the URL loads, and the image then cross-fades in.
        Glide.with(context)
                .load(dIcon.get(position))
                .placeholder(R.mipmap.ic_launcher)
                .crossFade()
                .into(holder.imgIcon);

        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Uses the position captured when the row was bound. If rows are inserted or
                // removed without rebinding, a tap can open another row's link.
                Uri uri = Uri.parse(dLink.get(position));
                Intent gotoPlay = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    context.startActivity(gotoPlay);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, "You don't have Google Play installed",
                            Toast.LENGTH_LONG).show();
                }
            }
        });

        System.gc();
    }

    @Override
    public int getItemCount() {

        // The row count is read from the link list alone.
        return dLink.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txtname;
        public ImageView imgIcon;
        public int position = getAdapterPosition();

        public MyViewHolder(View view) {
            super(view);

            imgIcon = (ImageView) view.findViewById(R.id.imglogo);
            txtname = (TextView) view.findViewById(R.id.txtname);
        }
    }
}
