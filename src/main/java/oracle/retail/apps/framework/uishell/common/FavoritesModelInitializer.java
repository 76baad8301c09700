/*
 * Builds the favorites model for the UI shell manager during initialization. It first creates an
 * empty model. Only when the page template attributes exist and ask for favorites to be rendered
 * does it load the stored favorites, keyed by application code and current user name, through the
 * model's fetch operation binding. It then copies them into the model's list. The model is
 * registered with the manager whether or not favorites were loaded.
 */
package oracle.retail.apps.framework.uishell.common;

import java.util.List;

import oracle.adf.share.logging.ADFLogger;
import oracle.adf.view.rich.component.rich.fragment.RichPageTemplate;
import oracle.retail.apps.framework.uishell.publicmodel.common.FavoriteItem;

/**
 * This class initializes the Favorites model.
 */
public class FavoritesModelInitializer implements RetailUiShellManagerInitializer {
  //-----------
  // INSTANCE VARIABLES
  //-----------
  private static final ADFLogger LOG = ADFLogger.createADFLogger(FavoritesModelInitializer.class);
  
  //-----------
  // CONSTRUCTORS
  //-----------
  public FavoritesModelInitializer() {
    super();
  }
  
  //-----------
  // BEHAVIORAL METHODS
  //-----------
  @Override
  public void init(RetailUiShellManager uiShellMgr, RichPageTemplate pageTemplate) {
    if(LOG.isInfo()){
        LOG.info("Executing initializer " + this.getClass().getName());
    }
    FavoritesModel faveModel = new FavoritesModel();
    
    // Here we initialize user favorites as well creating and intializing the model instance
    RetailUiShellPageTemplateAttributes pageTemplateAttributes = uiShellMgr.getPageTemplateAttributes();
    if(pageTemplateAttributes != null && pageTemplateAttributes.getRenderFavorites()) {
      List<FavoriteItem> favoriteItems = faveModel.fetchFavorites();

      // A null result from the fetch leaves the list empty instead of failing.
      if(favoriteItems != null){
        for(FavoriteItem favorite : favoriteItems) {
          faveModel.getUserFavoriteTaskItems().add(favorite);
        }
      }
    }

    uiShellMgr.setFavoritesModel(faveModel);
  }
}
