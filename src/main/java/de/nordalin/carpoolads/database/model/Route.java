/*
 * Room entity for the route table, holding a name stored in the column route plus int hide and
 * delete flags. toString returns the name, so a Route prints as its name wherever its string form
 * is used.
 */
package de.nordalin.carpoolads.database.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "route")
public class Route {

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    private int id;

    @ColumnInfo(name = "route")
    private String name;

    @ColumnInfo(name = "hide")
    private int hideFlag;

    @ColumnInfo(name = "deleted")
    private int deleteFlag;

    public int getDeleteFlag() {
        return deleteFlag;
    }

    public int getHideFlag() {
        return hideFlag;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setDeleteFlag(int deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public void setHideFlag(int hideFlag) {
        this.hideFlag = hideFlag;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the name field itself, so the result is null when no name has been set.
     */
    @Override
    public String toString() {
        return name;
    }

}
