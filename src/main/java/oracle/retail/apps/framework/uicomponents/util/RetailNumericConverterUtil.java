package oracle.retail.apps.framework.uicomponents.util;

import java.io.Serializable;

import oracle.adf.share.logging.ADFLogger;
import oracle.retail.apps.framework.uishell.preferences.ui.beans.RetailAppsPrefsBean;

/**
 * Util class used for converting numeric values.
 * 
 * This class uses the user preferences functionality to format the numeric
 * data. However, currency precision is an application specific item. Therefore the
 * numeric precision logic should be overridden by the a subclass.
 */
public class RetailNumericConverterUtil implements Serializable
{
	private static final long serialVersionUID = 1L;
	private static final ADFLogger LOGGER = ADFLogger.createADFLogger(RetailNumericConverterUtil.class);
	/**
	 * The base methods fall back to this value for currency, quantity and percent precision unless
	 * a subclass overrides them. It starts at 2.
	 */
	private int defaultDecimalPrecision  = 2;

    
	/**
	 * This is methods retrieves the currency information, such as currency code, currency description, 
	 * retail amount precision and cost amount precision.
	 * 
	 * It can be overridden by a subclass.  By default it just returns the currency code information 
	 * with a default precision. 
	 * 
	 * @param currencyCode Teams should pass the currency code as necessary by their team. It is 
	 * possible for this to be null.
	 * @return
	 */
	public CurrencyInfo getCurrencyInfo(String currencyCode)
	{
	    // The warning is logged on every call in the base class, so every EL lookup that goes
	    // through getRetailAmtPrecision or getCostAmtPrecision logs it once.
	    if (RetailNumericConverterUtil.LOGGER.isWarning())
	    {
			RetailNumericConverterUtil.LOGGER.warning("Applying default precision for currency " + currencyCode
								+ ".   Teams should extend " +  RetailNumericConverterUtil.class
								+ " and implement getCurrencyInfo().  ");
	    }
		// With no subclass, the code doubles as the description, and retail and cost precision
		// both use the current default. For example, "USD" becomes ("USD", "USD", 2, 2).
		return new CurrencyInfoImpl(currencyCode,currencyCode,  getDefaultDecimalPrecision(), getDefaultDecimalPrecision());
	}

	/**
	 * Extending classes should override this method therefore allowing for Quantity precision used
	 * to format a number on the screen.
	 * 
	 * @return
	 */
	public int getQtyFractionDigits()
	{
	    if(RetailNumericConverterUtil.LOGGER.isWarning())
	    {
		    RetailNumericConverterUtil.LOGGER.warning("Applying default quantity precision. Teams should extend " 
				    					+ RetailNumericConverterUtil.class
				    					+ " and implement getQtyAmtPrecision()");
	    }
		return getDefaultDecimalPrecision();
	}
	
	/**
	 * Extending classes should override this method therefore allowing for percent precision
	 * used to format a number on the screen.
	 * 
	 * @return
	 */
	public int getPctFractionDigits()
	{
	    if(RetailNumericConverterUtil.LOGGER.isWarning())
	    {
	    	RetailNumericConverterUtil.LOGGER.warning("Applying default percent precision. Teams should extend "
								+ RetailNumericConverterUtil.class
				    			+ " and implement getQtyAmtPrecision()");
	    }
		return getDefaultDecimalPrecision();
	}

	/**
	 * Default numeric precision
	 * @return The default precision
	 */
	public int getDefaultDecimalPrecision() {
		return defaultDecimalPrecision;
	}

	/**
	 * Sets the default numeric precision
	 * 
	 * @param defaultDecimalPrecision
	 */
	public void setDefaultDecimalPrecision(int defaultDecimalPrecision) {
		// No range check is made here, and the value goes unchanged to every precision getter in
		// the base class.
		this.defaultDecimalPrecision = defaultDecimalPrecision;
	}
	
	/**
	 * This method is used as an EL Context for retail amount precision.
	 * 
	 * @return
	 */
	public ELMap getRetailFractionDigits()
	{
		// EL evaluates an expression such as #{bean.retailFractionDigits['USD']} by calling get
		// with 'USD'. A key that is not a String throws ClassCastException, while a null key
		// passes through as a null currency code.
		return new ELMap()
		{
			@Override
			public Object get(Object key)
			{
				return getRetailAmtPrecision((String)key);
			}
			
		};
	}
	
	/**
	 * This method is used as an EL Context for cost amount precision.
	 * 
	 * @return
	 */
	public ELMap getCostFractionDigits()
	{
		return new ELMap()
		{
			@Override
			public Object get(Object key)
			{
				return getCostAmtPrecision((String)key);
			}
			
		};
	}
	
	/**
	 * This method is used as an EL Context for determining retail pattern.
	 * 
	 * @return
	 */
	public ELMap getRetailPattern()
	{
		return new ELMap()
		{

			@Override
			public Object get(Object key)
			{
				// The key is ignored, so every currency gets the same user number format.
				return getUserPreferences().getPreferredNumberFormat();
			}
		};
	}
	
	/**
	 * This method is used as an EL Context for formatting the HINT.
	 * 
	 * @return
	 */
	public ELMap getRetailHintPatternExample()
	{
		return new ELMap()
		{
			@Override
			public Object get(Object key)
			{
				// Each call fetches the preferences bean three times. If the bean is not in
				// request scope, each fetch builds a new one.
				return ADFFacesUtil.createDecimalHintPatternExample(getUserPreferences().getPreferredNumberFormat(),
																	getUserPreferences().getDecimalSeparator(),
																	getUserPreferences().getNumberGroupingSeparator(),
																	getRetailAmtPrecision((String)key));
			}
		};				
	}    
	
