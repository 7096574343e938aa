/*
 * A plain bean for one saved search history row, holding a term and its time. The DAO reads and
 * writes it column by column.
 */
package com.pritedor.lifetree.db.bean;

import java.util.Date;

/**
 * Entity mapped to table "HISTORY_ENTITY" (one search term and when it was searched).
 */
public class HistoryEntity {

    /**
     * A null id means not yet inserted. The DAO writes the SQLite row id back into it after an
     * insert.
     */
    private Long id;
    private String message;
    /**
     * Stored as epoch milliseconds in an INTEGER column, and null when unset.
     */
    private Date date;

    public HistoryEntity() {
    }

    public HistoryEntity(Long id) {
        this.id = id;
    }

    public HistoryEntity(Long id, String message, Date date) {
        this.id = id;
        this.message = message;
        this.date = date;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
