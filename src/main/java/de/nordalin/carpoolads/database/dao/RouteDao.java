package de.nordalin.carpoolads.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import de.nordalin.carpoolads.database.model.Route;
import de.nordalin.carpoolads.tools.enums.Boolean;

import java.util.List;

/**
 * Room access to the route table. The lists without arguments ask for the rows whose flags are
 * unset (Boolean.FALSE).
 */
@Dao
public interface RouteDao {

    @Insert
    void save(Route route);

    @Update
    void update(Route route);

    @Query("SELECT * FROM route WHERE id = :idRoute")
    Route getRoute(int idRoute);

    @Query("SELECT * FROM route WHERE deleted = :unset")
    List<Route> getRoutes(int unset);

    @Query("SELECT * FROM route WHERE deleted = :unset AND hide = :unset")
    List<Route> getVisibleRoutes(int unset);

    default List<Route> getRoutes() {
        return getRoutes(Boolean.FALSE.getValue());
    }

    default List<Route> getVisibleRoutes() {
        return getVisibleRoutes(Boolean.FALSE.getValue());
    }
}
