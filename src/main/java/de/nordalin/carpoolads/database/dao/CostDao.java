/*
 * Declares Room access to cost rows, each linking a driver, a rider and a debt sum: insert or
 * replace, update, lookups by driver and by driver-rider pair, the driver ids for a rider, and
 * delete by id.
 */
package de.nordalin.carpoolads.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import de.nordalin.carpoolads.database.model.Cost;

import java.util.List;

@Dao
public interface CostDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void save(Cost cost);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void update(Cost cost);

    /**
     * Returns a single Cost: if several rows share the driver, only the first one read is
     * returned, and null if there is none.
     */
    @Query("SELECT * FROM cost WHERE id_driver = :idDriver")
    Cost getCostByDriver(int idDriver);

    @Query("SELECT * FROM cost WHERE id_driver = :idDriver AND id_rider = :idRider")
    Cost getCostByDriverRider(int idDriver, int idRider);

    @Query("SELECT id_driver FROM cost WHERE id_rider = :idRider")
    List<Integer> getDrivers(int idRider);

    @Query("DELETE FROM cost WHERE id = :id")
    void delete(int id);
}
