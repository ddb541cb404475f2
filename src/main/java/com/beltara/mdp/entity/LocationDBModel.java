/*
 * Maps one cached position to a row of the location table through OrmLite, keyed by a generated
 * id; unlike Location, it holds the time as a Date and adds an accuracy column.
 */
package com.beltara.mdp.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

import lombok.Data;

/**
 * A cached position waiting for upload, in Baidu (BD-09) coordinates.
 */
@Data
@DatabaseTable(tableName = "location")
public class LocationDBModel {
    @DatabaseField(generatedId = true, columnName = "id")
    public int id;
    @DatabaseField(columnName = "longitude")
    public double longitude;
    @DatabaseField(columnName = "latitude")
    public double latitude;
    @DatabaseField(columnName = "time")
    public Date time;
    @DatabaseField(columnName = "interval")
    public int interval;
    @DatabaseField(columnName = "accuracy")
    public double accuracy;
}
