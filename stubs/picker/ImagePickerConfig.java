package picker;

/**
 * Stand-in for the image picker library's settings (not served). The stand-in picker uses the
 * selection limit maxSize, the folder savePath, the title folderTitle and the request code
 * requestCode; the colours and switches are kept for the caller.
 */
public final class ImagePickerConfig {

    public String toolbarColor, statusBarColor, toolbarTextColor, toolbarIconColor, progressBarColor, backgroundColor;
    public boolean cameraOnly, multipleMode, folderMode, showCamera;
    public int maxSize;
    public String doneTitle, folderTitle, imageTitle, limitMessage;
    public SavePath savePath;
    public boolean alwaysShowDoneButton, keepScreenOn;
    public int requestCode;
}
