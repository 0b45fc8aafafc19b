package statuslayout;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Wraps a content view in a frame that takes the content's place in its parent, so that status
 * views (loading, error with retry) can be laid over it.
 */
public class StatusLayoutManager {

    public static StatusLayoutBuilder newBuilder() {
        return new StatusLayoutBuilder();
    }

    public static class StatusLayoutBuilder {
        private View contentView;
        private Runnable onRetryListener;

        public StatusLayoutBuilder bindView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public StatusLayoutBuilder setOnRetryListener(Runnable onRetryListener) {
            this.onRetryListener = onRetryListener;
            return this;
        }

        /**
         * The frame that holds the content; it takes over the content's layout params.
         */
        public View build() {
            FrameLayout root = new FrameLayout(contentView.getContext());
            ViewGroup.LayoutParams params = contentView.getLayoutParams();
            if (params != null) {
                root.setLayoutParams(params);
            }
            root.addView(contentView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return root;
        }
    }
}
