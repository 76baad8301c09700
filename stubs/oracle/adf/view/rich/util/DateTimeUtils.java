// Stand-in for the host framework's DateTimeUtils: the time zones a user picks from, read from java.util.TimeZone.
package oracle.adf.view.rich.util;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.TimeZone;

import javax.faces.model.SelectItem;

public final class DateTimeUtils {
    private static final String REGIONS = "(Africa|America|Asia|Atlantic|Australia|Europe|Indian|Pacific)/[A-Za-z_]+";

    private DateTimeUtils() {
    }

    /** The region/city time zones and UTC, by offset then id; the label shows the offset, the value is the id. */
    public static List<SelectItem> getCommonTimeZoneSelectItems() {
        List<TimeZone> zones = new ArrayList<>();
        for (String id : TimeZone.getAvailableIDs()) {
            if (id.matches(REGIONS) || "UTC".equals(id)) {
                zones.add(TimeZone.getTimeZone(id));
            }
        }
        zones.sort(Comparator.comparingInt(TimeZone::getRawOffset).thenComparing(TimeZone::getID));
        List<SelectItem> items = new ArrayList<>();
        for (TimeZone zone : zones) {
            int minutes = Math.abs(zone.getRawOffset()) / 60000;
            String offset = String.format("(UTC%s%02d:%02d) ", zone.getRawOffset() < 0 ? "-" : "+", minutes / 60, minutes % 60);
            items.add(new SelectItem(zone.getID(), offset + zone.getID()));
        }
        return items;
    }
}
