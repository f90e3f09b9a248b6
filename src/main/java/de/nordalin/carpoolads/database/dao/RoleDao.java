/*
 * Room generates the implementation. getCount lets a caller see whether the role rows already
 * exist.
 */
package de.nordalin.carpoolads.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import de.nordalin.carpoolads.database.model.Role;

/**
 * Room access to the role table.
 */
@Dao
public interface RoleDao {

    @Insert
    void save(Role role);

    /**
     * Null when no row has this id.
     */
    @Query("SELECT * FROM role WHERE id = :idRole")
    Role getRole(int idRole);

    @Query("SELECT count(*) FROM role")
    int getCount();
}
