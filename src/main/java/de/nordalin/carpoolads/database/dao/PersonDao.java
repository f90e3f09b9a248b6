/*
 * Declares Room queries for the riders table, and Room generates their implementation. The
 * filtered queries compare each flag column against one bound value, and the argument-free
 * defaults supply Boolean.FALSE.getValue() as that value.
 */
package de.nordalin.carpoolads.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import de.nordalin.carpoolads.database.model.Person;
import de.nordalin.carpoolads.tools.enums.Boolean;

import java.util.List;

/**
 * Room access to the riders table. The lists without arguments ask for the rows whose flags are
 * all unset (Boolean.FALSE).
 */
@Dao
public interface PersonDao {

    @Insert
    void save(Person person);

    @Update
    void update(Person person);

    /**
     * Room returns null when no row has this id.
     */
    @Query("SELECT * FROM riders WHERE id = :idPerson")
    Person getPerson(int idPerson);

    /**
     * Deleted and hidden rows are included; AppTest takes the last of these rows as the person
     * just saved.
     */
    @Query("SELECT * FROM riders")
    List<Person> getAllPersons();

    @Query("SELECT * FROM riders WHERE deleted = :unset")
    List<Person> getPersons(int unset);

    /**
     * The single :unset value is compared against both columns, so a row is listed only when both
     * flags are unset.
     */
    @Query("SELECT * FROM riders WHERE deleted = :unset AND hideentry = :unset")
    List<Person> getVisibleEntryPersons(int unset);

    @Query("SELECT * FROM riders WHERE deleted = :unset AND hidestat = :unset")
    List<Person> getVisibleStatisticPersons(int unset);

    default List<Person> getPersons() {
        return getPersons(Boolean.FALSE.getValue());
    }

    default List<Person> getVisibleEntryPersons() {
        return getVisibleEntryPersons(Boolean.FALSE.getValue());
    }

    default List<Person> getVisibleStatisticPersons() {
        return getVisibleStatisticPersons(Boolean.FALSE.getValue());
    }
}
