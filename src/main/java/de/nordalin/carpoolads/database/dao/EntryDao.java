/*
 * Declares Room queries over entry rows: single and batch inserts, update, delete by id, entries
 * and distinct routes for a day, every entry for export in date order, and per-person counts and
 * latest date filtered by role ids.
 */
package de.nordalin.carpoolads.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import de.nordalin.carpoolads.database.model.Entry;

import java.util.List;

@Dao
public interface EntryDao {

    @Insert
    void save(Entry entry);

    @Insert
    void save(List<Entry> entry);

    /**
     * Leaves out rows whose id_role is '3', compared as a text literal, and returns the newest id
     * first.
     */
    @Query("SELECT * FROM entry WHERE date = :day AND id_role <> '3' ORDER BY id DESC")
    List<Entry> getEntriesByDay(long day);

    @Query("SELECT DISTINCT id_route FROM entry WHERE date = :day ORDER BY id DESC")
    List<Integer> getRoutesByDay(long day);

    @Query("SELECT * FROM entry ORDER BY entry.date DESC")
    List<Entry> getExcelEntries();

    @Update
    void update(Entry entry);

    @Query("DELETE FROM entry WHERE id = :id")
    void delete(int id);

    /**
     * count(id_role) skips rows whose id_role is NULL, unlike the count(*) used in
     * getCountRidesPerRole.
     */
    @Query("SELECT count(id_role) FROM entry WHERE id_user = :personId AND id_role IN (:roleIds)")
    int getCountRoles(int personId, int[] roleIds);

    @Query("SELECT count(*) FROM entry WHERE id_user = :personId AND id_role = :roleId")
    int getCountRidesPerRole(int personId, int roleId);

    /**
     * The varargs roleIds expand into the IN list, one placeholder per value.
     */
    @Query("SELECT MAX(date) FROM entry where id_user = :personId AND id_role IN (:roleIds)")
    long getLastDate(int personId, int... roleIds);
}
