package oracle.retail.apps.framework.uishell.navigation.model;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;
import javax.xml.transform.Source;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import oracle.adf.share.logging.ADFLogger;
import oracle.retail.apps.framework.uishell.navigation.model.exception.ResourceNotFoundException;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.TreeModel;
import org.xml.sax.SAXException;

/**
 * Root JAXB element of a navigation model file; holds the top-level Items in document order, and
 * every lookup below walks that tree depth first.
 */
@XmlRootElement(name = "NavigationDefinition")
@XmlType(propOrder = "children")
public class NavigationDefinition implements Serializable {

	/**
	 * UID
	 */
	private static final long serialVersionUID = 1L;

	/** Static logger object */
	private static final ADFLogger LOGGER = ADFLogger.createADFLogger(NavigationDefinition.class);

	/** constant contains the value of classname. */
	private static final String CLASS_NAME = NavigationDefinition.class.getName();

	/** JAXB tag for id attribute. */
	private String id = null;

	/** XML Schema file name. */
	private static final String XML_SCHEMA_NAME = "/oracle/retail/apps/framework/uishell/navigation/model/schema/NavigationModel.xsd";

	/** navigation item children element. */
	private java.util.List<Item> children = null;

	/**
	 * NavigationDefinition constructor
	 */
	public NavigationDefinition() {

	}

	/**
	 * NavigationDefinition constructor
	 * 
	 * @param id
	 */
	public NavigationDefinition(String id) {
		this.id = id;
	}

	/**
	 * Setting the Id.
	 * 
	 * @param id
	 */
	@XmlAttribute
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Returning the Id.
	 * 
	 * @return String.
	 */
	public String getId() {
		return id;
	}

	/**
	 * Setting the Children.
	 * 
	 * @param children
	 */
	@XmlElementWrapper(name = "Items")
	@XmlElement(name = "Item")
	public void setChildren(java.util.List<Item> children) {
		this.children = children;
	}

	/**
	 * Getting the children.
	 * 
	 * @return List<Item>
	 */
	public java.util.List<Item> getChildren() {
		return children;
	}

	/**
	 * Getting In-Context Launchable Navigation Item by Item Id.
	 * 
	 * This method will return first Item with specified Id.
	 * 
	 * This method will search for Item from direct children.
	 * 
	 * If Item with current Id is not present in children list then this method will search all the children of direct children.
	 * 
	 * The Item returned from this method will be of type Folder, and must be configured for In-Context Launch.
	 * 
	 * @param itemId
	 * @return Item
	 */
	public Item getInContextLaunchableItem(String itemId) {

		Item matchedItem = null;

		// Null or empty ids and an empty tree all give null, never an exception.
		if (!isStringEmpty(itemId) && (getChildren() != null) && !getChildren().isEmpty()) {

			java.util.List<Item> children = getChildren();

			//
			// Iterating through each of the direct child items.
			//
			for (Item itemLocal : children) {

				//
				// Running the Item search for the current itemLocal.
				//
				matchedItem = itemSearch(itemId, itemLocal);

				//
				// If we have found the Item with Id Provided, break out of loop and return this object.
				//
				if (matchedItem != null) {
					break;
				}

			}

		}

		return matchedItem;
	}

	/**
	 * This method will search for Item and it's children and will return the first Item with given Item Id.
	 * 
	 * @param searchItemId
	 * @param item
	 * @return the matching Item, or null
	 */
	protected Item itemSearch(String searchItemId, Item item) {

		Item matchedItem = null;

		if (!isStringEmpty(searchItemId) && (item != null)) {

			//
			// If Id is equal to the Item provided, then we will return, Item only if the Item type is folder, and it is not Hidden, and that Item is configured for in-context launch
			//
			if (searchItemId.equalsIgnoreCase(item.getId()) && item.isItemVisible() && item.typeCheckForFolder() && item.modeCheckForInContextLaunch()) {

				matchedItem = item;
			}

			//
			// If we have found the Item with Id Provided, return this object.
			//
			if (matchedItem != null) {
				return matchedItem;
			}

			// Search is depth first: the whole subtree of one child is searched before its next
			// sibling, so the first match in document order wins.
			if ((item.getChildren() != null) && !item.getChildren().isEmpty()) {

				java.util.List<Item> children = item.getChildren();

				//
				// Iterating through each of the direct child items.
				//
				for (Item itemLocal : children) {

					//
					// Running the Item Search for the itemLocal.
					//
					matchedItem = itemSearch(searchItemId, itemLocal);

					//
					// If we have found the Item with Id Provided, break out of loop and return this object.
					//
					if (matchedItem != null) {
						break;
					}
				}

			}
		}

		return matchedItem;

	}

