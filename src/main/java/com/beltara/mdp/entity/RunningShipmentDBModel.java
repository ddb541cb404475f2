/*
 * Maps one shipment stored for the driver to a row of the running_shipment table through OrmLite.
 */
package com.beltara.mdp.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import lombok.Data;

/**
 * A shipment the driver is running; distance is in kilometres.
 */
@Data
@DatabaseTable(tableName = "running_shipment")
public class RunningShipmentDBModel {
    @DatabaseField(generatedId = true, columnName = "id")
    public int id;
    @DatabaseField(columnName = "shipmentCode")
    public String shipmentCode;
    @DatabaseField(columnName = "customerShipmentCode")
    public String customerShipmentCode;
    @DatabaseField(columnName = "pickupDate")
    public String pickupDate;
    @DatabaseField(columnName = "enterpriseCode")
    public String enterpriseCode;
    @DatabaseField(columnName = "distance")
    public double distance;

    /**
     * OrmLite needs this no-argument constructor to build the rows it reads back.
     */
    public RunningShipmentDBModel() {
    }

    /**
     * Leaves id at 0 so OrmLite generates it on create; ShipmentStore.delete finds rows again by
     * enterpriseCode and customerShipmentCode.
     */
    public RunningShipmentDBModel(String shipmentCode, String customerShipmentCode, String pickupDate, String enterpriseCode, double distance) {
        this.shipmentCode = shipmentCode;
        this.customerShipmentCode = customerShipmentCode;
        this.pickupDate = pickupDate;
        this.enterpriseCode = enterpriseCode;
        this.distance = distance;
    }
}
