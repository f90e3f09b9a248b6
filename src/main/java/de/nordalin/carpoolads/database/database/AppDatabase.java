package de.nordalin.carpoolads.database.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import de.nordalin.carpoolads.database.dao.CostDao;
import de.nordalin.carpoolads.database.dao.CostDao_Impl;
import de.nordalin.carpoolads.database.dao.EntryDao;
import de.nordalin.carpoolads.database.dao.PersonDao;
import de.nordalin.carpoolads.database.dao.RoleDao;
import de.nordalin.carpoolads.database.dao.RouteDao;
import de.nordalin.carpoolads.database.model.Cost;
import de.nordalin.carpoolads.database.model.Entry;
import de.nordalin.carpoolads.database.model.Person;
import de.nordalin.carpoolads.database.model.Role;
import de.nordalin.carpoolads.database.model.Route;

/**
 * The one database file "carpool", which FileUtils exports and imports. Repositories query it
 * synchronously on the caller's thread. The rollback journal keeps every committed row in that
 * file, where WAL would keep them in carpool-wal.
 */
@Database(entities = {Person.class, Route.class, Role.class, Entry.class, Cost.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    private static AppDatabase instance;

    /**
     * CostDao_Impl is part of the sources, so Room does not generate it; it is created once here.
     */
    private CostDao costDao;

    /**
     * The context is read only on the first call, which opens the database.
     */
    public static synchronized AppDatabase getInstance(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "carpool")
                    .allowMainThreadQueries()
                    .setJournalMode(JournalMode.TRUNCATE)
                    .build();
        }
        return instance;
    }

    public abstract EntryDao entryDao();

    public abstract PersonDao personDao();

    public abstract RouteDao routeDao();

    public abstract RoleDao roleDao();

    public synchronized CostDao costDao() {
        if (costDao == null) {
            costDao = new CostDao_Impl(this);
        }
        return costDao;
    }
}
