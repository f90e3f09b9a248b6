/*
 * Thin wrapper over the CostDao of the shared AppDatabase instance. Each method forwards its
 * arguments to the matching DAO call and returns that result unchanged, adding no threading or
 * checks.
 */
package de.nordalin.carpoolads.database.service;

import android.content.Context;

import de.nordalin.carpoolads.database.dao.CostDao;
import de.nordalin.carpoolads.database.database.AppDatabase;
import de.nordalin.carpoolads.database.model.Cost;

import java.util.List;

public class CostRepository {

    private final CostDao costDao;

    public CostRepository(Context context) {
        AppDatabase database = AppDatabase.getInstance(context);
        costDao = database.costDao();
    }

    public void save(Cost cost) {
        costDao.save(cost);
    }

    public void update(Cost cost) {
        costDao.update(cost);
    }

    /**
     * The argument is the id of the cost row.
     */
    public void delete(int id) {
        costDao.delete(id);
    }

    /**
     * Returns a single Cost for the driver even though rows are also looked up per driver and
     * rider pair; which row comes back is up to the DAO query.
     */
    public Cost getCostByDriver(int idDriver) {
        return costDao.getCostByDriver(idDriver);
    }

    public Cost getCostByDriverRider(int idDriver, int idRider) {
        return costDao.getCostByDriverRider(idDriver, idRider);
    }

    public List<Integer> getDrivers(int idPerson) {
        return costDao.getDrivers(idPerson);
    }

}