	/**
	 * This method will return all the Default Items from Navigation folder.
	 * 
	 * This method will search all the Navigation items and children, to look for Item with configure for Default launch.
	 * 
	 * @return List<Item>
	 */
	public java.util.List<Item> getDefaultItems() {

		java.util.List<Item> allChildren = getChildren();

		java.util.List<Item> defaultContentList = new ArrayList<>();

		//
		// Checking for direct child items.
		//
		if ((allChildren != null) && !allChildren.isEmpty()) {

			//
			// Iterating through each of the direct child items.
			//
			for (Item item : allChildren) {

				//
				// Running the Default Item Search for the item and fetch all the Default Items out of it.
				//
				java.util.List<Item> defaultContentForTheItem = getDefaultContentForTheItem(item);

				//
				// If the returned list is not null or empty, add all the items from returned list to overall default item list
				//
				if ((defaultContentForTheItem != null) && !defaultContentForTheItem.isEmpty()) {
					defaultContentList.addAll(defaultContentForTheItem);
				}

			}

		}

		return defaultContentList;

	}

	/**
	 * This method will look for Item with Default Launch, this method will search current Item and it's children.
	 * 
	 * This method will not check for parent Folder configuration of the current Item.
	 * 
	 * @param item
	 * @return the default content items
	 */
	protected java.util.List<Item> getDefaultContentForTheItem(Item item) {

		// Pre-order collection: an Item is added before the default items found in its subtree, so
		// the result keeps document order. A parent is not excluded by its own settings.
		java.util.List<Item> defaultContentForTheItem = new ArrayList<Item>();

		if ((item != null)) {

			//
			// Adding the item when it passes the default content check.
			//
			if (item.defaultContentCheck()) {
				defaultContentForTheItem.add(item);
			}

			//
			// If the current item has children, we will step into that and search.
			//
			if ((item.getChildren() != null) && !item.getChildren().isEmpty()) {

				//
				// Complete list of Item children.
				//
				java.util.List<Item> allChildren = item.getChildren();

				//
				// Iterating through each of the direct child items.
				//
				for (Item childItem : allChildren) {

					//
					// Running the Default Item Search for the child item.
					//
					java.util.List<Item> defaultContentForTheChildItem = getDefaultContentForTheItem(childItem);

					//
					// If the returned list is not null or empty, add all the items from returned list to overall default item list
					//
					if ((defaultContentForTheChildItem != null) && !defaultContentForTheChildItem.isEmpty()) {
						defaultContentForTheItem.addAll(defaultContentForTheChildItem);
					}
				}

			}

		}
		return defaultContentForTheItem;
	}

	/**
	 * This method will return all the Children Items from current Navigation Track, which pass the visibility check.
	 * 
	 * @return the visible children
	 */
	public java.util.List<Item> getVisibleChildren() {

		java.util.List<Item> allChildren = getChildren();

		java.util.List<Item> visibleChildren = new ArrayList<Item>();

		//
		// Checking for direct child items.
		//
		if ((allChildren != null) && !allChildren.isEmpty()) {

			//
			// Iterating through each of the direct child items.
			//
			for (Item item : allChildren) {

				//
				// Running the Visibility check for the item, getting visible Item
				//
				Item visibleChild = runVisibilityCheck(item);

				//
				// If the item is visible, add it to the visible children list
				//
				if (visibleChild != null) {
					visibleChildren.add(visibleChild);
				}

			}

		}

		return visibleChildren;
	}

	/**
	 * This method will return all the leaf Items from Navigation folder.
	 * 
	 * This method will search all the Navigation items and children, to look for leaf items.
	 * 
	 * @return List<Item>
	 */
	public java.util.List<Item> getLeafItems() {

		java.util.List<Item> allChildren = getChildren();

		java.util.List<Item> leafItemList = new ArrayList<Item>();

		//
		// Checking for direct child items.
		//
		if ((allChildren != null) && !allChildren.isEmpty()) {

			//
			// Iterating through each of the direct child items.
			//
			for (Item item : allChildren) {

				//
				// Running the Leaf Item Search for the item and fetch all the Leaf Items out of it.
				//
				java.util.List<Item> leafItemsForTheItem = getLeafItemsForTheItem(item);

				//
				// If the returned list is not null or empty, add all the items from returned list to overall Leaf item list
				//
				if ((leafItemsForTheItem != null) && !leafItemsForTheItem.isEmpty()) {
					leafItemList.addAll(leafItemsForTheItem);
				}

			}

		}

		return leafItemList;

	}

