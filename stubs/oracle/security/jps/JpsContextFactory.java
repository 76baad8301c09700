// Stand-in for the host's security platform context factory.
package oracle.security.jps;

public class JpsContextFactory {
    private static final JpsContextFactory FACTORY = new JpsContextFactory();

    public static JpsContextFactory getContextFactory() throws JpsException {
        return FACTORY;
    }

    public JpsContext getContext() throws JpsException {
        return new JpsContext();
    }
}
