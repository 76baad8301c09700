/*
 * Reads and removes tip customizations on page metadata kept in the MDS session of the current ADF
 * context. Most public methods build an MOReference from a page path and load the metadata
 * object's DOM document. They then locate the component element by its id attribute through
 * findElement and query or strip customizations on that element through DOMCustomizationHelper.
 * deleteTipPageCust skips the document and element lookup and clears customizations for the whole
 * page reference in one call. Every MDSException is logged at severe level and not rethrown, so
 * callers see a null, false or no-op result on failure.
 */
package oracle.retail.apps.framework.mds.util;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

import javax.xml.namespace.QName;

import oracle.adf.share.ADFContext;
import oracle.adf.share.config.UserCC;
import oracle.adf.share.logging.ADFLogger;
import oracle.mds.core.MDSSession;
import oracle.mds.core.MOReference;
import oracle.mds.core.MetadataObject;
import oracle.mds.cust.DOMCustomizationHelper;
import oracle.mds.cust.TipCustInfo;
import oracle.mds.exception.MDSException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Utility class to query and remove TIP customizations.
 */
public final class CustomizationUtil implements Serializable
{
    private static final long   serialVersionUID = 1L;

    private static final ADFLogger LOGGER = ADFLogger.createADFLogger(CustomizationUtil.class);
    
    /**
     * Shared log message used by the outer catch of each public method, including the methods that
     * only read.
     */
    private static final String EXCEPTION_STRING = "Exception getting Mutable MO.";

    /**
     * Removes the tip customization of one attribute on the element whose id is componentId, and
     * does nothing when no descendant of the root carries that id. This method makes no
     * flushChanges call, unlike deleteTipElementCust.
     */
    public static void deleteTipAttributeCust(String pagePath, String componentId, QName attribute)
    {
        ADFContext adfContext = ADFContext.getCurrent();
        MDSSession mdsSession = (MDSSession) adfContext.getMDSSessionAsObject();
        MetadataObject mo = null;
        try
        {
            // A mutable object is requested because the DOM is edited in place.
            mo = mdsSession.getMutableMO(MOReference.create(pagePath));
            Document document = mo.getDocument(true);
            Element targetElement = findElement(document, componentId);
            if (targetElement != null)
            {
                DOMCustomizationHelper.removeTipCustomizationForAttribute(targetElement, attribute);
            }
        }
        catch (MDSException mdsException)
        {
            LOGGER.severe(EXCEPTION_STRING, mdsException);
        }
   }
    /**
     * Returns true only when attribute is non-null, the element is found and one of its
     * tip-customized attributes has the same local name. Namespaces are not compared, so ns1:label
     * matches ns2:label. A null attribute returns false before the session is touched, and any
     * MDSException also leaves the result false.
     */
    public static boolean existsTipCustomizedAttribute(String pagePath, String componentId, QName attribute)
    {
        boolean customized = false;
        
        if (attribute != null)
        {
            ADFContext adfContext = ADFContext.getCurrent();
            MDSSession mdsSession = (MDSSession) adfContext.getMDSSessionAsObject();
            MetadataObject mo = null;
            try
            {
                mo = mdsSession.getMutableMO(MOReference.create(pagePath));
                Document document = mo.getDocument(true);
                Element targetElement = findElement(document, componentId);
    
                if (targetElement != null)
                {
                    List<QName> attributes = DOMCustomizationHelper.getTipCustomizedAttributes(targetElement);
                    for (Iterator<QName> iterator = attributes.iterator(); iterator.hasNext();)
                    {
                        QName customizedAttribute = iterator.next();
                        if (attribute.getLocalPart().equals(customizedAttribute.getLocalPart()))
                        {
                            customized = true;
                            break;
                        }
                    }
                }
            }
            catch (MDSException mdsException)
            {
                LOGGER.severe(EXCEPTION_STRING, mdsException);
            }
        }
        return customized;
   }

