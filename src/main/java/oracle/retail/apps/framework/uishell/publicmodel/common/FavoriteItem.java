package oracle.retail.apps.framework.uishell.publicmodel.common;

import java.io.Serializable;

/**
 * A user's favorite task item, as it is kept: the application, the user, the favorite's id, its place in the user's
 * list, and the task item it refers to ("menu file|item id").
 */
public class FavoriteItem implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String applicationCode;
    private String userId;
    /**
     * Long, so it is null until an id is assigned.
     */
    private Long favItemId;
    /**
     * Primitive int, so an unset position reads as 0.
     */
    private int sequenceNumber;
    private String refItemId;

    public FavoriteItem()
    {
    }

    public String getApplicationCode()
    {
        return applicationCode;
    }

    public void setApplicationCode(String applicationCode)
    {
        this.applicationCode = applicationCode;
    }

    public String getUserId()
    {
        return userId;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }

    public Long getFavItemId()
    {
        return favItemId;
    }

    public void setFavItemId(Long favItemId)
    {
        this.favItemId = favItemId;
    }

    public int getSequenceNumber()
    {
        return sequenceNumber;
    }

    public void setSequenceNumber(int sequenceNumber)
    {
        this.sequenceNumber = sequenceNumber;
    }

    public String getRefItemId()
    {
        return refItemId;
    }

    public void setRefItemId(String refItemId)
    {
        this.refItemId = refItemId;
    }

    @Override
    public String toString()
    {
        // Leaves out the application and the user, so favorites of two users with the same id and
        // item print alike.
        return "FavoriteItem[" + favItemId + ", " + sequenceNumber + ", " + refItemId + "]";
    }
}