	/**
	 * This method will look for leaf Items, this method will search current Item and it's children.
	 * 
	 * @param item
	 * @return the leaf items
	 */
	private java.util.List<Item> getLeafItemsForTheItem(Item item) {

		// Pre-order like the default-content walk, and no visibility filter is applied, so hidden
		// leaves are included.
		java.util.List<Item> leafItemsForTheItem = new ArrayList<Item>();

		if ((item != null)) {

			//
			// Adding the item when it is a leaf.
			//
			if (item.isLeaf()) {
				leafItemsForTheItem.add(item);
			}

			//
			// If the current item has children, we will step into that and search.
			//
			if ((item.getChildren() != null) && !item.getChildren().isEmpty()) {

				//
				// Complete list of Item children.
				//
				java.util.List<Item> allChildren = item.getChildren();

				//
				// Iterating through each of the direct child items.
				//
				for (Item childItem : allChildren) {

					//
					// Running the Leaf Item Search for the child item.
					//
					java.util.List<Item> leafItemsForTheChildItem = getLeafItemsForTheItem(childItem);

					//
					// If the returned list is not null or empty, add all the items from returned list to overall leaf item list
					//
					if ((leafItemsForTheChildItem != null) && !leafItemsForTheChildItem.isEmpty()) {
						leafItemsForTheItem.addAll(leafItemsForTheChildItem);
					}

				}

			}

		}

		return leafItemsForTheItem;
	}

	/**
	 * @return tree model of the visible children
	 */
	public TreeModel getTreeModel() {
		// Built from a fresh filtered copy on each call; the tree model reads each node's
		// "children" property, which must match the Item getter name.
		ChildPropertyTreeModel model = new ChildPropertyTreeModel(getVisibleChildren(), "children");
		return model;
	}

	/**
	 * This method will do the Visibility check for Specified Item and return a new Item to the calling method if that Item is Visible.
	 * 
	 * If Item has any children, then we will filter the children based on Visibility and will add a new list of visible children in the new returned Item object.
	 * 
	 * @param item
	 * @return the visible copy, or null
	 */
	private Item runVisibilityCheck(Item item) {

		Item newItem = null;

		if (item != null) {

			// A hidden Item, or one not shown in UI mode, drops its whole subtree even if
			// descendants would pass on their own.
			if (!item.isItemVisible() || !item.modeCheckForUIDisplay()) {
				return null;
			}

			// The filtered tree is built from copies so the loaded definition keeps its full
			// children lists; filtering never mutates the source.
			newItem = item.makeACopy();

			java.util.List<Item> newChildren = new ArrayList<Item>();

			if ((item.getChildren() != null) && !item.getChildren().isEmpty()) {

				//
				// Iterating through each of the direct child items.
				//
				for (Item itemLocal : item.getChildren()) {

					//
					// Running the Visibility check for the itemLocal, get the visible Item
					//
					Item visibleChild = runVisibilityCheck(itemLocal);

					//
					// If the item is visible, add it to the new children list
					//
					if (visibleChild != null) {
						newChildren.add(visibleChild);
					}

				}

			}

			// Children are set on the copy only when some survive, so a folder with no visible
			// children keeps whatever children makeACopy gave it.
			if (!newChildren.isEmpty()) {
				newItem.setChildren(newChildren);
			}

		}

		return newItem;
	}

	/**
	 * @param item
	 * @return the resolved url value of the item, or null
	 */
	protected String getItemUrlValue(Item item) {
		String urlValue = null;

		if ((item != null) && (item.getUrl() != null)) {
			// Goes through Url.getValue, so EL expressions are resolved at call time.
			urlValue = item.getUrl().getValue();
		}

		return urlValue;
	}

	/**
	 * @param xmlFileName
	 * @return
	 * @throws SAXException
	 * @throws IOException
	 * @throws ResourceNotFoundException
	 * @throws XMLStreamException
	 * @throws JAXBException
	 */
	public static NavigationDefinition getNavigationModelFromXML(final String xmlFileName) throws SAXException, IOException, ResourceNotFoundException, XMLStreamException, JAXBException {

		final String methodname = "getNavigationModelFromXML";

		LOGGER.entering(CLASS_NAME, methodname);

		NavigationDefinition navigationDefinition = null;

		// Validation runs before unmarshalling so a file that breaks the schema fails with a
		// SAXException before any objects are built; the file is opened twice, once per step.
		if (xmlFileName != null) {

			//
			// Validating the metadata xml file with XML schema file
			//
			validateNavigationModel(xmlFileName);

			//
			// Fetching the Navigation definition from the metadata xml
			//
			navigationDefinition = fetchNavigationModel(xmlFileName);

		}

		LOGGER.exiting(CLASS_NAME, methodname);

		return navigationDefinition;
	}

