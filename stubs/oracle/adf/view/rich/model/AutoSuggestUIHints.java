// Stand-in for the host framework's auto-suggest hints: the text the user has typed so far.
package oracle.adf.view.rich.model;

public class AutoSuggestUIHints {
    private final String submittedValue;

    public AutoSuggestUIHints(String submittedValue) {
        this.submittedValue = submittedValue;
    }

    public String getSubmittedValue() {
        return submittedValue;
    }
}
