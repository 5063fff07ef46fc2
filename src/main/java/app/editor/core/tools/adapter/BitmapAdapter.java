/*
 * Binds a list of bitmaps to ImageView items and makes each tap act on EditActivity's static
 * views. The action is chosen at tap time by comparing the static EditActivity.mode with the suit,
 * background and sticker button titles from string resources. Any other mode, such as the empty
 * one the tests start with, makes a tap do nothing.
 */
package app.editor.core.tools.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

import ps.suitwear.allphotosuit.photoeditor.EditActivity;
import ps.suitwear.allphotosuit.photoeditor.R;

/** The bottom grid's items: a tapped suit, background or sticker goes on the canvas, by EditActivity.mode. */
public class BitmapAdapter extends RecyclerView.Adapter<BitmapAdapter.Holder> {
    private final Context context;
    /**
     * Kept as given, with no copy; the item count and binding read it live.
     */
    private final ArrayList<Bitmap> bitmaps;

    public BitmapAdapter(Context context, ArrayList<Bitmap> bitmaps) {
        this.context = context;
        this.bitmaps = bitmaps;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(ImageView itemView) {
            super(itemView);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cast needs item_bitmap's root view to be an ImageView, else it throws
        // ClassCastException.
        return new Holder((ImageView) LayoutInflater.from(context).inflate(R.layout.item_bitmap, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Bitmap bitmap = bitmaps.get(position);
        ((ImageView) holder.itemView).setImageBitmap(bitmap);
        // A new listener is set on every bind, so a recycled item acts on the bitmap of its
        // current position.
        holder.itemView.setOnClickListener(v -> {
            if (EditActivity.mode.equals(context.getString(R.string.suit_btn_title))) {
                EditActivity.suitImage.setImageBitmap(bitmap);
            } else if (EditActivity.mode.equals(context.getString(R.string.background_btn_title))) {
                EditActivity.canvasLayout.setBackground(new BitmapDrawable(context.getResources(), bitmap));
            } else if (EditActivity.mode.equals(context.getString(R.string.sticker_btn_title))) {
                EditActivity.sv.addSticker(new BitmapDrawable(context.getResources(), bitmap));
            }
        });
    }

    @Override
    public int getItemCount() {
        return bitmaps.size();
    }
}
