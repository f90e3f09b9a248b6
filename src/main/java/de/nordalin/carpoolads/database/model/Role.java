/*
 * Room entity for the role table, holding an id and an int role type that EntryRepository turns
 * into a RoleEnum via RoleEnum.getRole to get a localized role name.
 */
package de.nordalin.carpoolads.database.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "role")
public class Role {

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    private int id;

    @ColumnInfo(name = "role")
    private int roleType;

    public int getId() {
        return id;
    }

    public int getRoleType() {
        return roleType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }

}
