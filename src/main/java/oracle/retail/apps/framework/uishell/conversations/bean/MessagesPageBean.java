/*
 * Backs the conversation messages page. initializeMessagesPage loads the first page of messages
 * through the getMessages operation binding and resets the paging state in MessagesPageStateBean.
 * seeMoreMessages then fetches the next page by advancing the offset by one range, prepends it to
 * the view list, records the former top message as the scroll anchor and re-renders the grid.
 * Error navigation works by queuing ActionEvents on bound buttons, and scrolling by running a
 * client-side CollabConversations.scrollToAnchor call built from component client ids.
 */
package oracle.retail.apps.framework.uishell.conversations.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

import javax.faces.event.ActionEvent;

import oracle.adf.share.logging.ADFLogger;
import oracle.adf.view.rich.component.rich.layout.RichPanelGridLayout;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.component.rich.nav.RichButton;
import oracle.adf.view.rich.component.rich.output.RichOutputText;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.retail.apps.framework.collab.common.CollabSession;
import oracle.retail.apps.framework.collab.common.CollabStatusCode;
import oracle.retail.apps.framework.collab.conversation.common.ConversationMapping;
import oracle.retail.apps.framework.collab.conversation.common.ConversationMessage;
import oracle.retail.apps.framework.collab.conversation.wrapper.ConversationMessageListWrapper;
import oracle.retail.apps.framework.uicomponents.util.ADFFacesUtil;
import oracle.retail.apps.framework.uicomponents.util.OpBindingParam;

