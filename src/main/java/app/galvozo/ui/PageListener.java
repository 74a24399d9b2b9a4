package app.galvozo.ui;

/**
 * What DhirView's clients report page events to; ToolbarActionHandler is the one the app sets.
 */
public interface PageListener {
}
