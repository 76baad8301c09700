/*
 * Drives the preferences page end to end through MockFacesRequest: each test opens a session,
 * signed in or public, then reads or sets the page's built components or its page-flow beans.
 * Saves are triggered either by queuing an action event on a button or by calling the bean's save
 * method directly. A fresh session for the same user then shows what was stored. The helpers look
 * components up in the current view root, so they must be called again after each faces.open to
 * reach the newly built tree. Setting classes such as ContrastSetting are called statically inside
 * an open request's try block, and their effect is read back from that request's session or beans.
 */
package oracle.retail.apps.framework.uishell.preferences;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.stream.Collectors;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;
import javax.servlet.Filter;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.share.ADFContext;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.input.RichSelectOneRadio;
import oracle.retail.apps.framework.model.RetailAppsModelStore;
import oracle.retail.apps.framework.test.MockFacesRequest;
import oracle.retail.apps.framework.test.TestShell;
import oracle.retail.apps.framework.uicomponents.util.RetailNumericConverterUtil;
import oracle.retail.apps.framework.uishell.preferences.ui.beans.RetailAppsLanguageBean;
import oracle.retail.apps.framework.uishell.preferences.ui.beans.RetailAppsPrefsBean;
import oracle.retail.apps.framework.uishell.preferences.ui.beans.RetailAppsRegionalBean;
import oracle.retail.apps.framework.uishell.preferences.uimodel.settings.AccessibilityModeSetting;
import oracle.retail.apps.framework.uishell.preferences.uimodel.settings.ContrastSetting;
import oracle.retail.apps.framework.uishell.preferences.uimodel.settings.LanguageSetting;
import oracle.retail.apps.framework.uishell.preferences.uimodel.settings.NumberFormatSetting;

import org.apache.myfaces.trinidad.context.AccessibilityProfile;

import org.junit.jupiter.api.Test;

class PreferencesTest {
    /**
     * The same path is opened by the helpers and expected as the redirect Location after each
     * successful save, so a save's target and the page opened next are compared against one
     * string.
     */
    private static final String PAGE = "/retail/faces/Preferences";

    /** A new session of this user (none: a public user) on the preferences page. */
    private static MockFacesRequest preferencesPage(String user) {
        MockFacesRequest faces = new MockFacesRequest();
        // A null user skips login and leaves the session unauthenticated; the public-user case in
        // theRulesUnderThePreferences relies on this to see preferences kept only in the HTTP
        // session.
        if (user != null) {
            faces.login(user);
        }
        return faces.open(PAGE);
    }

    /** The component of this id of the page built. */
    @SuppressWarnings("unchecked")
    private static <T extends UIComponent> T built(MockFacesRequest faces, String id) {
        // findComponent searches by id from the root and gives null for an unknown id. The
        // unchecked cast trusts the caller's expected type, so a wrong type shows up as a
        // ClassCastException where the caller assigns the result.
        return (T) faces.facesContext.getViewRoot().findComponent(id);
    }

    /** The built page's accessibility radios: mode, contrast, font size. */
    private static RichSelectOneRadio[] radios(MockFacesRequest faces) {
        // The order is relied on elsewhere: index 0 is the mode, 1 the contrast and 2 the font
        // size, both in values() and in the tests that set them.
        return new RichSelectOneRadio[] { built(faces, "mode"), built(faces, "contrast"), built(faces, "font") };
    }

    /** Clicks the built page's button of this id. */
    private static void click(MockFacesRequest faces, String id) {
        // Queuing the event alone runs nothing; invokeApplication then delivers the queued action,
        // so the button's listener and any navigation happen only in the next step.
        new ActionEvent(built(faces, id)).queue();
        faces.invokeApplication();
    }

    private static List<Object> values(RichSelectOneRadio[] radios) {
        // List.of rejects null elements, so this throws if any radio has no value; it is only
        // called when all three are set.
        return List.of(radios[0].getValue(), radios[1].getValue(), radios[2].getValue());
    }

