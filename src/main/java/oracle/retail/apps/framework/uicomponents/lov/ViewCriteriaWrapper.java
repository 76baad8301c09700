/*
 * Manages one named view criteria on a view object. initCriteria finds the criteria by name and
 * clears it, or creates and applies a new one. setWhereClause replaces its rows, and
 * addRowToWhereClause appends one row per non-blank value. vc starts null, so initCriteria or
 * createCriteria must run before the where-clause methods, which do nothing while vc is null.
 */
package oracle.retail.apps.framework.uicomponents.lov;

import java.io.Serializable;
import java.math.BigInteger;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.util.List;

import oracle.adf.share.logging.ADFLogger;
import oracle.jbo.ViewCriteria;
import oracle.jbo.ViewCriteriaItem;
import oracle.jbo.ViewCriteriaItemValue;
import oracle.jbo.ViewCriteriaRow;
import oracle.jbo.ViewObject;
import oracle.retail.apps.framework.uicomponents.util.LOVUtils;

@SuppressWarnings({ "oracle.jdeveloper.java.control-flow-anomaly",
                    "compatibility:8935265676933823831" })
public class ViewCriteriaWrapper implements Serializable {
    private static final long serialVersionUID = 1L;
    // The following attrs do not participate in serialization
    private transient ViewObject vo;

    // The following attrs participate in serialization, so we don't mark them
    // transient.
    private String criteriaName;
    private ViewCriteria vc;
    private static final ADFLogger LOGGER =
        ADFLogger.createADFLogger(ViewCriteriaWrapper.class);

    public ViewCriteriaWrapper(ViewObject vo) {
        // The name "" set by the delegated constructor is always overwritten below.
        this(vo, "");
        try {
            // Generate a random system name
            SecureRandom sr =
                SecureRandom.getInstance("SHA1PRNG", "SUN");
            byte[] bytes = new byte[4];
            sr.nextBytes(bytes);
            // BigInteger reads the 4 bytes as a signed two's-complement value, so the suffix can
            // be negative. For example, bytes FF FF FF FF give -1 and the name
            // "SYSTEM_GENERATED_VC_NAME_-1".
            int random = (new BigInteger(bytes)).intValue();

            // prefix it with some non-numeric chars
            criteriaName = "SYSTEM_GENERATED_VC_NAME_" + random;
        } catch (NoSuchAlgorithmException e) {
            LOGGER.severe(e);
            // Every wrapper built on this fallback path gets the same fixed name, so their
            // initCriteria calls look up one shared criteria.
            criteriaName = "SYSTEM_GENERATED_VC_NAME";
        } catch (NoSuchProviderException e) {
            LOGGER.severe(e);
            criteriaName = "SYSTEM_GENERATED_VC_NAME";
        }
    }


    public ViewCriteriaWrapper(ViewObject vo, String criteriaName) {
        this.vo = vo;
        this.criteriaName = criteriaName;
        this.vc = null;
    }

    public ViewCriteria initCriteria() {
        // Looking the criteria up by name lets a repeated call reuse the criteria created earlier
        // instead of adding another one.
        vc = (ViewCriteria)vo.getViewCriteriaManager().getViewCriteria(criteriaName);
        if (vc == null) {
            vc = createCriteria();
            vo.applyViewCriteria(vc, true);
        } else {
            // Clearing removes the rows from earlier searches so they don't combine with the new
            // ones.
            vc.clear();
        }
        return vc;
    }

    public ViewCriteria createCriteria() {
        vc = vo.createViewCriteria();
        vc.setName(criteriaName);
        // Cache mode makes the criteria filter rows held in the view object's cache rather than
        // run as a database query.
        vc.setCriteriaMode(ViewCriteria.CRITERIA_MODE_CACHE);
        // The true argument appends this criteria to any already applied instead of replacing
        // them.
        vo.applyViewCriteria(vc, true);
        return vc;
    }

    public void setWhereClause(String attrName,
                            Class inputAttributeClass,
                            List attrValues,
                            String itemOperator,
                            int rowOperator) {
    // A null value list leaves the existing rows untouched instead of clearing them.
    if (vc != null && attrValues != null) {
        vc.clear();
        addRowToWhereClause(attrName,
                            inputAttributeClass,
                            attrValues,
                            itemOperator,
                            rowOperator);
        }
    }

    @SuppressWarnings("unchecked")
    public void addRowToWhereClause(String attrName,
                               Class inputAttributeClass,
                               List attrValues,
                               String itemOperator,
                               int rowOperator) {
    if (vc != null && attrValues != null) {
        // Handle the special case of a search over no or empty selections.
        if (attrValues.size() < 1 && itemOperator.equals("=")) {
            ViewCriteriaRow vcRow = vc.createViewCriteriaRow();
            ViewCriteriaItem item = vcRow.ensureCriteriaItem(attrName);
            item.setOperator(itemOperator);
            Object value = LOVUtils.getAttributeType(inputAttributeClass, "-1");
            ((ViewCriteriaItemValue)(item.getValues().get(0))).setValue(value);
            vcRow.setConjunction(rowOperator);
            vc.add(vcRow);
        } else {
            String id = "";
            for (Object o : attrValues) {
                // Values are compared as trimmed strings. For example, [" 10 ", "", "20"] yields
                // rows for "10" and "20", and the blank entry is skipped.
                id = o.toString().trim();
                if (id != null && id.length() > 0 && !(id.equals(""))) {
                    ViewCriteriaRow vcRow = vc.createViewCriteriaRow();
                    ViewCriteriaItem item = vcRow.ensureCriteriaItem(attrName);
                    // LOVUtils converts the string to the attribute's class before it is stored in
                    // the item's first value slot.
                    Object value =
                        LOVUtils.getAttributeType(inputAttributeClass, id);
                    ((ViewCriteriaItemValue)(item.getValues().get(0))).setValue(value);
                    item.setOperator(itemOperator);
                    // Every row added by this call gets the same conjunction.
                    vcRow.setConjunction(rowOperator);
                    vc.add(vcRow);
                }
            }
        }
    }
  }

}
