/*
 * Gives each RecyclerView item the same spacing on all four sides, taken from a pixel value or a
 * dimension resource.
 */
package mobi.alsanex.sul.util;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.recyclerview.widget.RecyclerView;

public class GridviewDecoration extends RecyclerView.ItemDecoration {
    private int mItemOffset;

    public GridviewDecoration(int itemOffset) {
        mItemOffset = itemOffset;
    }

    public GridviewDecoration(Context context, @DimenRes int itemOffsetId) {
        this(context.getResources().getDimensionPixelSize(itemOffsetId));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Each side gets the full offset, so neighbours end up twice as far apart: with 8px, items
        // sit 16px from each other but 8px from the list edge.
        outRect.set(mItemOffset, mItemOffset, mItemOffset, mItemOffset);
    }
}
