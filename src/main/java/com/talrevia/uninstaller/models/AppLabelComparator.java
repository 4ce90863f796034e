/*
 * Orders apps by label using the default-locale Collator, so sorting follows locale text rules
 * instead of raw character codes. A null app compares as an empty label.
 */
package com.talrevia.uninstaller.models;

import java.text.Collator;
import java.util.Comparator;

class AppLabelComparator implements Comparator {
    private final Collator collator = Collator.getInstance();

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareLabels((MyApp) lhs, (MyApp) rhs);
    }

    public int compareLabels(MyApp item1, MyApp item2) {
        String label1 = "";
        String label2 = "";
        if (item1 != null) {
            label1 = item1.label;
        }
        if (item2 != null) {
            label2 = item2.label;
        }
        return collator.compare(label1, label2);
    }
}
