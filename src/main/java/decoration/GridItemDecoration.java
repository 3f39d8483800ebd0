/*
 * Adds the same gap, one dp rounded to whole pixels, on all four sides of every cell, so
 * neighbouring cells sit two gaps apart.
 */
package decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** A thin gap around each cell of a grid. */
public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private final int gap;

    public GridItemDecoration(Context context) {
        // Example: density 2.75 rounds to 3 px, and density 1.5 gives 2 px.
        gap = Math.round(context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(gap, gap, gap, gap);
    }
}
