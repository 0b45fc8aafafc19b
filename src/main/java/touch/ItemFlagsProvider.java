package touch;

import androidx.recyclerview.widget.RecyclerView;

public interface ItemFlagsProvider {

    /**
     * Return swipe direction flags
     * @param recyclerView recyclerView
     * @param viewHolder holder
     * @return return swipe direction
     */
    int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);

    int getDragDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);
}
