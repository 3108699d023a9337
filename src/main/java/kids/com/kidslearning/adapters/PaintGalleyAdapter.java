/*
 * Lists the image files in the app's external pictures folder once, in the constructor, and shows
 * each one in a grid item. The bitmap is decoded from the file each time a holder is bound.
 * getItemCount and onBindViewHolder both index the same array, which is fixed after construction,
 * so a painting saved later shows up only in a new adapter.
 */
package kids.com.kidslearning.adapters;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;

import kids.com.kidslearning.R;

/**
 * Grid items for the paintings saved on the device: the image files in the app's pictures folder,
 * sorted by name.
 */
public class PaintGalleyAdapter extends RecyclerView.Adapter<PaintGalleyAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Never null once the constructor has run; it is empty when the folder is missing or cannot be
     * listed.
     */
    private File[] paintings;

    public PaintGalleyAdapter(Context context) {
        mContext = context;
        // getExternalFilesDir returns null when shared storage is not available.
        File folder = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // A missing or unreadable folder gives an empty gallery.
        paintings = folder == null ? null : folder.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                // Lowercasing first lets "A.PNG" match. matches() needs the whole name to fit, so
                // "a.png.tmp" is skipped, and jpe?g takes both "jpg" and "jpeg".
                return name.toLowerCase().matches(".*\\.(png|jpe?g|webp|bmp|gif)");
            }
        });
        // listFiles returns null on an I/O error or when the path is not a directory.
        if (paintings == null)
            paintings = new File[0];
        // File order compares path names character by character, so within one folder "10.png"
        // comes before "2.png".
        Arrays.sort(paintings);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_paint_galley, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // decodeFile returns null for a file it cannot decode, which leaves that grid item blank.
        holder.imageView.setImageBitmap(BitmapFactory.decodeFile(paintings[position].getAbsolutePath()));
    }

    @Override
    public int getItemCount() {
        return paintings.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;

        ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_painting);
        }
    }
}
