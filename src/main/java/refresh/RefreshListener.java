/*
 * Every swipe reloads the view, whatever kind holds; this class never clears the refreshing state.
 */
package refresh;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.galvozo.org.DhirView;

/**
 * Pull to refresh reloads the page; DhirWebViewClient stops the spinner when it finishes.
 */
public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final int kind;
    public final DhirView view;

    public RefreshListener(int kind, DhirView view) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public void onRefresh() {
        // Reloads whatever page is current.
        this.view.reload();
    }
}