	/**
	 * @param xmlFileName
	 * @return
	 * @throws ResourceNotFoundException
	 * @throws XMLStreamException
	 * @throws JAXBException
	 */
	protected static NavigationDefinition fetchNavigationModel(final String xmlFileName) throws ResourceNotFoundException, XMLStreamException, JAXBException {

		final String methodname = "fetchNavigationModel";

		LOGGER.entering(CLASS_NAME, methodname);

		NavigationDefinition navigationDefinition = null;

		if (xmlFileName != null) {

			// The file name is resolved as a classpath resource relative to this class, so a
			// leading slash makes it absolute; a null stream means the resource is absent.
			try (InputStream is = NavigationDefinition.class.getResourceAsStream(xmlFileName)) {

				if (is == null) {
					ResourceNotFoundException resourceNotFoundException = new ResourceNotFoundException("Unable to load the model file: " + xmlFileName);
					LOGGER.severe("Unable to load the model file: " + xmlFileName, resourceNotFoundException);

					throw resourceNotFoundException;
				}

				// A new JAXB context is built on every call, so each load pays the context setup
				// cost.
				JAXBContext jaxbContext = JAXBContext.newInstance(NavigationDefinition.class);

				if (jaxbContext != null) {

					Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();

					if (jaxbUnmarshaller != null) {

						XMLInputFactory xif = XMLInputFactory.newFactory();
						// External entities and DTDs are switched off so the model file cannot
						// pull in content from outside itself; namespace awareness is needed
						// because the elements are qualified by the package namespace.
						xif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
						xif.setProperty(XMLInputFactory.SUPPORT_DTD, false);
						xif.setProperty(XMLInputFactory.IS_NAMESPACE_AWARE, true);

						XMLStreamReader xsr = xif.createXMLStreamReader(is);

						if (xsr != null) {
							// unmarshal the navigation definition from the model file
							navigationDefinition = (NavigationDefinition) jaxbUnmarshaller.unmarshal(xsr);
						}
					}
				}

			}
			catch (XMLStreamException xmlse) {
				LOGGER.severe(CLASS_NAME + ":XMLStreamException while parsing the xml model file " + xmlFileName + ": ", xmlse);
				throw xmlse;
			}
			catch (JAXBException jaxb) {
				LOGGER.severe(CLASS_NAME + ":JAXBException while parsing the xml model file " + xmlFileName + ": ", jaxb);
				throw jaxb;
			}
			catch (IOException ioe) {
				// An IOException here is logged but not rethrown, so the method then returns
				// whatever was built, possibly null.
				LOGGER.severe(CLASS_NAME + ":IOException while loading the xml model file " + xmlFileName + ": ", ioe);
			}
		}

		LOGGER.exiting(CLASS_NAME, methodname);

		return navigationDefinition;
	}

	/**
	 * @param xmlFileName
	 * @throws SAXException
	 * @throws IOException
	 */
	protected static void validateNavigationModel(final String xmlFileName) throws SAXException, IOException {

		final String methodname = "validateNavigationModel";

		LOGGER.entering(CLASS_NAME, methodname);

		if (xmlFileName != null) {

			// 1. Lookup a factory for the W3C XML Schema language
			SchemaFactory factory = SchemaFactory.newInstance("http://www.w3.org/2001/XMLSchema");

			// Both streams are opened in one try-with-resources block and closed in reverse order,
			// even when validation throws.
			try (InputStream schemaIPStream = NavigationDefinition.class.getResourceAsStream(XML_SCHEMA_NAME); InputStream modelIPStream = NavigationDefinition.class.getResourceAsStream(xmlFileName)) {

				StreamSource schemaStreamSource = (schemaIPStream != null ? new StreamSource(schemaIPStream) : null);
				StreamSource modelStreamSource = (modelIPStream != null ? new StreamSource(modelIPStream) : null);

				// When either the schema or the model resource is missing, validation is skipped
				// silently rather than failing; a missing model is reported later by
				// fetchNavigationModel.
				if ((schemaStreamSource != null) && (modelStreamSource != null)) {

					// 2. Compile the schema.
					Schema schema = factory.newSchema(schemaStreamSource);

					// 3. Get a validator from the schema.
					Validator validator = schema.newValidator();

					// 4. Parse the document you want to check.
					Source source = modelStreamSource;

					// 5. Check the document
					validator.validate(source);
				}

			}
			catch (IOException io) {
				LOGGER.severe(CLASS_NAME + ":IOException while validating the xml model file " + xmlFileName + ": ", io);
				throw io;
			}
			catch (SAXException sax) {
				LOGGER.severe(CLASS_NAME + ":SAXException while validating the xml model file " + xmlFileName + ": ", sax);
				throw sax;
			}

		}

		LOGGER.exiting(CLASS_NAME, methodname);

	}

	/**
	 * This method will check for Pattern if it is present or not.
	 * 
	 * This method will return true if the pattern is null or zero length.
	 * 
	 * This method will return false if pattern is not null and not empty.
	 * 
	 * @param pattern
	 * @return true if the pattern is null or empty
	 */
	private static boolean isStringEmpty(String pattern) {

		boolean check = true;

		// Whitespace-only strings count as non-empty.
		if ((pattern != null) && !pattern.isEmpty()) {
			check = false;
		}

		return check;

	}

}
