/*
 * Room entity for the entry table, with one row per recorded ride: a date held as a long, plus int
 * references to a person, a route and a role row. The Java field idPerson is stored in the column
 * id_user.
 */
package de.nordalin.carpoolads.database.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "entry")
public class Entry {

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    private int id;

    /**
     * Kept as a long; EntryRepository formats it through DateUtils.getDateString and queries by
     * day with long values.
     */
    @ColumnInfo(name = "date")
    private long date;

    @ColumnInfo(name = "id_user")
    private int idPerson;

    @ColumnInfo(name = "id_route")
    private int idRoute;

    @ColumnInfo(name = "id_role")
    private int idRole;

    public long getDate() {
        return date;
    }

    public int getId() {
        return id;
    }

    public int getIdPerson() {
        return idPerson;
    }

    public int getIdRole() {
        return idRole;
    }

    public int getIdRoute() {
        return idRoute;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIdPerson(int idPerson) {
        this.idPerson = idPerson;
    }

    public void setIdRole(int idRole) {
        this.idRole = idRole;
    }

    public void setIdRoute(int idRoute) {
        this.idRoute = idRoute;
    }

}
