package app.badge;

/**
 * The number of unread messages the backend reports (/api/user/message/getUnreadMessageNumber).
 */
public class UnreadInfo {
    public int count;
}
