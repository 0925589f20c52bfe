package android.support.v7.widget;

import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the recyclerview library, which Maven Central does not serve: the Adapter and
 * ViewHolder types that the app's adapters extend. bindViewHolder records the holder's position
 * before onBindViewHolder runs, as a list does when it shows a row.
 */
public class RecyclerView {
    public static final int NO_POSITION = -1;

    public abstract static class Adapter<VH extends ViewHolder> {

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public final void bindViewHolder(VH holder, int position) {
            holder.position = position;
            onBindViewHolder(holder, position);
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = NO_POSITION;

        /**
         * Takes a null itemView; the library's ViewHolder throws IllegalArgumentException.
         */
        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return position;
        }
    }
}
