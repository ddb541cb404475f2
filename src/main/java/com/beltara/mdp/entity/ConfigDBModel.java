package com.beltara.mdp.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import lombok.Data;

/**
 * One saved setting; a key may have several rows, and readers take the newest.
 */
@Data
@DatabaseTable(tableName = "config")
public class ConfigDBModel {
    /**
     * Readers order by this id to find the newest row of a key.
     */
    @DatabaseField(generatedId = true, columnName = "id")
    public int id;
    @DatabaseField(columnName = "key")
    public String key;
    @DatabaseField(columnName = "value")
    public String value;
}
