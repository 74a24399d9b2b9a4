/*
 * Each handle method runs AppCompatActivity's own version of one callback, so a subclass that
 * overrides those callbacks can still reach the inherited behaviour through these methods.
 */
package common;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Hands MainActivity's lifecycle and result calls on to the framework; MainActivity's overrides
 * call these instead of super.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Final, so subclasses can't change which framework method these forward to.
     */
    public final void handleActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public final void handleNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    public final void handlePause() {
        super.onPause();
    }

    public final void handleRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public final void handleResume() {
        super.onResume();
    }
}
