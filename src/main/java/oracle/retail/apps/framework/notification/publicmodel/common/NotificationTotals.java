/*
 * Counts a user's notifications as read and unread pairs: one Counts for all of them and one for
 * each severity. Each Counts is final and created with the totals, so callers add to it in place
 * through the getters or getCounts. Counts keeps two ints and works out the total as their sum.
 */
package oracle.retail.apps.framework.notification.publicmodel.common;

import java.io.Serializable;

/**
 * The numbers of a user's notifications, in all and per severity.
 */
public class NotificationTotals implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final Counts all = new Counts();
    private final Counts critical = new Counts();
    private final Counts important = new Counts();
    private final Counts normal = new Counts();

    public Counts getAll()
    {
        return all;
    }

    public Counts getCritical()
    {
        return critical;
    }

    public Counts getImportant()
    {
        return important;
    }

    public Counts getNormal()
    {
        return normal;
    }

    /**
     * @return the counts of the severity, or null for none
     */
    public Counts getCounts(NotificationSeverity severity)
    {
        if (severity == null)
        {
            return null;
        }
        // Only CRITICAL and IMPORTANT are named; NORMAL and any other constant fall to the default
        // and share the normal counts.
        switch (severity)
        {
            case CRITICAL: return critical;
            case IMPORTANT: return important;
            default: return normal;
        }
    }

    /**
     * Read and unread notifications of one kind.
     */
    public static class Counts implements Serializable
    {
        private static final long serialVersionUID = 1L;

        private int read;
        private int unread;

        /**
         * Example: read 3 and unread 2 give a total of 5; both parts start at 0.
         */
        public Integer getTotal()
        {
            return read + unread;
        }

        public Integer getUnread()
        {
            return unread;
        }

        public Integer getRead()
        {
            return read;
        }

        /**
         * The count is added, not set, so repeated calls build up and a negative count lowers the
         * number; adding to one Counts changes only that one, so the all counts move only when
         * they are added to as well.
         */
        public void add(boolean isRead, int count)
        {
            if (isRead)
            {
                read += count;
            }
            else
            {
                unread += count;
            }
        }
    }
}
