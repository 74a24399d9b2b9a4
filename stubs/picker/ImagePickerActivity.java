/*
 * Starts the system chooser only on first creation, so a recreated screen waits for its pending
 * result. Any IOException while copying drops every image. An empty result, including a cancelled
 * pick, finishes with RESULT_CANCELED and no data.
 */
package picker;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Stand-in for the image picker library's screen (not served): lets the user pick images through
 * the system picker, copies up to "limit" of them into the app's "folder" and returns them as the
 * "ImagePickerImages" list.
 */
public final class ImagePickerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra("limit", 1) > 1);
            startActivityForResult(Intent.createChooser(pick, getIntent().getStringExtra("title")), 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ArrayList<Uri> uris = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        File folder = new File(getFilesDir(), getIntent().getStringExtra("folder"));
        folder.mkdirs();
        ArrayList<ImagePickerImage> images = new ArrayList<>();
        try {
            for (int i = 0; i < uris.size() && i < getIntent().getIntExtra("limit", 1); i++) {
                String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(getContentResolver().getType(uris.get(i)));
                File file = new File(folder, "image_" + System.currentTimeMillis() + "_" + i + "." + (extension == null ? "jpg" : extension));
                try (InputStream in = getContentResolver().openInputStream(uris.get(i)); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
                images.add(new ImagePickerImage(file.getPath()));
            }
        } catch (IOException e) {
            images.clear();
        }
        if (images.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("ImagePickerImages", images));
        }
        finish();
    }
}