    @Test
    void accessibilityIsSavedReadBackAndReset() throws Exception {
        // This first session reaches the page through the shell's global menu rather than opening
        // it directly, so the menu command's navigation is covered as well.
        try (MockFacesRequest faces = new MockFacesRequest().login("ann")) {
            TestShell.start(faces, Map.of("globalMenuModelXml", "/oracle/retail/apps/framework/test/GlobalMenuTest.xml",
                                          "renderGlobalMenuArea", true));
            // the global menu's built preferences command
            faces.click(oracle.retail.apps.framework.uicomponents.util.ADFFacesUtil.findUIComponentInRoot("preferences"));
            // The command answers with a redirect. Opening its Location loads the page the menu
            // points to, which is then checked by its view id.
            faces.open(faces.response.getHeader("Location"));
            assertEquals("/Preferences.jspx", faces.facesContext.getViewRoot().getViewId());
            RichSelectOneRadio[] radios = radios(faces);
            // These are the starting values for a user with no saved accessibility preferences.
            assertEquals(List.of("default", "STANDARD", "MEDIUM"), values(radios));

            radios[0].setValue("screenReader");
            radios[1].setValue("HIGH");
            radios[2].setValue("LARGE");
            // A successful save redirects back to the page instead of rendering in place.
            click(faces, "saveAccessibility");
            assertEquals(PAGE, faces.response.getHeader("Location"));
            // the redirect, in the same page flow: Reset brings back the values just saved
            faces.open(PAGE);
            radios = radios(faces);
            // Only mode and contrast are changed before Reset, yet afterwards all three radios
            // show the saved values, so Reset restores from what was stored, not from the last
            // submitted page.
            radios[0].setValue("default");
            radios[1].setValue("STANDARD");
            click(faces, "resetAccessibility");
            // The same component objects are read again, so Reset updates the built radios in
            // place.
            assertEquals(List.of("screenReader", "HIGH", "LARGE"), values(radios));
        }
        // A new session for the same user shows the save reached persistent storage rather than
        // only the first session.
        try (MockFacesRequest faces = preferencesPage("ann")) {
            RetailAppsPrefsBean prefs = (RetailAppsPrefsBean) faces.eval("#{RetailAppsPrefsBean}");
            AccessibilityProfile profile = prefs.getAccessibilityProfile();
            assertEquals(AccessibilityProfile.ColorContrast.HIGH, profile.getColorContrast());
            assertEquals(AccessibilityProfile.FontSize.LARGE, profile.getFontSize());
            assertEquals("screenReader", prefs.getPreferredAccessibilityMode());

            // The radios of the freshly built page start from the stored values.
            assertEquals(List.of("screenReader", "HIGH", "LARGE"), values(radios(faces)));
        }
    }

    @Test
    void theLanguagesOfferedAreTheConfiguredOnesInTheDatabaseAndSavingSetsTheSessionLanguage() {
        try (MockFacesRequest faces = new MockFacesRequest().login("bea")) {
            // Four locales are supported and four codes are inserted, but the offered list is
            // their overlap: ja has no supported locale and Italy has no row, which leaves US,
            // France and Germany.
            faces.application.setSupportedLocales(List.of(Locale.US, Locale.FRANCE, Locale.GERMANY, Locale.ITALY));
            for (String language : new String[] { "en", "fr", "de", "ja" }) {
                // The rows are inserted before faces.open because the page reads the configured
                // languages when it is built.
                RetailAppsModelStore.update("INSERT INTO RAF_LANGUAGES (LANGUAGE_CODE) VALUES (?)", language);
            }
            faces.open(PAGE);
            RetailAppsLanguageBean page = (RetailAppsLanguageBean) faces.eval("#{pageFlowScope.RetailAppsLanguageBean}");
            RichSelectOneChoice defaultLanguage = built(faces, "defaultLanguage");
            RichSelectOneChoice sessionLanguage = built(faces, "sessionLanguage");
            assertEquals(List.of(Locale.US, Locale.FRANCE, Locale.GERMANY),
                         page.getSessionLanguageItemList().stream().map(SelectItem::getValue).collect(Collectors.toList()));
            // Labels are written in the current session's language, here English before anything
            // is saved.
            assertEquals("French (France)", page.getDefaultLanguageItemList().get(1).getLabel());
            // No default language is stored yet, so this choice starts empty.
            assertNull(defaultLanguage.getValue());

            defaultLanguage.setValue(Locale.FRANCE);
            sessionLanguage.setValue(Locale.GERMANY);
            click(faces, "saveLanguage");
            assertEquals(PAGE, faces.response.getHeader("Location"));

            faces.open(PAGE);
            // Both choices are looked up again because open builds a new tree; the earlier
            // references belong to the previous one.
            sessionLanguage = built(faces, "sessionLanguage");
            defaultLanguage = built(faces, "defaultLanguage");
            assertEquals(Locale.GERMANY, sessionLanguage.getValue());
            assertEquals(Locale.FRANCE, defaultLanguage.getValue());
            // the labels are now in the session's language
            assertEquals("Französisch (Frankreich)", page.getDefaultLanguageItemList().get(1).getLabel());
        }
    }

