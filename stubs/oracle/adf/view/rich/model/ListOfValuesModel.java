// Stand-in for the host framework's list-of-values model: the model a page gives an LOV component.
package oracle.adf.view.rich.model;

public abstract class ListOfValuesModel {
}
