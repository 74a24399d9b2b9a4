package app.galvozo.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;

import app.galvozo.org.MainActivity;
import app.galvozo.xyz.R;

import app.menu.expandable.ClickCallback;

public final class DialogActionHandler implements ClickCallback, k4.d_2 {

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

                String url44 = "https://play.google.com/store/apps/details?id=" + this.activity.getBaseContext().getPackageName();
                q5.a_2 qrGgEncoder11 = new q5.a_2(url44);
                Bitmap input = qrGgEncoder11.b();
                e.j_2 builder21 = new e.j_2(this.activity);
                LayoutInflater inflater1 = this.activity.getLayoutInflater();
                View view11 = inflater1.inflate(R.layout.qr_layout, null);
                ImageView imageView1 = view11.findViewById(R.id.qrimg);
                Button button1 = view11.findViewById(R.id.sharebutton);
                imageView1.setImageBitmap(input);
                builder21.l(view11);
                e.k_2 dialog1 = builder21.c();

                dialog1.show();
                button1.setOnClickListener(new androidx.appcompat.widget.v2_2(1, this));
                break;
            case 1:

                String url1 = this.activity.browser.getOriginalUrl();
                q5.a_2 qrGgEncoder1 = new q5.a_2(url1);
                Bitmap input1 = qrGgEncoder1.b();
                e.j_2 builder2 = new e.j_2(this.activity);
                LayoutInflater inflater = this.activity.getLayoutInflater();
                View view1 = inflater.inflate(R.layout.qr_layout, null);
                ImageView imageView = view1.findViewById(R.id.qrimg);
                Button button = view1.findViewById(R.id.sharebutton);
                imageView.setImageBitmap(input1);
                builder2.l(view1);
                e.k_2 dialog = builder2.c();

                dialog.show();
                button.setOnClickListener(new androidx.appcompat.widget.v2_2(2, this));
                break;
            default:
                MainActivity activity = this.activity;

                // Create the object of AlertDialog Builder class
                e.j_2 builder3 = new e.j_2(activity);

                LayoutInflater layoyrinflater = activity.getLayoutInflater();
                View viewLayout = layoyrinflater.inflate(R.layout.privacy_browser, null);
                builder3.l(viewLayout);

                WebView localwebView = viewLayout.findViewById(R.id.privacy_webview);

                localwebView.setWebViewClient(new PrivacyPageClient(activity));
                localwebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

                localwebView.getSettings().setAllowFileAccess((true));
                localwebView.loadUrl("file:///android_asset/privacy_policy.html");


                // Set a title for alert Dialog
                builder3.k("Privacy Policy");
                builder3.i("Accept", new DialogClickListener(activity, 2));
                builder3.h("Decline", new DialogClickListener(activity, 3));

                // Create the Alert dialog
                e.k_2 dialog3 = builder3.c();

                // Show the Alert Dialog box
                dialog3.show();
                dialog3.p.o.setTextColor(Color.parseColor("#C0C0C0"));
                break;
        }
    }

    @Override
    public void t(k4.o_2 task) {
        String s = (!task.i()) ? "failed to subscribe" : "subscribed successfully as: " + "" + "all";
        Log.d("logevent", s);
    }
}
