// Stand-in for codbking DatePicker's OnChangeLisener: the date after each wheel change.
package com.codbking.widget;

import java.util.Date;

public interface OnChangeLisener {
    void onChanged(Date date);
}
