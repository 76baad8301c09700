package oracle.retail.apps.framework.filters;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

import oracle.adf.share.logging.ADFLogger;
import oracle.retail.apps.framework.uishell.preferences.uimodel.settings.LanguageSetting;

/**
 * Overrides locale lookup and the Accept-Language header so downstream code sees the session
 * locale first, then the user's general-settings locale, and only then what the browser sent.
 */
public class RetailAppsGeneralSettingsLocaleRequestWrapper extends HttpServletRequestWrapper implements Serializable
{
	public RetailAppsGeneralSettingsLocaleRequestWrapper(HttpServletRequest httpServletRequest) 
	{
		super(httpServletRequest);
		// The return value is ignored; only the call's side effects matter before the locale is
		// read.
		LanguageSetting.getPreferredUserDisplayNameLanguage();
		// Locales are captured once at construction, so later changes to the settings do not
		// affect this request object.
		locale = LanguageSetting.getLocale();

		if (locale != null) 
		{
			StringBuilder localeStr = new StringBuilder();
			// Builds a header value such as "en-US" from language "en" and country "US"; a blank
			// country gives just "en". A blank language with a country set gives "-US".
			if (locale.getLanguage() != null && locale.getLanguage().trim().length() > 0) 
			{
				localeStr.append(locale.getLanguage());
			}
			if (locale.getCountry() != null && locale.getCountry().trim().length() > 0) 
			{
				localeStr.append("-").append(locale.getCountry());
			}
			localeString = localeStr.toString();

			localeStrings = new ArrayList<String>(1);
			localeStrings.add(localeString);
			
			locales = new ArrayList<Locale>(1);
			locales.add(locale);
		}

		// Check to see if a session locale has been set
		sessionLocale = LanguageSetting.getCurrentSessionLocale();
		if (LOGGER.isFine())
			LOGGER.fine("current session locale: " + sessionLocale);

		if (sessionLocale != null) 
		{
			// Arrays.asList yields a fixed-size single-element list, enough to back the
			// enumeration returned by getLocales.
			sessionLocales = Arrays.asList(sessionLocale);
			
			StringBuilder localeStr = new StringBuilder();
			String language = sessionLocale.getLanguage();
			if (language != null && language.trim().length() > 0) 
			{
				localeStr.append(language);
			}

			String country = sessionLocale.getCountry();
			if (country != null && country.trim().length() > 0) 
			{
				localeStr.append("-").append(country);
			}
			sessionLocaleString = localeStr.toString();
			
			sessionLocalesStrings = Arrays.asList(sessionLocaleString);
		}
	}

	/*
	 * Returns the session based locale if one has been set,
	 * otherwise the user's general settings locale, otherwise the request's locale.
	 */
	@Override
	public Locale getLocale() 
	{
		if (LOGGER.isFine())
			LOGGER.fine("entering getLocale()");
		Locale localeValue = null;
		// Session locale wins over the settings locale; the servlet request's own locale is used
		// only when neither is set.
		if (sessionLocale != null) 
		{
			localeValue = sessionLocale;
		} 
		else if (locale != null) 
		{
			localeValue = locale;
		} 
		else 
		{
			localeValue = super.getLocale();
		}
		if (LOGGER.isFine())
			LOGGER.fine("returning locale: " + localeValue);
		return localeValue;
	}

	/*
	 * Returns the session based locale if one has been set,
	 * otherwise the user's general settings locale, otherwise the request's locales.
	 */
	@Override
	public Enumeration getLocales() 
	{
		if (LOGGER.isFine())
			LOGGER.fine("entering getLocales()");
		Enumeration localesEnum = null;
		if (sessionLocale != null) 
		{
			localesEnum = Collections.enumeration(sessionLocales);
		} 
		else if (locale != null) 
		{
			localesEnum = Collections.enumeration(locales);
		} 
		else 
		{
			localesEnum = super.getLocales();
		}
		if (LOGGER.isFine())
			LOGGER.fine("returning locales: " + localesEnum);
		return localesEnum;
	}

	/*
	 * For the Accept-Language header, returns the session based locale if one has been set,
	 * otherwise the user's general settings locale. Other headers come from the request.
	 */
	@Override
	public String getHeader(String key) 
	{
		if (LOGGER.isFine())
			LOGGER.fine("entering getHeader(" + key + ")");
		String header = null;
		// Header names are case-insensitive in HTTP, hence equalsIgnoreCase.
		if (ACCEPT_LANG_HEADER.equalsIgnoreCase(key)) 
		{
			if (sessionLocaleString != null) 
			{
				header = sessionLocaleString;
			} 
			else if (localeString != null) 
			{
				header = localeString;
			}
		}
		// Also reached for Accept-Language when neither locale was set, so the browser's original
		// header passes through.
		if (header == null) 
		{
			header = super.getHeader(key);
		}

		// Only the Accept-Language value is logged; other headers may carry credentials
		if (LOGGER.isFine())
			LOGGER.fine("returning header: " + (ACCEPT_LANG_HEADER.equalsIgnoreCase(key) ? header : "<hidden>"));
		return header;
	}

	/*
	 * For the Accept-Language header, returns the session based locale if one has been set,
	 * otherwise the user's general settings locale. Other headers come from the request.
	 */
	@Override
	public Enumeration getHeaders(String key) 
	{
		if (LOGGER.isFine())
			LOGGER.fine("entering getHeaders(" + key + ")");
		Enumeration headers = null;
		if (ACCEPT_LANG_HEADER.equalsIgnoreCase(key)) 
		{
			// Checks the Locale fields rather than the strings, which matches getHeader because
			// both the string and its list are set together with each locale.
			if (sessionLocale != null) 
			{
				headers = Collections.enumeration(sessionLocalesStrings);
			} 
			else if (locale != null) 
			{
				headers = Collections.enumeration(localeStrings);
			}
		}
		if (headers == null) 
		{
			headers = super.getHeaders(key);
		}
		if (LOGGER.isFine())
			LOGGER.fine("returning headers: " + headers);
		return headers;
	}

	private Locale locale;
	private Locale sessionLocale;
	private String localeString;
	private String sessionLocaleString;
	private List<String> localeStrings;
	private List<String> sessionLocalesStrings;
	private List<Locale> locales;
	private List<Locale> sessionLocales;
	private static final long serialVersionUID = 1L;
	private static final String ACCEPT_LANG_HEADER = "Accept-Language";
	private static final ADFLogger LOGGER = ADFLogger.createADFLogger(RetailAppsGeneralSettingsLocaleRequestWrapper.class);
}
