package picker;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the image picker library's launcher (not served): start() starts
 * ImagePickerActivity for the request code in its config.
 */
public final class ImagePicker {

    public final Activity activity;
    public final ImagePickerConfig config = new ImagePickerConfig();

    public ImagePicker(Activity activity) {
        this.activity = activity;
    }

    public void start() {
        Intent intent = new Intent(this.activity, ImagePickerActivity.class)
                .putExtra("limit", this.config.maxSize)
                .putExtra("folder", this.config.savePath.name)
                .putExtra("title", this.config.folderTitle);
        this.activity.startActivityForResult(intent, this.config.requestCode);
    }
}
