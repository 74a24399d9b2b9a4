/*
 * Runs actions picked by index from the expandable menu. 0 shows a QR code of the app's store
 * listing, 1 a QR code of the current page, and any other index a privacy-policy dialog whose
 * buttons record acceptance. It also serves as a task completion listener that only logs whether a
 * subscription succeeded.
 */
package app.galvozo.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import app.galvozo.org.MainActivity;
import app.galvozo.xyz.R;

import app.menu.expandable.ClickCallback;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class DialogActionHandler implements ClickCallback, OnCompleteListener {

    public final int index;
    public final MainActivity activity;

    public DialogActionHandler(MainActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void invoke() {
        //setting the Qr of the page
        switch (this.index) {
            case 0:

                // The listing URL is built from the package name, so it follows whatever build is
                // installed.
                String storeUrl = "https://play.google.com/store/apps/details?id=" + this.activity.getBaseContext().getPackageName();
                qrcode.QrEncoder storeQrEncoder = new qrcode.QrEncoder(storeUrl);
                Bitmap input = storeQrEncoder.getBitmap();
                AlertDialog.Builder storeDialogBuilder = new AlertDialog.Builder(this.activity);
                LayoutInflater inflater1 = this.activity.getLayoutInflater();
                View storeView = inflater1.inflate(R.layout.qr_layout, null);
                ImageView imageView1 = storeView.findViewById(R.id.qrimg);
                Button button1 = storeView.findViewById(R.id.sharebutton);
                imageView1.setImageBitmap(input);
                storeDialogBuilder.setView(storeView);
                AlertDialog dialog1 = storeDialogBuilder.create();

                dialog1.show();
                // Share listener index 1 marks the store QR code; the page QR code below uses 2.
                button1.setOnClickListener(new QrShareClickListener(1, this));
                break;
            case 1:

                // getOriginalUrl gives the URL before any redirects, so the QR code points at the
                // address the user first opened.
                String pageUrl = this.activity.browser.getOriginalUrl();
                qrcode.QrEncoder pageQrEncoder = new qrcode.QrEncoder(pageUrl);
                Bitmap input1 = pageQrEncoder.getBitmap();
                AlertDialog.Builder builder2 = new AlertDialog.Builder(this.activity);
                LayoutInflater inflater = this.activity.getLayoutInflater();
                View view1 = inflater.inflate(R.layout.qr_layout, null);
                ImageView imageView = view1.findViewById(R.id.qrimg);
                Button button = view1.findViewById(R.id.sharebutton);
                imageView.setImageBitmap(input1);
                builder2.setView(view1);
                AlertDialog dialog = builder2.create();

                dialog.show();
                button.setOnClickListener(new QrShareClickListener(2, this));
                break;
            default:
                MainActivity activity = this.activity;

                // Create the object of AlertDialog Builder class
                AlertDialog.Builder builder3 = new AlertDialog.Builder(activity);

                LayoutInflater layoutInflater = activity.getLayoutInflater();
                View viewLayout = layoutInflater.inflate(R.layout.privacy_browser, null);
                builder3.setView(viewLayout);

                WebView localwebView = viewLayout.findViewById(R.id.privacy_webview);

                // Page events of the policy view go to a separate client, not DhirWebViewClient,
                // so its URL rules do not apply here.
                localwebView.setWebViewClient(new PrivacyPageClient(activity));
                localwebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

                localwebView.getSettings().setAllowFileAccess((true));
                localwebView.loadUrl("file:///android_asset/privacy_policy.html");


                // Set a title for alert Dialog
                builder3.setTitle("Privacy Policy");
                // DialogClickListener 2 stores firstlaunch = true; 3 stores false and closes the
                // activity.
                builder3.setPositiveButton("Accept", new DialogClickListener(activity, 2));
                builder3.setNegativeButton("Decline", new DialogClickListener(activity, 3));

                // Create the Alert dialog
                AlertDialog dialog3 = builder3.create();

                // Show the Alert Dialog box
                dialog3.show();
                // getButton gives a usable button only after show(), so the color is set after the
                // dialog appears.
                dialog3.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#C0C0C0"));
                break;
        }
    }

    @Override
    public void onComplete(@NonNull Task task) {
        // The task result is only logged; success and failure cause no other change.
        String s = (!task.isSuccessful()) ? "failed to subscribe" : "subscribed successfully as: " + "" + "all";
        Log.d("logevent", s);
    }
}
