/*
 * Robolectric tests that the paint gallery lists the PNG files saved in the app's external
 * Pictures folder, in name order. savePainting() writes a blank square whose side tells the files
 * apart, and openGallery() opens the gallery from home and runs the looper briefly so that the
 * grid has its children.
 */
package kids.com.kidslearning;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PaintGalleryTest {

    private static RecyclerView openGallery() {
        PaintGalleyActivity gallery = Screens.open(Screens.home(), R.id.btn_paint_gallery);
        Screens.idle(100);
        return gallery.findViewById(R.id.rv_paint_gallery);
    }

    private static void savePainting(String name, int size) throws IOException {
        File folder = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
            // Lossless PNG keeps the square's side, which the test later reads back as the bitmap
            // width.
            Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void galleryShowsSavedPaintingsByName() throws IOException {
        // b.png is written first but is larger, so widths of 10 then 20 show that the grid sorts
        // by name, not by write order.
        savePainting("b.png", 20);
        savePainting("a.png", 10);
        RecyclerView grid = openGallery();
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(2, grid.getChildCount());
        for (int i = 0; i < 2; i++) {
            Bitmap bitmap = ((BitmapDrawable) ((ImageView) grid.getChildAt(i)).getDrawable()).getBitmap();
            assertEquals(10 * (i + 1), bitmap.getWidth());
        }
    }

    @Test
    public void noPaintingsGiveAnEmptyGrid() throws IOException {
        RecyclerView grid = openGallery();
        assertEquals(0, grid.getAdapter().getItemCount());

        File folder = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        folder.mkdirs();
        // An empty text file is not a painting, so the grid stays empty.
        new FileOutputStream(new File(folder, "notes.txt")).close();
        grid = openGallery();
        assertEquals(0, grid.getAdapter().getItemCount());
        assertEquals(0, grid.getChildCount());
    }
}
