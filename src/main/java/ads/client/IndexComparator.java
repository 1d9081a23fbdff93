/*
 * Comparator that ranks strings by their index in TestDeviceConfig.classOrder. A string absent
 * from the list gets index -1 and sorts before every listed one.
 */
package ads.client;

import java.util.Comparator;
import java.util.List;

import ads.api.TestDeviceConfig;

public final class IndexComparator implements Comparator<String> {
    public static final IndexComparator INSTANCE = new IndexComparator();

    // Orders values by their position in the configured list.
    @Override
    public final int compare(String o, String o2) {
        String str = o2;

        List<String> asList = TestDeviceConfig.classOrder;
        // Example: indexes 3 and 1 give 2, so the first string ranks higher.
        return asList.indexOf(o) - asList.indexOf(str);

    }
}
