package com.pritedor.lifetree.main.center.entity;

/**
 * A search history row: keyword and formatted date.
 */
public class HistoryEntity {

    private String message;
    private String date;

    public HistoryEntity(String message, String date) {
        this.message = message;
        this.date = date;
    }

    public String getMessage() {
        return message;
    }

    public String getDate() {
        return date;
    }
}
