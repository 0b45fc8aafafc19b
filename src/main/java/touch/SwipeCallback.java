package touch;

import androidx.recyclerview.widget.RecyclerView;

public interface SwipeCallback {

    /**
     * Swipe callback.You can handle swiped result in it
     * @param viewHolder viewHolder
     * @param direction ItemTouchHelper.*
     */
    void onSwiped(RecyclerView.ViewHolder viewHolder, int direction);
}
