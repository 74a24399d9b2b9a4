/*
 * An immutable record of one notification row; id is kept as a string, the form Listener.markRead
 * takes.
 */
package main;

/**
 * One stored push message, as the notification sheet lists it.
 */
public final class NotificationItem {

    public final String id;
    public final String title;
    public final String body;
    public final String url;
    public final String image;
    /**
     * Decides whether the card shows its unread indicator.
     */
    public final boolean read;

    public NotificationItem(String id, String title, String body, String url, String image, boolean read) {
        this.id = id;
        this.title = title;
        this.body = body;
        this.url = url;
        this.image = image;
        this.read = read;
    }
}
