/*
 * Orders strings alphabetically ignoring case, so "apple" sorts before "Banana". compare casts
 * both arguments to String, so other types throw ClassCastException.
 */
package unnamed;

import java.util.Comparator;

public final class CaseInsensitiveComparator implements Comparator {
    public int compareIgnoreCase(String first, String second) {
        return first.compareToIgnoreCase(second);
    }

    @Override // java.util.Comparator
    public int compare(Object first, Object second) {
        return compareIgnoreCase((String) first, (String) second);
    }
}
