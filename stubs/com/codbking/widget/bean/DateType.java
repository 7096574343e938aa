// Stand-in for codbking DatePicker's DateType (only the year-to-minute type the callers use).
package com.codbking.widget.bean;

public enum DateType {
    TYPE_ALL
}