    @Test
    void aTerritoryBringsItsFormatsWhichAreSavedAndReadBack() {
        try (MockFacesRequest faces = preferencesPage("cal")) {
            RetailAppsRegionalBean page = (RetailAppsRegionalBean) faces.eval("#{pageFlowScope.RetailAppsRegionalBean}");
            // the page shows the stored territory and its date formats first
            assertEquals("US", page.getTerritory());
            // The US formats include a month-name pattern, while the French list checked below has
            // none containing MMM.
            assertTrue(page.getDateformatListMap().stream().anyMatch(item -> "dd-MMM-yyyy".equals(item.getValue())));
            assertEquals("France", page.getTerritoryListMap().get(5).getLabel());

            // Setting the territory does more than store the code: as the next asserts show, it
            // resets the date, time and number formats to that territory's defaults and refills
            // the date-format and timezone lists.
            page.setTerritory("FR");
            assertEquals("dd/MM/yyyy", page.getDateFormat());
            assertEquals("HH:mm", page.getTimeFormat());
            // The bracketed suffix holds the grouping then the decimal separator, here a space and
            // a comma.
            assertEquals("#,##0.00[ ,]", page.getNumberFormat());
            assertTrue(page.getDateformatListMap().stream().noneMatch(item -> ((String) item.getValue()).contains("MMM")));
            assertTrue(page.getTimezoneListMap().stream().anyMatch(item -> "Europe/Paris".equals(item.getValue())));
            // Overrides the territory default with dot grouping and comma decimal, which the next
            // session reads back as the characters '.' and ','.
            page.setNumberFormat("#,##0.00[.,]");
            page.setTimezone("Europe/Paris");
            // Called directly with a null event instead of clicking the page's button.
            page.saveRegionalValues(null);
        }
        try (MockFacesRequest faces = preferencesPage("cal")) {
            RetailAppsPrefsBean prefs = (RetailAppsPrefsBean) faces.eval("#{RetailAppsPrefsBean}");
            // Both the integer pattern and the EUR pattern come back without the bracketed suffix;
            // the separators it held are read separately further on.
            assertEquals("#,##0", prefs.getIntegerFormatPattern());
            assertEquals("FR", prefs.getPreferredTerritory());
            assertEquals("dd/MM/yyyy", prefs.getPreferredDatePattern());
            assertEquals("HH:mm", prefs.getPreferredTimePattern());
            assertEquals(TimeZone.getTimeZone("Europe/Paris"), prefs.getUserTimeZone());
            RetailNumericConverterUtil numbers = new RetailNumericConverterUtil();
            assertEquals("#,##0.00", numbers.getRetailPattern().get("EUR"));
            assertEquals(Character.valueOf('.'), prefs.getNumberGroupingSeparator());
            assertEquals(Character.valueOf(','), prefs.getDecimalSeparator());
            RetailAppsRegionalBean page = (RetailAppsRegionalBean) faces.eval("#{pageFlowScope.RetailAppsRegionalBean}");
            assertEquals("FR", page.getTerritory());
            assertEquals("Europe/Paris", page.getTimezone());
        }
    }

    @Test
    void theLastSavedTimeIsShownInTheUsersFormatsAfterASaveInThisFlow() {
        try (MockFacesRequest faces = preferencesPage("dee")) {
            RetailAppsRegionalBean page = (RetailAppsRegionalBean) faces.eval("#{pageFlowScope.RetailAppsRegionalBean}");
            // Before any save in this flow the time stamp is hidden and its text is empty, not
            // null.
            assertFalse(page.isTimeStampRendered());
            assertEquals("", page.getTimeStampDisplayValue());
            page.getDateformatListMap();
            page.setTerritory("FR");
            page.setTimezone("Europe/Paris");
            // The save records its time in the page-flow scope under RpfPrefsTimeStamp, which is
            // read back below.
            page.saveRegionalValues(null);

            faces.open(PAGE);
            // After the reopen within the same flow, the bean fetched earlier reports the stamp as
            // shown.
            assertTrue(page.isTimeStampRendered());
            Date saved = (Date) ADFContext.getCurrent().getPageFlowScope().get("RpfPrefsTimeStamp");
            // The expected text joins the saved French date and time patterns with a space and
            // formats the time in the saved Paris zone, so the display follows the user's choices,
            // not the server's defaults.
            SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm");
            format.setTimeZone(TimeZone.getTimeZone("Europe/Paris"));
            assertEquals("Last saved " + format.format(saved), page.getTimeStampDisplayValue());
        }
        try (MockFacesRequest faces = preferencesPage("dee")) {
            // A new session starts a new page flow, so the stamp is hidden again even though the
            // preferences were saved.
            assertFalse(((RetailAppsRegionalBean) faces.eval("#{pageFlowScope.RetailAppsRegionalBean}")).isTimeStampRendered());
        }
    }

