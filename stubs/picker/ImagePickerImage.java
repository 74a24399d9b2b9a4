/*
 * Parcels just the path string, which CREATOR reads back into a new entry.
 */
package picker;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the image picker library's result entry (not served): the path of one picked image.
 */
public final class ImagePickerImage implements Parcelable {

    public final String path;

    public ImagePickerImage(String path) {
        this.path = path;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.path);
    }

    public static final Creator<ImagePickerImage> CREATOR = new Creator<ImagePickerImage>() {
        @Override
        public ImagePickerImage createFromParcel(Parcel in) {
            return new ImagePickerImage(in.readString());
        }

        @Override
        public ImagePickerImage[] newArray(int size) {
            return new ImagePickerImage[size];
        }
    };
}
