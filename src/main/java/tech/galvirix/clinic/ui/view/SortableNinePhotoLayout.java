/*
 * Shows a list of photo addresses as a three-column grid of square tiles. Each photo has a delete
 * mark in its top corner, and one add tile follows while the list holds fewer photos than the
 * maximum. The inner adapter reads mData and mMaxItemCount directly, so every change to them needs
 * a notify call, as setData, setMaxItemCount and removeItem do. An ItemTouchHelper lets a long
 * press drag a photo among the other photos, moving the entry in mData and reporting the move.
 * Taps on a photo, its delete mark or the add tile only call the Delegate, and the grid changes
 * nothing on a tap.
 */
package tech.galvirix.clinic.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baselib.image.UImage;

import java.util.ArrayList;
import java.util.Collections;

import tech.galvirix.clinic.R;

/**
 * 添加照片的九宫格: the chosen photos in rows of three, each with a delete mark, followed by an
 * add tile while fewer than the maximum are shown. A long press drags a photo to another place.
 * Taps and moves are reported to the {@link Delegate}; the layout changes the list itself only
 * through {@link #setData}, {@link #removeItem} and a drag.
 */
public class SortableNinePhotoLayout extends RecyclerView {

    /**
     * Each callback receives the live mData list, not a copy. A delegate that changes it must get
     * the grid redrawn, for example through setData or removeItem. For the add tile, position
     * equals mData.size().
     */
    public interface Delegate {
        void onClickAddNinePhotoItem(SortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models);

        void onClickDeleteNinePhotoItem(SortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models);

        void onClickNinePhotoItem(SortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models);

        /**
         * Called once per onMove step, so one long drag can report several moves. models already
         * shows each move when this runs.
         */
        void onNinePhotoItemExchanged(SortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models);
    }

    private static final int COLUMNS = 3;

    private ArrayList<String> mData = new ArrayList<>();
    /**
     * Caps the tile count in getItemCount, and the add tile shows only while mData.size() is below
     * it.
     */
    private int mMaxItemCount = 9;
    private Delegate mDelegate;
    private final PhotoAdapter mAdapter = new PhotoAdapter();

    public SortableNinePhotoLayout(Context context) {
        this(context, null);
    }

