/*
 * Holds the paging and display state of the messages page: the list of messages in view, the
 * offset of the last loaded page, how many pages are loaded and whether more exist, the scroll
 * anchor and a running chat count. messageRange, maxPagesLimit and scrollToAnchorDelay are read
 * from the RetailAppsViewControllerProperties of the current RetailAppsSession the first time
 * their getters run while null, and cached after that.
 */
package oracle.retail.apps.framework.uishell.conversations.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.retail.apps.framework.collab.conversation.common.ConversationMessage;
import oracle.retail.apps.framework.viewcontroller.RetailAppsSession;
import oracle.retail.apps.framework.viewcontroller.RetailAppsViewControllerProperties;

public class MessagesPageStateBean implements Serializable
{
    private static final long serialVersionUID = 8054046123079116549L;

    public MessagesPageStateBean()
    {
        // EMPTY BLOCK
    }

    public void setAnchorMessageId( String anchorMessageId )
    {
        this.anchorMessageId = anchorMessageId;
    }

    public String getAnchorMessageId()
    {
        return this.anchorMessageId;
    }
    
    
    /**
     * Resets the chat count along with the list, keeping the count in step with what is in view.
     */
    public void clearNewMessagesInView()
    {
        this.newMessagesInView.clear();
        this.totalUserChatCount = 0;
    }
    
    /**
     * Reverses the caller's list in place, then inserts it at index 0, so incoming [m1, m2] in
     * front of a view [m3] gives [m2, m1, m3]. Each added message counts as one chat plus one per
     * response; two messages, one with three responses, add 5 to totalUserChatCount. A null list
     * changes nothing.
     */
    public void addAllToTopOfNewMessagesInView( List<ConversationMessage> newMessagesToAdd )
    {
        if ( newMessagesToAdd == null )
        {
            return;
        } // end if
        
        Collections.reverse(newMessagesToAdd);
        this.newMessagesInView.addAll( 0 , newMessagesToAdd );
        int newChats = 0;
        for ( ConversationMessage msg : newMessagesToAdd )
        {
            newChats ++;
            
            // responses count as chats as well
            if ( msg.getResponses() != null )
            {
                newChats += msg.getResponses().size();
            } // end if
        } // end for
        this.totalUserChatCount += newChats;
    }
    
    /**
     * Read-only view of the list, so callers can read but not change it; updates go through the
     * methods above.
     */
    public List<ConversationMessage> getNewMessagesInView()
    {
        return Collections.unmodifiableList(this.newMessagesInView);
    }
    
    public void setScrollToAnchorDelay( Long scrollToAnchorDelay )
    {
        this.scrollToAnchorDelay = scrollToAnchorDelay;
    }

    public Long getScrollToAnchorDelay()
    {
        // lazily loaded from the view controller properties
        if ( this.scrollToAnchorDelay == null )
        {
            this.scrollToAnchorDelay = getViewControllerProperties().getCollabConversationsScrollToAnchorDelayMs();
        }
        
        return this.scrollToAnchorDelay;
    }
    
    public static RetailAppsViewControllerProperties getViewControllerProperties()
    {
        return RetailAppsSession.getInstance().getViewControllerProperties();
    }
    
    public void setTotalUserChatCount( Integer userChatCount )
    {
        this.totalUserChatCount = userChatCount;
    }

    public Integer getTotalUserChatCount()
    {
        return this.totalUserChatCount;
    }

    public void setNewMessagesInView( List<ConversationMessage> newMessagesInView )
    {
        this.newMessagesInView = newMessagesInView;
    }

    /**
     * Returns the backing list itself rather than the read-only view.
     */
    public List<ConversationMessage> getNewMessagesInView1()
    {
        return this.newMessagesInView;
    }

    public void setMoreMessages( boolean moreMessages )
    {
        this.moreMessages = moreMessages;
    }

    public boolean isHasMoreMessages()
    {
        return this.moreMessages;
    }

    public void setLastMessageOffset( Integer lastOffset )
    {
        this.lastMessageOffset = lastOffset;
    }

    public Integer getLastMessageOffset()
    {
        return this.lastMessageOffset;
    }

    public void setMessageRange( Integer range )
    {
        this.messageRange = range;
    }

    /**
     * Loaded once from the messages-per-page property unless a value was set; the offset
     * arithmetic in MessagesPageBean uses this same value.
     */
    public Integer getMessageRange()
    {
        if ( this.messageRange == null )
        {
            this.messageRange = getViewControllerProperties().getCollabConversationsMessagesPerPage();
        }
        return this.messageRange;
    }

    public void setNumPagesLoaded( Integer numPagesLoaded )
    {
        this.numPagesLoaded = numPagesLoaded;
    }

    public Integer getNumPagesLoaded()
    {
        return this.numPagesLoaded;
    }

    public void setMaxPagesLimit( Integer maxPagesLimit )
    {
        this.maxPagesLimit = maxPagesLimit;
    }

    public Integer getMaxPagesLimit()
    {
        if ( this.maxPagesLimit == null )
        {
            this.maxPagesLimit = getViewControllerProperties().getCollabConversationsMaxPagesLimit();
        }
        return this.maxPagesLimit;
    }
    
    private List<ConversationMessage> newMessagesInView = new ArrayList<ConversationMessage>();
    private boolean moreMessages = false;
    /**
     * Offset 0 and zero pages loaded before the first fetch; initializeMessagesPage sets them to 0
     * and 1.
     */
    private Integer lastMessageOffset = 0;
    private Integer messageRange = null;
    
    private Integer numPagesLoaded = 0; 
    private Integer maxPagesLimit;
    
    private Long scrollToAnchorDelay;
    private String anchorMessageId;
    
    private Integer totalUserChatCount = 0;
}
