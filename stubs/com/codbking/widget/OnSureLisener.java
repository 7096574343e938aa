// Stand-in for codbking DatePicker's OnSureLisener: the date confirmed with the OK button.
package com.codbking.widget;

import java.util.Date;

public interface OnSureLisener {
    void onSure(Date date);
}
