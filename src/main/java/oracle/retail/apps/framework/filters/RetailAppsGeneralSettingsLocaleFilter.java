package oracle.retail.apps.framework.filters;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

/**
 * Hands each HTTP request on wrapped in a {@link RetailAppsGeneralSettingsLocaleRequestWrapper}, so that it answers
 * with the session's language, else the user's preferred one. It reads them through the host's ADF context, so it
 * runs after the host's filters (registered in META-INF/web-fragment.xml).
 */
public class RetailAppsGeneralSettingsLocaleFilter implements Filter {

    /**
     * No configuration is read and nothing is held, so init and destroy do nothing.
     */
    @Override
    public void init(FilterConfig filterConfig) {
    }

    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
        throws IOException, ServletException {
        // Non-HTTP requests pass on unwrapped. Wrapping before the chain means every later filter
        // and the servlet see the chosen language.
        chain.doFilter(request instanceof HttpServletRequest
                       ? new RetailAppsGeneralSettingsLocaleRequestWrapper((HttpServletRequest) request) : request,
                       response);
    }

    @Override
    public void destroy() {
    }
}