	/**
	 * This method is used as an EL Context for formatting the HINT.
	 * 
	 * @return
	 */
	public ELMap getCostHintPatternExample()
	{
		return new ELMap()
		{
			@Override
			public Object get(Object key)
			{
				return ADFFacesUtil.createDecimalHintPatternExample(getUserPreferences().getPreferredNumberFormat(),
												getUserPreferences().getDecimalSeparator(),
												getUserPreferences().getNumberGroupingSeparator(),
												getCostAmtPrecision((String)key));				
			}
		};				
	}    

	/**
	 * This method is used as an EL Context for determining cost pattern.
	 *  
	 * @return
	 */
	public ELMap getCostPattern()
	{
		return new ELMap()
				{
					@Override
					public Object get(Object key)
					{
						return getUserPreferences().getPreferredNumberFormat();
					}
				};
	}
	
	/**
	 * Returns the preferred number format.
	 * 
	 * @return
	 */
	public String getQtyPattern()
	{
		return getUserPreferences().getPreferredNumberFormat();
	}
	
	/**
	 * Returns the preferred number format.
	 * 
	 * @return
	 */
	public String getPctPattern()
	{
		return getUserPreferences().getPreferredNumberFormat();
	}
	
	/**
	 * Returns the preferred number hint pattern format.
	 * 
	 * @return formatted example
	 */
	public String getQtyHintPatternExample()
	{
		// Unlike the ELMap hint variants, this one adds an "Example: " prefix.
		return "Example: " + ADFFacesUtil.createDecimalHintPatternExample(getUserPreferences().getPreferredNumberFormat(),
										getUserPreferences().getDecimalSeparator(),
										getUserPreferences().getNumberGroupingSeparator(),
										getQtyFractionDigits());		
	}
	
	/**
	 * Returns the preferred number hint pattern format.
	 * 
	 * @return formatted example
	 */
	public String getPctHintPatternExample()
	{
		return "Example: " + ADFFacesUtil.createDecimalHintPatternExample(getUserPreferences().getPreferredNumberFormat(),
										getUserPreferences().getDecimalSeparator(),
										getUserPreferences().getNumberGroupingSeparator(),
										getPctFractionDigits());		
	}	

	/**
	 * Returns the user preferences managed bean.
	 * 
	 * @return
	 */
	public RetailAppsPrefsBean getUserPreferences()
	{
		// This assumes an ADF context with a request scope. The bean is looked up under the name
		// "RetailAppsPrefsBean".
		RetailAppsPrefsBean pbean = (RetailAppsPrefsBean) ADFFacesUtil.getADFContext().getRequestScope().get("RetailAppsPrefsBean");
	
		if(pbean == null)
		{
			// The fallback bean is not stored in request scope. Because of that, every later call
			// in the same request logs the warning again and builds another bean.
			pbean = new RetailAppsPrefsBean();

			if(RetailNumericConverterUtil.LOGGER.isWarning())
			{
				RetailNumericConverterUtil.LOGGER.warning("RetailAppsPrefsBean was not found in requestScope.   Instantiating a new one.");
			}
		}
		
		return pbean;
	}
	
	/**
	 * Returns the currency code's retail amount precision.
	 * @param currencyCode
	 * @return
	 */
	protected int getRetailAmtPrecision(String currencyCode)
	{
		// This goes through the overridable getCurrencyInfo, so a subclass changes both the retail
		// and cost precision in one place.
		CurrencyInfo currencyInfo = getCurrencyInfo(currencyCode);
		return currencyInfo.getRetailAmtPrecision();
	}
	
	/**
	 * Returns the currency code's cost amount precision.
	 * 
	 * @param currencyCode
	 * @return
	 */
	protected int getCostAmtPrecision(String currencyCode)
	{
		CurrencyInfo currencyInfo = getCurrencyInfo(currencyCode);
		return currencyInfo.getCostAmtPrecision();  
	}
	
	
	public interface CurrencyInfo
	{		
		/**
		 * Returns the currency code.
		 * @return
		 */
		public String getCurrencyCode();
		/**
		 * Returns the numeric precision to be used for the retail amount.
		 * @return
		 */
		public int getRetailAmtPrecision();
		
		/**
		 * Returns the numeric precision to be used for the cost amount.
		 * 
		 * @return
		 */
		public int getCostAmtPrecision();	
		
		/**
		 * Returns the description for the currency which defaults to the currency code.
		 * 
		 * @return
		 */
		public String getCurrencyDesc();
		
	}
	
	/**
	 * This is an immutable value holder with no null checks. The code and description may be null
	 * when getCurrencyInfo receives null.
	 */
	public static class CurrencyInfoImpl implements CurrencyInfo
	{
		private String currencyCode;
		private String currencyDesc;
		private int retailAmtPrecision;
		private int costAmtPrecision;
		
		public CurrencyInfoImpl(String currencyCode, String currencyDesc, int retailAmtPrecision, int costAmtPrecision)
		{
			this.currencyCode = currencyCode;
			this.currencyDesc = currencyDesc;
			this.retailAmtPrecision = retailAmtPrecision;
			this.costAmtPrecision = costAmtPrecision;			
		}
		
		/**
		 * {@inheritDoc} 
		 */
		public String getCurrencyCode()
		{
			return currencyCode;
		}

		/**
		 * {@inheritDoc} 
		 */
		public int getRetailAmtPrecision()
		{
			return retailAmtPrecision;
		}

		/**
		 * {@inheritDoc} 
		 */
		public int getCostAmtPrecision()
		{
			return costAmtPrecision;
		}

		/**
		 * {@inheritDoc} 
		 */
		public String getCurrencyDesc()
		{
			return currencyDesc;
		}
	}
	
}