    /**
     * Strips the tip customization from each tip-customized attribute of the element, then flushes
     * the session so the removals are written. A flush failure is logged under its own message,
     * apart from a failure to load the object.
     */
    public static void deleteTipElementCust(String pagePath, String componentId)
    {
        ADFContext adfContext = ADFContext.getCurrent();
        MDSSession mdsSession = (MDSSession) adfContext.getMDSSessionAsObject();
        MetadataObject mo = null;
        try
        {
            mo = mdsSession.getMutableMO(MOReference.create(pagePath));
            Document document = mo.getDocument(true);
            Element targetElement = findElement(document, componentId);
            if (targetElement != null)
            {
                List<QName> attributes = DOMCustomizationHelper.getTipCustomizedAttributes(targetElement);
                for (Iterator<QName> iterator = attributes.iterator(); iterator.hasNext();)
                {
                    QName attribute = iterator.next();
                    DOMCustomizationHelper.removeTipCustomizationForAttribute(targetElement, attribute);
                }
                try
                {
                    mdsSession.flushChanges();
                }
                catch (MDSException mdsException)
                {
                    LOGGER.severe("Exception deleting tip customizations.", mdsException);
                }
            }
        }
        catch (MDSException mdsException)
        {
            LOGGER.severe(EXCEPTION_STRING, mdsException);
        }
   }

    /**
     * Drops all customizations of the page reference for a new UserCC in one session call, without
     * loading the document or looking up any element.
     */
    public static void deleteTipPageCust(String pagePath)
    {
        ADFContext adfContext = ADFContext.getCurrent();
        MDSSession mdsSession = (MDSSession) adfContext.getMDSSessionAsObject();
        MOReference pageRef = null;
        try
        {
            pageRef = MOReference.create( pagePath);
            mdsSession.deleteAllCustomizations(pageRef, new UserCC());
        }
        catch (MDSException mdsException)
        {
            LOGGER.severe(EXCEPTION_STRING, mdsException);
        }
   }

    /**
     * Loads the object through getMetadataObject rather than getMutableMO, because nothing is
     * changed. Returns null when the element is missing or loading fails, so callers must handle
     * null.
     */
    public static TipCustInfo getTipCustInfo(String pagePath, String componentId, QName attribute)
    {
        ADFContext adfContext = ADFContext.getCurrent();
        MDSSession mdsSession = (MDSSession) adfContext.getMDSSessionAsObject();
        MetadataObject mo = null;
        TipCustInfo custInfo = null;
        try
        {
            mo = mdsSession.getMetadataObject(MOReference.create(pagePath));
            Document document = mo.getDocument(true);
            Element targetElement = findElement(document, componentId);
            if (targetElement != null)
            {
                custInfo = DOMCustomizationHelper.getTipAttributeCustomization(targetElement, attribute);
            }
        }
        catch (MDSException mdsException)
        {
            LOGGER.severe(EXCEPTION_STRING, mdsException);
        }
        return custInfo;
    }

    /**
     * Finds the descendant element of the document root whose "id" attribute equals componentId.
     */
    private static Element findElement(final Document document, final String componentId)
    {
        // get the root element.
        Element subElement = document.getDocumentElement();
        // Iterative depth-first walk with an explicit stack. The root itself is never tested; only
        // its descendants are.
        Stack<Element> treeWalk = new Stack<Element>();
        treeWalk.push(subElement);
        boolean elementFound = false;
        Node targetNode = null;
        // Search until we run out of nodes or we find one match
        while (!treeWalk.isEmpty() && !elementFound)
        {
           //get the top of the stack
           Node n = treeWalk.pop();
           NodeList nodeList = n.getChildNodes();
           int numNodes = nodeList.getLength();
           // Children of the popped element are tested in document order, and each element child
           // is pushed before its id is checked. Later siblings' subtrees are popped first, so
           // with duplicate ids the match returned is not always the first one in document order.
           // Example: root page holds form id f1, which holds input id i1; searching i1 pops page,
           // tests f1 and pushes form, then pops form and matches i1.
           for (int thisNode = 0; thisNode < numNodes ; thisNode++)
           {
               targetNode = nodeList.item(thisNode);
               // Only add element nodes to the stack
               if (targetNode.getNodeType() == Node.ELEMENT_NODE)
               {
                   // add it to the nodes to search
                   treeWalk.push((Element) targetNode);
                   NamedNodeMap attrs = targetNode.getAttributes();
                   if (attrs != null)
                   {
                       Node id = attrs.getNamedItem("id");
                       if (id != null)
                       {
                           // componentId is the receiver here, so a null componentId throws as
                           // soon as any element carrying an id is reached.
                           if (componentId.equals(id.getNodeValue()))
                           {
                               elementFound = true;
                               // The break leaves the matching node in targetNode, and
                               // elementFound ends the outer loop.
                               break;
                           }
                       }
                   }
               }
           }
        }
        // When nothing matches, targetNode still holds the last child examined, hence the
        // elementFound check before the cast.
        return elementFound ? (Element)targetNode : null;
    }
    /**
     * Private constructor, since the class is used only through its static methods.
     */
    private CustomizationUtil()
    {
        super();
    }
}