    @Test
    void eachRequestAnswersWithTheChosenLanguage() throws Exception {
        // the filter that web-fragment.xml registers for the pages
        String filterClass = MockFacesRequest.elements("META-INF/web-fragment.xml", "filter").stream()
            .filter(registered -> registered.getTextContent().contains("RetailAppsGeneralSettingsLocaleFilter")).findFirst().get()
            .getElementsByTagName("filter-class").item(0).getTextContent();
        // Created through its no-argument constructor and never given init, so doFilter has to
        // work without a FilterConfig.
        Filter filter = (Filter) Class.forName(filterClass).getDeclaredConstructor().newInstance();
        // A one-element array lets the chain lambda hand back the request it received, since a
        // lambda can only capture effectively final locals.
        ServletRequest[] passed = new ServletRequest[1];
        try (MockFacesRequest faces = preferencesPage("eve")) {
            // The saved preference and the session locale differ on purpose: within this session
            // the session locale wins.
            LanguageSetting.setUserLanguagePref("fr_FR");
            LanguageSetting.setCurrentSessionLocale(Locale.GERMANY);

            faces.open(PAGE);
            // The chain records the request the filter passes on, which may be a wrapper, and that
            // request's locale and Accept-Language header are what get checked.
            filter.doFilter(faces.request, faces.response, (request, response) -> passed[0] = request);
            assertEquals(Locale.GERMANY, passed[0].getLocale());
            // The header carries a hyphenated language tag even though the preference was saved as
            // fr_FR.
            assertEquals("de-DE", ((HttpServletRequest) passed[0]).getHeader("Accept-Language"));
        }
        // a new session answers with the user's saved language
        try (MockFacesRequest faces = preferencesPage("eve")) {
            filter.doFilter(faces.request, faces.response, (request, response) -> passed[0] = request);
            assertEquals(Locale.FRANCE, passed[0].getLocale());
            assertEquals("fr-FR", ((HttpServletRequest) passed[0]).getHeader("Accept-Language"));
        }
    }

    @Test
    void theRulesUnderThePreferences() {
        // an invalid accessibility mode is refused and nothing is saved
        try (MockFacesRequest faces = preferencesPage("fay")) {
            RichSelectOneRadio[] radios = radios(faces);
            // An unknown mode makes the whole save fail, so the valid HIGH contrast set alongside
            // it is not stored either.
            radios[0].setValue("loud");
            radios[1].setValue("HIGH");
            click(faces, "saveAccessibility");
            assertEquals("Your preferences could not be saved.", faces.facesContext.getMessageList().get(0).getSummary());
            // On failure there is no redirect; the page stays with its error message.
            assertNull(faces.response.getHeader("Location"));
            assertNull(AccessibilityModeSetting.getUserAccessibilityModePref());
            assertNull(ContrastSetting.getUserContrastPref());

            // the number format's separators are read from its brackets
            String[][] formats = { { "#,##0.00", ",." }, { "#,##0.00[.,]", ".," }, { "#,##0.00[,]", " ," } };
            for (String[] format : formats) {
                NumberFormatSetting.setGroupDecimalSeparators(format[0]);
                // In all three cases the stored pattern is the part before the brackets.
                assertEquals("#,##0.00", NumberFormatSetting.getPreferredNumberFormat());
                // Prefixing an empty string turns the two chars into a two-character string for
                // the comparison.
                assertEquals(format[1], "" + NumberFormatSetting.getGroupingSeparator() + NumberFormatSetting.getDecimalSeparator());
            }
        }
        // a public user's preferences stay in the session
        try (MockFacesRequest faces = preferencesPage(null)) {
            // For a public user the contrast is kept in the HTTP session attribute P-Contrast.
            ContrastSetting.setUserContrastPref("HIGH");
            assertEquals("HIGH", faces.session.getAttribute("P-Contrast"));
            assertEquals("HIGH", ContrastSetting.getPreferredContrast());
        }
        try (MockFacesRequest faces = preferencesPage(null)) {
            // A new public session does not see it and falls back to STANDARD.
            assertEquals("STANDARD", ContrastSetting.getPreferredContrast());
        }
    }
}