    public SortableNinePhotoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Three columns; with the tile height set in onCreateViewHolder, each row is one third of
        // the grid's width high.
        setLayoutManager(new GridLayoutManager(context, COLUMNS));
        // Turned off so the grid does not dispatch nested scrolls to an enclosing scrolling
        // parent.
        setNestedScrollingEnabled(false);
        setAdapter(mAdapter);
        // Drag is allowed in all four directions and the swipe flags are 0, so onSwiped is never
        // reached.
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(
                ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0) {
            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull ViewHolder viewHolder) {
                // The add tile and NO_POSITION (-1) get no flags, so neither can be picked up.
                return isPhoto(viewHolder.getAdapterPosition()) ? super.getMovementFlags(recyclerView, viewHolder) : 0;
            }

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull ViewHolder from, @NonNull ViewHolder to) {
                int fromPosition = from.getAdapterPosition();
                int toPosition = to.getAdapterPosition();
                // A photo cannot be dropped onto the add tile, which keeps the add tile last.
                if (!isPhoto(fromPosition) || !isPhoto(toPosition)) {
                    return false;
                }
                // Moves the entry. For example, from 0 to 2 on [a, b, c], removing a gives [b, c],
                // then inserting at 2 gives [b, c, a]. notifyItemMoved reports the same move so
                // the views match mData.
                mData.add(toPosition, mData.remove(fromPosition));
                mAdapter.notifyItemMoved(fromPosition, toPosition);
                if (mDelegate != null) {
                    mDelegate.onNinePhotoItemExchanged(SortableNinePhotoLayout.this, fromPosition, toPosition, mData);
                }
                return true;
            }

            @Override
            public void onSwiped(@NonNull ViewHolder viewHolder, int direction) {
            }
        }).attachToRecyclerView(this);
    }

    /**
     * The photos shown (paths or addresses); null shows none. The list itself is kept, so
     * {@link #getData()} hands back the same list.
     */
    public void setData(ArrayList<String> data) {
        // A null argument becomes a fresh empty list, so mData is never null, which getItemCount
        // and isPhoto rely on.
        mData = data != null ? data : new ArrayList<>();
        mAdapter.notifyDataSetChanged();
    }

    public ArrayList<String> getData() {
        return mData;
    }

    /**
     * A value below the photo count hides the extra photos and the add tile. For example, 5 photos
     * with a maximum of 3 show only the first 3.
     */
    public void setMaxItemCount(int maxItemCount) {
        mMaxItemCount = maxItemCount;
        mAdapter.notifyDataSetChanged();
    }

    public int getMaxItemCount() {
        return mMaxItemCount;
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    /**
     * Out-of-range positions are ignored and the delegate is not called. Removing one of 9 photos
     * at a maximum of 9 leaves 8 photos plus the add tile again.
     */
    public void removeItem(int position) {
        if (position >= 0 && position < mData.size()) {
            mData.remove(position);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * True only for indexes into mData; the add tile's index, mData.size(), and NO_POSITION, -1,
     * both give false.
     */
    private boolean isPhoto(int position) {
        return position >= 0 && position < mData.size();
    }

    /**
     * delete is set only for photo tiles and stays null on the add tile.
     */
    private static class Tile extends ViewHolder {
        final ImageView photo;
        ImageView delete;

        Tile(View itemView, ImageView photo) {
            super(itemView);
            this.photo = photo;
        }
    }

    private class PhotoAdapter extends Adapter<Tile> {

        @Override
        public int getItemCount() {
            // For example, 4 photos with a maximum of 9 give 5 tiles, the last being the add tile;
            // 9 photos give 9 tiles and no add tile.
            return mData.size() < mMaxItemCount ? mData.size() + 1 : mMaxItemCount;
        }

        @Override
        public int getItemViewType(int position) {
            return isPhoto(position) ? 0 : 1;
        }

        @NonNull
        @Override
        public Tile onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            // The height is a third of the grid's measured width, so 1080 px gives 360 px tiles.
            // Before the grid is measured, it falls back to WRAP_CONTENT.
            int side = parent.getMeasuredWidth() > 0 ? parent.getMeasuredWidth() / COLUMNS : ViewGroup.LayoutParams.WRAP_CONTENT;
            // This is 4 dp in pixels, for example 12 px at density 3. It serves as padding around
            // each photo and, times five, as the size of the delete mark (60 px there).
            int gap = (int) (4 * context.getResources().getDisplayMetrics().density);
            FrameLayout tile = new FrameLayout(context);
            tile.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, side));
            tile.setPadding(gap, gap, gap, gap);
            ImageView photo = new ImageView(context);
            photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
            tile.addView(photo, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            Tile holder = new Tile(tile, photo);
            // A holder keeps its view type when reused, so the delete mark or the add icon is set
            // up once here and not in onBindViewHolder.
            if (viewType == 0) {
                ImageView delete = new ImageView(context);
                holder.delete = delete;
                delete.setImageResource(R.mipmap.clinic_icon_photo_delete);
                int size = gap * 5;
                tile.addView(delete, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END));
            } else {
                photo.setScaleType(ImageView.ScaleType.CENTER);
                photo.setBackgroundColor(Color.parseColor("#F8F8F8"));
                photo.setImageResource(R.mipmap.icon_add);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull Tile holder, int position) {
            View tile = holder.itemView;
            // The add tile keeps the icon set at creation and returns before any image load.
            if (getItemViewType(position) == 1) {
                tile.setOnClickListener(v -> {
                    if (mDelegate != null) {
                        // The position is read at click time, and for the add tile it equals
                        // mData.size().
                        mDelegate.onClickAddNinePhotoItem(SortableNinePhotoLayout.this, v, holder.getAdapterPosition(), mData);
                    }
                });
                return;
            }
            String model = mData.get(position);
            UImage.getInstance().load(getContext(), model, R.mipmap.icon_default_1_1, holder.photo);
            tile.setOnClickListener(v -> {
                // The position is read when clicked rather than captured at bind, so after a drag
                // the click reports the photo now in this tile. isPhoto drops NO_POSITION while
                // the tile is being removed.
                int p = holder.getAdapterPosition();
                if (mDelegate != null && isPhoto(p)) {
                    mDelegate.onClickNinePhotoItem(SortableNinePhotoLayout.this, v, p, mData.get(p), mData);
                }
            });
            // Only reports the tap; the photo stays until the delegate calls removeItem or
            // setData.
            holder.delete.setOnClickListener(v -> {
                int p = holder.getAdapterPosition();
                if (mDelegate != null && isPhoto(p)) {
                    mDelegate.onClickDeleteNinePhotoItem(SortableNinePhotoLayout.this, v, p, mData.get(p), mData);
                }
            });
        }
    }
}
