/*
 * Forwards route saves, updates and lookups to the RouteDao of the shared AppDatabase without
 * changing them. Unlike CostRepository and EntryRepository it offers no delete, and
 * getVisibleRoutes differs from getRoutes only in the DAO query it runs.
 */
package de.nordalin.carpoolads.database.service;

import android.content.Context;

import de.nordalin.carpoolads.database.dao.RouteDao;
import de.nordalin.carpoolads.database.database.AppDatabase;
import de.nordalin.carpoolads.database.model.Route;

import java.util.List;

public class RouteRepository {

    private final RouteDao routeDao;

    public RouteRepository(Context context) {
        AppDatabase database = AppDatabase.getInstance(context);
        routeDao = database.routeDao();
    }

    public void save(Route route) {
        routeDao.save(route);
    }

    public void update(Route route) {
        routeDao.update(route);
    }

    public Route getRoute(int idRoute) {
        return routeDao.getRoute(idRoute);
    }

    public List<Route> getRoutes() {
        return routeDao.getRoutes();
    }

    public List<Route> getVisibleRoutes() {
        return routeDao.getVisibleRoutes();
    }
}
