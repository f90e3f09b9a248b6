/*
 * Room entity for the cost table, where each row ties a driver id and a rider id to a float debt
 * sum. The fields are private, so Room maps the columns through the getters and setters.
 */
package de.nordalin.carpoolads.database.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "cost")
public class Cost {

    /**
     * Declared as a plain int, so Room treats 0 as unset and assigns the key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    private int id;

    @ColumnInfo(name = "id_driver")
    private int idDriver;

    @ColumnInfo(name = "id_rider")
    private int idRider;

    @ColumnInfo(name = "sum_debt")
    private float sumDebt;

    public int getId() {
        return id;
    }

    public int getIdDriver() {
        return idDriver;
    }

    public int getIdRider() {
        return idRider;
    }

    public float getSumDebt() {
        return sumDebt;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIdDriver(int idDriver) {
        this.idDriver = idDriver;
    }

    public void setIdRider(int idRider) {
        this.idRider = idRider;
    }

    public void setSumDebt(float sumDebt) {
        this.sumDebt = sumDebt;
    }

}
