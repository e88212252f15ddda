package jp.selrerex.device.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for the device camera (the business-card scan screen's preview and capture), which
 * can't be had here; a real build puts the camera's live preview and capture behind these calls.
 * The preview is a plain dark view. A picture is a 640x400 PNG file in one colour (white with the
 * flash on, light gray without; the front lens a little blue), handed back on the main thread as
 * a camera's capture callback would be.
 */
public class CardCamera {
    /** Gets the file the picture was written to. */
    public interface PictureCallback {
        void onPictureTaken(File file);
    }

    private final View preview;
    private boolean front;
    private boolean flash;

    public CardCamera(Context context) {
        preview = new View(context);
        preview.setBackgroundColor(Color.DKGRAY);
    }

    public View getPreview() {
        return preview;
    }

    public void setFacingFront(boolean front) {
        this.front = front;
    }

    public void setFlash(boolean flash) {
        this.flash = flash;
    }

    public void takePicture(final File file, final PictureCallback callback) {
        Bitmap picture = Bitmap.createBitmap(640, 400, Bitmap.Config.ARGB_8888);
        picture.eraseColor(flash ? Color.WHITE : front ? 0xFFD0D8E8 : Color.LTGRAY);
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.onPictureTaken(file));
    }
}
