/*
 * Robolectric shadow for the platform icon database: when it is registered for a test run, every
 * static call to WebIconDatabase.getInstance is routed to the method below instead of the
 * framework code.
 */
package app.galvozo.org;

import android.content.ContentResolver;
import android.webkit.WebIconDatabase;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric has no WebView provider, so WebIconDatabase.getInstance() throws there; this shadow
 * hands MainActivity an icon database that keeps nothing.
 */
@Implements(WebIconDatabase.class)
public class ShadowWebIconDatabase {

    @Implementation
    protected static WebIconDatabase getInstance() {
        // A new anonymous object is made on every call, so callers never share one; because every
        // override is empty, opening, requesting or retaining icons keeps no state and never calls
        // a listener.
        return new WebIconDatabase() {
            public void open(String path) {
            }

            public void close() {
            }

            public void removeAllIcons() {
            }

            public void requestIconForPageUrl(String url, IconListener listener) {
            }

            public void bulkRequestIconForPageUrl(ContentResolver resolver, String where, IconListener listener) {
            }

            public void retainIconForPageUrl(String url) {
            }

            public void releaseIconForPageUrl(String url) {
            }
        };
    }
}