public class MessagesPageBean extends AbstractConversationsPageBackingBean<MessagesPageStateBean>
        implements Serializable
{
    private static final long serialVersionUID = 520353851665581373L;
    private final static ADFLogger LOG = ADFLogger.createADFLogger( MessagesPageBean.class );
    
    /**
     * Key under which the inherited getValueBean finds the MessagesPageStateBean holding offsets,
     * page counts and the messages in view.
     */
    public final static String VALUE_BEAN_KEY = "MessagesPageStateBean";
    private final static String GET_MESSAGES_OP_NAME = "getMessages";
    private final static String GET_MESSAGES_SESSION_PARAM = "session";
    private final static String GET_MESSAGES_CONVERSATION_PARAM = "conversation";
    private final static String GET_MESSAGES_OFFSET_PARAM = "offset";
    private final static String GET_MESSAGES_RANGE_PARAM = "range";
    
    public MessagesPageBean()
    {
        // EMPTY BLOCK
    } // end method

    public MessagesPageStateBean getValueBean()
    {
        return getValueBean( VALUE_BEAN_KEY );
    } // end method

    public ConversationsFlowBean getFlowBean()
    {
        return super.getFlowBean();
    } // end method

    protected CollabSession getCurrentCollabSession()
    {
        return getFlowBean().getCurrentCollabSession();
    } // end method
    
    public ConversationMapping getCurrentConversation()
    {
        return getFlowBean().getCurrentConversation();
    } // end method
    
    public List<ConversationMessage> getNewMessagesInView()
    {
        return getValueBean().getNewMessagesInView();
    } // end method

    /**
     * Adds the main grid as a partial target so it is redrawn in the partial page response; the
     * grid must be bound by then.
     */
    protected void reRenderMessagesList()
    {
        AdfFacesContext.getCurrentInstance().addPartialTarget( getMainGrid() );
    } // end method
    
    /**
     * Each navigate method queues an ActionEvent on a bound button, so that button's action runs
     * in the JSF lifecycle as if it were clicked; the button must be bound to this bean.
     */
    protected void navigateDefaultErrorPage()
    {
        new ActionEvent( getDefaultErrorButton() ).queue();
    } // end method

    protected void navigateExternalExpiredSessionPage()
    {
        new ActionEvent( getExternalSessionExpiredErrorButton() ).queue();
    } // end method
    
    protected void navigateCheckCurrentConversation()
    {
        new ActionEvent( getCheckCurrConversation() ).queue();
    } // end method
    
    /**
     * Static, so it takes the session, conversation and state bean as arguments instead of reading
     * them from this bean. On OK it sets the offset to 0 and the page count to 1, takes the
     * more-messages flag from the wrapper, replaces the view list with the fetched messages and
     * clears the anchor; on any other status it leaves the state bean unchanged and returns that
     * status for the caller to handle.
     */
    public static CollabStatusCode initializeMessagesPage( 
            final CollabSession pCollabSession, 
            final ConversationMapping pConversation, 
            final MessagesPageStateBean pVb )
    {
        CollabStatusCode statusCode = CollabStatusCode.OK;
        
        ConversationMessageListWrapper messagesW = (ConversationMessageListWrapper)
                executeOperationBinding(
                        GET_MESSAGES_OP_NAME, 
                        new OpBindingParam( GET_MESSAGES_SESSION_PARAM, pCollabSession ),
                        new OpBindingParam( GET_MESSAGES_CONVERSATION_PARAM, pConversation ),
                        new OpBindingParam( GET_MESSAGES_OFFSET_PARAM, 0 ),
                        new OpBindingParam( GET_MESSAGES_RANGE_PARAM, pVb.getMessageRange() ));
        
        assertNotNull( messagesW );
        
        if ( CollabStatusCode.OK.equals(messagesW.getStatusCode()) )
        {
            pVb.setLastMessageOffset( 0 );
            pVb.setNumPagesLoaded(1);
            pVb.setMoreMessages( messagesW.hasMoreMessages() );
            // Clearing first also resets totalUserChatCount, so the count reflects only the
            // freshly loaded page.
            pVb.clearNewMessagesInView();
            pVb.addAllToTopOfNewMessagesInView( messagesW.getMessages());
            pVb.setAnchorMessageId(null);
            
            statusCode = CollabStatusCode.OK;
        }
        else
        {
            statusCode = messagesW.getStatusCode();
        } // end if
        
        return statusCode;
    } // end method
    
    /**
     * Checks whether the current conversation still exists and re-renders
     * the messages list. This is called by buttons with the purpose of refreshing 
     * the messages list.
     * @param pActionEvent
     */
    public void refreshMessages( final ActionEvent pActionEvent )
    {
        // verify that the current conversation still exists
        navigateCheckCurrentConversation();
        
        // re-render the messages panel
        reRenderMessagesList();
    } // end method
    
    /**
     * Maps a non-OK status to navigation: SESSION_TIMEOUT goes to the expired-session page,
     * ACCESS_DENIED re-checks the conversation, and every other code goes to the default error
     * page.
     */
    protected void handleAbnormalCollabStatusCode( final CollabStatusCode pCode ) 
    {
        if ( CollabStatusCode.SESSION_TIMEOUT.equals(pCode))
        {
            navigateExternalExpiredSessionPage();
        }
        else if ( CollabStatusCode.ACCESS_DENIED.equals(pCode))
        {
            // navigate as if the conversation had been deleted
            navigateCheckCurrentConversation();
        }
        else
        {
            navigateDefaultErrorPage();
        } // end if
    } // end method
    
    /**
     * Loads the page after the last one loaded: with lastMessageOffset 0 and a range of 20 it
     * requests offset 20, and after success the stored offset becomes 20, so the following call
     * asks for 40.
     */
    public void seeMoreMessages( final ActionEvent pActionEvent )
    {
        Integer nextOffset = getValueBean().getLastMessageOffset() + getValueBean().getMessageRange();
        ConversationMessageListWrapper messagesW = (ConversationMessageListWrapper)
                executeOperationBinding(
                        GET_MESSAGES_OP_NAME, 
                        new OpBindingParam( GET_MESSAGES_SESSION_PARAM, getCurrentCollabSession() ),
                        new OpBindingParam( GET_MESSAGES_CONVERSATION_PARAM, getCurrentConversation() ),
                        new OpBindingParam( GET_MESSAGES_OFFSET_PARAM, nextOffset ),
                        new OpBindingParam( GET_MESSAGES_RANGE_PARAM, getValueBean().getMessageRange() ));
        
        assertNotNull( messagesW );
        
        if ( CollabStatusCode.OK.equals(messagesW.getStatusCode()) )
        {
            // State changes only after an OK status, so a failed fetch leaves offset and page
            // count as they were and the same page can be requested again.
            getValueBean().setLastMessageOffset( nextOffset );
            getValueBean().setNumPagesLoaded(getValueBean().getNumPagesLoaded()+1);
            getValueBean().setMoreMessages( messagesW.hasMoreMessages() );
            // The current top message is captured as the anchor before the new page is prepended,
            // so after re-rendering the view can scroll back to the message that was on top.
            getValueBean().setAnchorMessageId( getNewMessagesInView().get(0).getMessageId() );
            getValueBean().addAllToTopOfNewMessagesInView( messagesW.getMessages());
            
            reRenderMessagesList();
            
            scrollToAnchorActionListener( pActionEvent );
        }
        else
        {
            handleAbnormalCollabStatusCode( messagesW.getStatusCode() );
        } // end if
    } // end method
    
    /**
     * Read as an EL property while the page renders; when no anchor id is set (null or blank, as
     * after initializeMessagesPage), it triggers the scroll to the bottom marker's default anchor.
     * It always returns true, so the scroll is its only effect on the page.
     */
    public boolean getRenderWithScrollControll()
    {
        // seeMoreMessages sets the anchor message id; without one, scroll to the default anchor
        if ( getValueBean().getAnchorMessageId() == null || getValueBean().getAnchorMessageId().trim().isEmpty() )
        {
            scrollToAnchorActionListener(null);
        }
        
        // always render
        return true;
    }
    
    
    
    public void setBottomMarkerOutputText( RichOutputText bottomMarkerOutputText )
    {
        this.bottomMarkerOutputText = bottomMarkerOutputText;
    }

    public RichOutputText getBottomMarkerOutputText()
    {
        return bottomMarkerOutputText;
    }

    public void setMainGrid( RichPanelGridLayout mainGrid )
    {
        this.mainGrid = mainGrid;
    }

    public RichPanelGridLayout getMainGrid()
    {
        return mainGrid;
    }

    public void setMessagesPanelGroupScrollingLayout( RichPanelGroupLayout messagesPanelGroupScrollingLayout )
    {
        this.messagesPanelGroupScrollingLayout = messagesPanelGroupScrollingLayout;
    }

    public RichPanelGroupLayout getMessagesPanelGroupScrollingLayout()
    {
        return messagesPanelGroupScrollingLayout;
    }

    public void setExternalSessionExpiredErrorButton( RichButton externalSessionExpiredErrorButton )
    {
        this.externalSessionExpiredErrorButton = externalSessionExpiredErrorButton;
    }

    public RichButton getExternalSessionExpiredErrorButton()
    {
        return externalSessionExpiredErrorButton;
    }

    public void setDefaultErrorButton( RichButton defaultErrorButton )
    {
        this.defaultErrorButton = defaultErrorButton;
    }

    public RichButton getDefaultErrorButton()
    {
        return defaultErrorButton;
    }

    /**
     * Component bindings are transient, so they are not serialized with the bean and read null
     * after deserialization.
     */
    private transient RichOutputText bottomMarkerOutputText; 
    private transient RichPanelGridLayout mainGrid; 
    private transient RichPanelGroupLayout messagesPanelGroupScrollingLayout;
    private transient RichButton externalSessionExpiredErrorButton;
    private transient RichButton defaultErrorButton; 
    private transient RichButton scrollToAnchorButton;
    
    /**
     * Emits CollabConversations.scrollToAnchor(gridClientId, anchorId, defaultAnchorClientId,
     * delayMs) for the client to run; the ids are quoted as string literals and the delay is
     * inserted as a number. The delay comes from getScrollToAnchorDelay, which loads it lazily,
     * and the event argument is not read, so getRenderWithScrollControll passes null.
     */
    public void scrollToAnchorActionListener( ActionEvent actionEvent )
    {
        String mainGridClientId = getMainGrid().getClientId( ADFFacesUtil.getFacesContext() );
        String anchorMessageId = getValueBean().getAnchorMessageId();
        Long delayMs = getValueBean().getScrollToAnchorDelay();
        String defaultAnchorClientId = getBottomMarkerOutputText().getClientId( ADFFacesUtil.getFacesContext() );
        
        ADFFacesUtil.JavaScript js = new ADFFacesUtil.JavaScript ( 
                "CollabConversations.scrollToAnchor( '" + mainGridClientId + "' , '" + anchorMessageId 
                + "' , '" + defaultAnchorClientId + "' , " + delayMs.toString() + " );" );
        js.exec();
    } // end method
    
    /**
     * Objects.equals compares the Integer values, so the limit counts as reached only when
     * numPagesLoaded equals maxPagesLimit exactly; with a limit of 5 it is true after the fifth
     * page, which is one initial load plus four seeMoreMessages calls.
     */
    public boolean isMaxPagesLimitReached()
    {
        return Objects.equals( getValueBean().getNumPagesLoaded(), getValueBean().getMaxPagesLimit() );
    }

    public void setScrollToAnchorButton( RichButton scrollToAnchorButton )
    {
        this.scrollToAnchorButton = scrollToAnchorButton;
    }

    public RichButton getScrollToAnchorButton()
    {
        return scrollToAnchorButton;
    }

    /**
     * Returns a map for EL lookups keyed by ConversationMessage: the value is true when the
     * message's poster id matches the current collab user id after trimming, ignoring case. A null
     * or blank current user id makes every message false, and a null poster id also gives false
     * because equalsIgnoreCase(null) is false.
     */
    public ADFFacesUtil.ELGetMap<Object,Boolean> getIsMsgFromCurrUser()
    {
        return new ADFFacesUtil.ELGetMap<Object,Boolean>( 
                (key)->
                {
                    ConversationMessage msg = (ConversationMessage)key;
                    String currFrameworkUser = this.getCurrentCollabSession().getUserId();
                    
                    if ( currFrameworkUser == null || currFrameworkUser.trim().isEmpty() )
                    {
                        return false;
                    }
                    else
                    {
                        currFrameworkUser = currFrameworkUser.trim();
                        String msgSourceUser = msg.getPostedByUserId();
                        
                        if ( msgSourceUser != null )
                        {
                            msgSourceUser = msgSourceUser.trim();
                        }
                        
                        // return true if user names are the same in spite of case 
                        return currFrameworkUser.equalsIgnoreCase( msgSourceUser );
                    }
                }
        );
    }

    public void setCheckCurrConversation( RichButton checkCurrConversation )
    {
        this.checkCurrConversation = checkCurrConversation;
    }

    public RichButton getCheckCurrConversation()
    {
        return checkCurrConversation;
    }
    
    /**
     * True when no messages are in view, such as before the first load or when the conversation
     * returned none.
     */
    public boolean getNoMessagesRendered()
    {
        return getNewMessagesInView().size() == 0;
    }

    private transient RichButton checkCurrConversation;
}
