/*
 * Declares a check on whether one view holder may be dropped over another, and a notice when an
 * item is cleared.
 */
package touch;

import androidx.recyclerview.widget.RecyclerView;

public interface ItemTouchStateCallback {

    boolean canDropOver(RecyclerView.ViewHolder source,RecyclerView.ViewHolder target);

    void onItemClear(RecyclerView.ViewHolder viewHolder);
}
